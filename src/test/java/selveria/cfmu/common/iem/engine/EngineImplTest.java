/*
 * Tests the IEM engine, which is installed once before all tests and shared through a static
 * field. They check that install keeps one instance, that each primitive and wrapper class gets
 * its own singleton, that union ids resolve to the same UnionTypeEngine every time, that each
 * failure has its exact message, and what the object helpers and the pattern validator do.
 */
package selveria.cfmu.common.iem.engine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import selveria.cfmu.common.em.engine.*;

class EngineImplTest {

  private static Engine engine;

  @BeforeAll
  static void install() {
    EngineImpl.install();
    engine = Engine.get(ExchangeModelType.IEM);
  }

  /**
   * Requires an EngineException from the id lookup and compares its message exactly, so any change
   * in the wording fails the test.
   */
  private static void assertFails(String message, String typeId) {
    assertEquals(message, assertThrows(EngineException.class, () -> engine.getTypeEngine(typeId)).getMessage());
  }

  @Test
  void installsOnce() {
    assertInstanceOf(EngineImpl.class, engine);
    // A second install must leave the registered engine in place, and assertSame checks identity,
    // not equality.
    EngineImpl.install();
    assertSame(engine, Engine.get(ExchangeModelType.IEM));
  }

  @Test
  void givesEachPrimitiveItsOwnEngine() {
    // The classes array and the engines array run in parallel, so index i of one must match index
    // i of the other and both must be edited together.
    Class<?>[] classes = {Boolean.class, Byte.class, Character.class, Double.class, Float.class,
        Integer.class, Long.class, Short.class, String.class, boolean.class, byte.class, char.class,
        double.class, float.class, int.class, long.class, short.class};
    TypeEngine[] engines = {BooleanWrapperTypeEngine.instance, ByteWrapperTypeEngine.instance,
        CharWrapperTypeEngine.instance, DoubleWrapperTypeEngine.instance, FloatWrapperTypeEngine.instance,
        IntWrapperTypeEngine.instance, LongWrapperTypeEngine.instance, ShortWrapperTypeEngine.instance,
        StringTypeEngine.instance, BooleanTypeEngine.instance, ByteTypeEngine.instance,
        CharTypeEngine.instance, DoubleTypeEngine.instance, FloatTypeEngine.instance,
        IntTypeEngine.instance, LongTypeEngine.instance, ShortTypeEngine.instance};
    for (int i = 0; i < classes.length; i++) {
      assertSame(engines[i], engine.getTypeEngine(classes[i]), classes[i].getName());
    }
    // int and Integer must get different engines: IntTypeEngine and IntWrapperTypeEngine.
    assertNotSame(engine.getTypeEngine(int.class), engine.getTypeEngine(Integer.class));
    // Object.class is not registered, so the lookup throws instead of returning null.
    assertThrows(EngineException.class, () -> engine.getTypeEngine(Object.class));
  }

  @Test
  void resolvesAUnionOnceFromItsModelType() {
    // The failure messages below show that id "_X" names the class selveria.cfmu.cua.domain.X,
    // here DualTimeOfDay with its Engine.instance.
    TypeEngine typeEngine = engine.getTypeEngine("_DualTimeOfDay");
    assertInstanceOf(UnionTypeEngine.class, typeEngine);
    assertSame(typeEngine, engine.getTypeEngine("_DualTimeOfDay"));
  }

  @Test
  void failsOnAUnionThatCannotBeResolved() {
    // Each case fails at a different step: the class can't be loaded, the nested Engine is
    // missing, the instance field is missing, or the id was never registered.
    EngineException e = assertThrows(EngineException.class, () -> engine.getTypeEngine("_ExtendedDate"));
    assertEquals("Unable to load engine class of 'selveria.cfmu.cua.domain.ExtendedDate'", e.getMessage());
    assertEquals("Unable to load class 'selveria.cfmu.cua.domain.ExtendedDate'", e.getCause().getMessage());
    assertFails("No Engine class found in 'selveria.cfmu.cua.domain.ExtendedPeriod'", "_ExtendedPeriod");
    assertFails("Unable to get engine instance of 'selveria.cfmu.cua.domain.DualTimeOfDayExt'", "_DualTimeOfDayExt");
    assertFails("No type registered under id 'DualTimeOfDay'", "DualTimeOfDay");
  }

  @Test
  void helpsWithObjects() {
    // A new StringBuilder is empty, a new int array is filled with zeros, and a class that is not
    // an array has a null component type.
    assertEquals("a", engine.cast(CharSequence.class, "a"));
    assertEquals("", engine.newInstance(StringBuilder.class).toString());
    assertArrayEquals(new int[2], (int[]) engine.newArrayInstance(int.class, 2));
    assertTrue(engine.isClassAssignableFrom(Number.class, Integer.class));
    assertFalse(engine.isClassAssignableFrom(Integer.class, Number.class));
    assertSame(String.class, engine.getArrayClassComponentType(String[].class));
    assertNull(engine.getArrayClassComponentType(String.class));
  }

  @Test
  void failsOnObjectsOfTheWrongShape() {
    // cast lets ClassCastException through, while Integer, which has no no-argument constructor,
    // and a negative length both end as EngineException.
    assertThrows(ClassCastException.class, () -> engine.cast(Integer.class, "a"));
    assertThrows(EngineException.class, () -> engine.newInstance(Integer.class));
    assertThrows(EngineException.class, () -> engine.newArrayInstance(int.class, -1));
  }

  @Test
  void validatesWholeStringsAgainstAPattern() {
    // The test requires the final dot to match a newline as well, and the match covers the whole
    // string, so "ABC-D" has one character too many.
    PatternValidator validator = engine.newPatternValidator("[A-Z]{3}.");
    validator.compile();
    assertTrue(validator.matches("ABC\n"));
    assertFalse(validator.matches("ABC-D"));
    assertEquals("[A-Z]{3}.", validator.pattern());
  }

}
