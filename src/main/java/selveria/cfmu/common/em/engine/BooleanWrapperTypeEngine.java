/*
 * Shared single type engine that IEM returns for Boolean.class.
 */
package selveria.cfmu.common.em.engine;

public final class BooleanWrapperTypeEngine extends TypeEngine {

  public static final BooleanWrapperTypeEngine instance = new BooleanWrapperTypeEngine();

}
