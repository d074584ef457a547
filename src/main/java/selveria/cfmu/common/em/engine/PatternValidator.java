/*
 * Pattern check: compile the pattern, then test strings against it.
 */
package selveria.cfmu.common.em.engine;

public interface PatternValidator {

  void compile();

  boolean matches(String string);

  String pattern();

}
