package selveria.cfmu.cua.domain;

/**
 * A model type with no nested Engine class.
 */
public class ExtendedPeriod {
}
