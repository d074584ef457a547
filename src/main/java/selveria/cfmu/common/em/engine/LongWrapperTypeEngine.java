/*
 * Shared single type engine that IEM returns for Long.class.
 */
package selveria.cfmu.common.em.engine;

public final class LongWrapperTypeEngine extends TypeEngine {

  public static final LongWrapperTypeEngine instance = new LongWrapperTypeEngine();

}
