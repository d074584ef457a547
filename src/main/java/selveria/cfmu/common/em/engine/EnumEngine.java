package selveria.cfmu.common.em.engine;

/**
 * The type of the nested class Engine in a user-defined type.
 */
public interface EnumEngine {
}
