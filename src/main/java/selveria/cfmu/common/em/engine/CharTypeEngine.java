/*
 * Shared single type engine that IEM returns for char.class.
 */
package selveria.cfmu.common.em.engine;

public final class CharTypeEngine extends TypeEngine {

  public static final CharTypeEngine instance = new CharTypeEngine();

}
