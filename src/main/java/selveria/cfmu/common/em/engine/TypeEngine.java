package selveria.cfmu.common.em.engine;

/**
 * The base of every type engine.
 */
public abstract class TypeEngine {
}
