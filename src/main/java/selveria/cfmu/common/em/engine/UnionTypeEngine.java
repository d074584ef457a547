/*
 * Type engine that holds the UnionEngine of a user-defined union type.
 */
package selveria.cfmu.common.em.engine;

public final class UnionTypeEngine extends TypeEngine {

  private final UnionEngine udEngine;

  public UnionTypeEngine(UnionEngine udEngine) {
    this.udEngine = udEngine;
  }

}
