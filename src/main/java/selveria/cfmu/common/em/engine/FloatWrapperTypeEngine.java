/*
 * Shared single type engine that IEM returns for Float.class.
 */
package selveria.cfmu.common.em.engine;

public final class FloatWrapperTypeEngine extends TypeEngine {

  public static final FloatWrapperTypeEngine instance = new FloatWrapperTypeEngine();

}
