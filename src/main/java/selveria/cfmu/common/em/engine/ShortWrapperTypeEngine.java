/*
 * Shared single type engine that IEM returns for Short.class.
 */
package selveria.cfmu.common.em.engine;

public final class ShortWrapperTypeEngine extends TypeEngine {

  public static final ShortWrapperTypeEngine instance = new ShortWrapperTypeEngine();

}
