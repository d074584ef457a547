/*
 * Shared single type engine that IEM returns for byte.class.
 */
package selveria.cfmu.common.em.engine;

public final class ByteTypeEngine extends TypeEngine {

  public static final ByteTypeEngine instance = new ByteTypeEngine();

}
