/*
 * Shared single type engine that IEM returns for Byte.class.
 */
package selveria.cfmu.common.em.engine;

public final class ByteWrapperTypeEngine extends TypeEngine {

  public static final ByteWrapperTypeEngine instance = new ByteWrapperTypeEngine();

}
