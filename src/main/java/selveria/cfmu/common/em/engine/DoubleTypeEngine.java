/*
 * Shared single type engine that IEM returns for double.class.
 */
package selveria.cfmu.common.em.engine;

public final class DoubleTypeEngine extends TypeEngine {

  public static final DoubleTypeEngine instance = new DoubleTypeEngine();

}
