package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.UnionEngine;

/**
 * The caller's union type registered as "_flight_shared_Height", as its model module would hold
 * it: a public nested class Engine with a static field instance.
 */
public class Height {

  public static final class Engine implements UnionEngine {
    public static final Engine instance = new Engine();
  }

}
