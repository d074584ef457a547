/*
 * Checks that ValidationContext.get returns the context wrapped in a ValidateContext, and that
 * among all its values only DEFAULT reports isDefault.
 */
package selveria.cfmu.common.iem.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import selveria.cfmu.common.em.engine.ValidateContext;

class ValidationContextTest {

  @Test
  void getsTheContextAndOnlyDefaultIsDefault() {
    assertSame(ValidationContext.SUBMIT_REQUEST,
        ValidationContext.get(new ValidateContext(ValidationContext.SUBMIT_REQUEST)));
    // The loop goes over every value, so any new constant is checked too.
    for (ValidationContext context : ValidationContext.values()) {
      assertEquals(context == ValidationContext.DEFAULT, context.isDefault(), context.name());
    }
  }

}
