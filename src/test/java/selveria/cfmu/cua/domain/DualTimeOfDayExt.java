package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.UnionEngine;

/**
 * A model type whose engine has no instance field.
 */
public class DualTimeOfDayExt {

  public static final class Engine implements UnionEngine {
  }

}
