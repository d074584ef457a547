/*
 * Shared single type engine that IEM returns for long.class.
 */
package selveria.cfmu.common.em.engine;

public final class LongTypeEngine extends TypeEngine {

  public static final LongTypeEngine instance = new LongTypeEngine();

}
