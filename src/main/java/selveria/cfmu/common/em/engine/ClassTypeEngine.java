/*
 * Type engine that holds the ClassEngine of a user-defined type.
 */
package selveria.cfmu.common.em.engine;

public final class ClassTypeEngine extends TypeEngine {

  private final ClassEngine udEngine;

  public ClassTypeEngine(ClassEngine udEngine) {
    this.udEngine = udEngine;
  }

}
