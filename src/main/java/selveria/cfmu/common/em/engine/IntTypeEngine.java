/*
 * Shared single type engine that IEM returns for int.class.
 */
package selveria.cfmu.common.em.engine;

public final class IntTypeEngine extends TypeEngine {

  public static final IntTypeEngine instance = new IntTypeEngine();

}
