/*
 * Installs the IEM engine, looks it up by model type, prints the class of the type engine it gives
 * for int and for a union type id, and then tries a three-capital-letter pattern.
 */
import selveria.cfmu.common.em.engine.Engine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.PatternValidator;
import selveria.cfmu.common.iem.engine.EngineImpl;

/**
 * Installs the IEM engine and uses it as a caller would.
 */
public class Example {

  public static void main(String[] args) {
    EngineImpl.install();
    Engine engine = Engine.get(ExchangeModelType.IEM);
    System.out.println("int -> " + engine.getTypeEngine(int.class).getClass().getSimpleName());
    System.out.println("_flight_shared_Height -> "
        + engine.getTypeEngine("_flight_shared_Height").getClass().getSimpleName());
    PatternValidator validator = engine.newPatternValidator("[A-Z]{3}");
    validator.compile();
    System.out.println("[A-Z]{3} matches ABC: " + validator.matches("ABC"));
    // The match covers the whole string, so the fourth letter makes this false.
    System.out.println("[A-Z]{3} matches ABCD: " + validator.matches("ABCD"));
  }

}
