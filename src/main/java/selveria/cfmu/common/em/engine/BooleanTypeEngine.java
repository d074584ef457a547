/*
 * Shared single type engine that IEM returns for boolean.class.
 */
package selveria.cfmu.common.em.engine;

public final class BooleanTypeEngine extends TypeEngine {

  public static final BooleanTypeEngine instance = new BooleanTypeEngine();

}
