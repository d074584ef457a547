/*
 * Shared single type engine that IEM returns for short.class.
 */
package selveria.cfmu.common.em.engine;

public final class ShortTypeEngine extends TypeEngine {

  public static final ShortTypeEngine instance = new ShortTypeEngine();

}
