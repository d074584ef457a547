package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.UnionEngine;

/**
 * A union type of the caller's model, with its engine, as a model module holds it.
 */
public class DualTimeOfDay {

  public static final class Engine implements UnionEngine {
    public static final Engine instance = new Engine();
  }

}
