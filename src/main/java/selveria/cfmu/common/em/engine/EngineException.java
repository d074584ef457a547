/*
 * Unchecked exception that Engine throws when no type engine is registered for a class or id.
 */
package selveria.cfmu.common.em.engine;

public class EngineException extends RuntimeException {

  public EngineException(String message) {
    super(message);
  }

  public EngineException(String message, Throwable cause) {
    super(message, cause);
  }

  public EngineException(Throwable cause) {
    super(cause);
  }

}
