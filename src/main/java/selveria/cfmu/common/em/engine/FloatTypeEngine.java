/*
 * Shared single type engine that IEM returns for float.class.
 */
package selveria.cfmu.common.em.engine;

public final class FloatTypeEngine extends TypeEngine {

  public static final FloatTypeEngine instance = new FloatTypeEngine();

}
