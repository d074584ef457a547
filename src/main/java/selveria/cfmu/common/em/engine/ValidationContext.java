/*
 * Validation context whose isDefault says whether it is the default one.
 */
package selveria.cfmu.common.em.engine;

public interface ValidationContext {

  boolean isDefault();

}
