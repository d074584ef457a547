/*
 * Shared single type engine that IEM returns for Character.class.
 */
package selveria.cfmu.common.em.engine;

public final class CharWrapperTypeEngine extends TypeEngine {

  public static final CharWrapperTypeEngine instance = new CharWrapperTypeEngine();

}
