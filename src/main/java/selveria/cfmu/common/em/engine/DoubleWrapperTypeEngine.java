/*
 * Shared single type engine that IEM returns for Double.class.
 */
package selveria.cfmu.common.em.engine;

public final class DoubleWrapperTypeEngine extends TypeEngine {

  public static final DoubleWrapperTypeEngine instance = new DoubleWrapperTypeEngine();

}
