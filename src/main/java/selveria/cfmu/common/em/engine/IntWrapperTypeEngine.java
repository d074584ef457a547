/*
 * Shared single type engine that IEM returns for Integer.class.
 */
package selveria.cfmu.common.em.engine;

public final class IntWrapperTypeEngine extends TypeEngine {

  public static final IntWrapperTypeEngine instance = new IntWrapperTypeEngine();

}
