/*
 * Holds the ValidationContext it is built with; getContext returns that same context.
 */
package selveria.cfmu.common.em.engine;

public class ValidateContext {

  private final ValidationContext context;

  public ValidateContext(ValidationContext context) {
    this.context = context;
  }

  public ValidationContext getContext() {
    return context;
  }

}
