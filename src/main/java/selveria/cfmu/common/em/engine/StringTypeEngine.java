/*
 * Shared single type engine that IEM returns for String.class.
 */
package selveria.cfmu.common.em.engine;

public final class StringTypeEngine extends TypeEngine {

  public static final StringTypeEngine instance = new StringTypeEngine();

}
