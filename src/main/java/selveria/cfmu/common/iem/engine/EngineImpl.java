/*
 * Builds the single engine for the IEM exchange model and hands it to Engine.initialise through
 * install, at most once. Construction registers type engines for the eight wrapper classes, String
 * and the eight primitive types, then registers union descriptors that pair a type id with a fully
 * qualified class name; enum and class registration add nothing. Each union descriptor resolves
 * its class by reflection only when its engine is first requested, finding the nested public class
 * named Engine, reading its static "instance" field and caching the result along with a wrapping
 * UnionTypeEngine. The remaining methods wrap reflection calls, turning failures into
 * EngineException, and create DOTALL regex validators that must be compiled before matching.
 */
package selveria.cfmu.common.iem.engine;

import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.BooleanWrapperTypeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ByteWrapperTypeEngine;
import selveria.cfmu.common.em.engine.CharTypeEngine;
import selveria.cfmu.common.em.engine.CharWrapperTypeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.DoubleWrapperTypeEngine;
import selveria.cfmu.common.em.engine.Engine;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.FloatWrapperTypeEngine;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.IntWrapperTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.LongWrapperTypeEngine;
import selveria.cfmu.common.em.engine.PatternValidator;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.ShortWrapperTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

@SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone", "ThrowableResultOfMethodCallIgnored",
                   "CastToConcreteClass", "InstanceofInterfaces", "ClassNamePrefixedWithPackageName"})
public final class EngineImpl extends Engine {

  // Created eagerly when this class initialises, so all registration runs then; the shown
  // descriptor code loads user-defined classes only later, inside getUDEngine.
  private static final EngineImpl instance = new EngineImpl();
  // Read and written only inside the synchronized install, so the class lock guards it.
  private static boolean initialised = false;

  /**
   * Install this engine for the IEM exchange model.
   */
  public static synchronized void install() {
    // The flag is set only after initialise returns, so repeated calls do nothing, while an
    // exception from initialise leaves it false and a later call tries again.
    if (!initialised) {
      Engine.initialise(ExchangeModelType.IEM, instance);
      initialised = true;
    }
  }

  // E is the user-defined engine type read from the named class and TE the type engine built
  // around it; both fields start null and are filled on demand by the synchronized getters.
  private abstract static class EngineInfoImpl<E,TE> extends Engine.EngineInfo<E,TE> {

    private static final String INSTANCE_FIELD = "instance";
    private static final String ENGINE_CLASS_NAME = "Engine";
    
    protected E udEngine;
    protected TE udTypeEngine;
    
    public EngineInfoImpl(String typeId, String udName) {
      super(typeId, udName);
    }

    /**
     * Class.forName initialises the loaded class; only Exception subclasses are wrapped, so errors
     * such as ExceptionInInitializerError pass through unchanged.
     */
    private Class<?> getUD() {
      try {
        return Class.forName(udName);
      }
      catch (Exception e) {
        throw new EngineException("Unable to load class '"+udName+"'", e);
      }
    }

    // Finds the public nested class named "Engine" declared directly in the user-defined type.
    private Class<?> getUDEngineClass() {
      Class<?> ec = null;
      try {
        Class<?> ud = getUD();
        // getClasses also returns public member classes inherited from superclasses; the
        // enclosing-class check drops those, and since one class can declare only one nested class
        // named Engine, at most one entry matches.
        for (Class<?> udClass : ud.getClasses()) {
          if ((udClass.getEnclosingClass() == ud) && (ENGINE_CLASS_NAME.equals(udClass.getSimpleName()))) {
            ec = udClass;
          }
        }
      }
      catch (Exception e) {
        throw new EngineException("Unable to load engine class of '"+udName+"'", e);
      }
      if (ec == null) {
        throw new EngineException("No "+ENGINE_CLASS_NAME+" class found in '"+udName+"'");
      }
      return ec;
    }

    @SuppressWarnings("unchecked")
    protected synchronized E getUDEngine() {
      // A failed lookup leaves udEngine null, so each later call repeats the whole reflective
      // search until one succeeds.
      if (udEngine == null) {
        Class<?> udEngineClass = getUDEngineClass();
        try {
          // The field must be declared on the Engine class itself, not inherited, and must be
          // static: get(null) on an instance field throws NullPointerException, which is wrapped
          // below. The cast to E is unchecked, so a wrong type surfaces only where the caller uses
          // the value.
          Field instanceField = udEngineClass.getDeclaredField(INSTANCE_FIELD);
          instanceField.setAccessible(true);
          udEngine = (E)instanceField.get(null);
        }
        catch (Exception e) {
          throw new EngineException("Unable to get engine instance of '"+udName+"'", e);
        }
      }
      return udEngine;
    }
  }
  // Enum descriptors have no type engine, so the Void getter returns null every time.
  private static final class EnumEngineInfoImpl extends EngineInfoImpl<EnumEngine,Void> {

    public EnumEngineInfoImpl(String typeId, String udName) {
      super(typeId,udName);
    }

    @Override
    protected synchronized Void getUDTypeEngine() {
      return null;
    }
  }
  private static final class ClassEngineInfoImpl extends EngineInfoImpl<ClassEngine,ClassTypeEngine> {

    public ClassEngineInfoImpl(String typeId, String udName) {
      super(typeId,udName);
    }

    @Override
    protected synchronized ClassTypeEngine getUDTypeEngine() {
      // Built once around the cached user-defined engine; if getUDEngine throws, the field stays
      // null and the next call retries.
      if (udTypeEngine == null) {
        udTypeEngine = new ClassTypeEngine(getUDEngine());
      }
      return udTypeEngine;
    }
  }
  private static final class UnionEngineInfoImpl extends EngineInfoImpl<UnionEngine,UnionTypeEngine> {

    public UnionEngineInfoImpl(String typeId, String udName) {
      super(typeId,udName);
    }

    @Override
    protected synchronized UnionTypeEngine getUDTypeEngine() {
      // Same lazy scheme as the class descriptor, wrapping the union's engine in a
      // UnionTypeEngine.
      if (udTypeEngine == null) {
        udTypeEngine = new UnionTypeEngine(getUDEngine());
      }
      return udTypeEngine;
    }
  }

  // Registration order follows the calls below; primitives go first, and the enum and class steps
  // register nothing.
  private EngineImpl() {
    registerPrimitives();
    registerEnums();
    registerClasses();
    registerUnions();
  }

  @SuppressWarnings("unchecked")
  private void registerPrimitives() {
    // Wrapper and primitive types are keyed by distinct Class objects, so Integer.class and
    // int.class each get their own engine.
    registerPrimitive(java.lang.Boolean.class, BooleanWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Byte.class, ByteWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Character.class, CharWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Double.class, DoubleWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Float.class, FloatWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Integer.class, IntWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Long.class, LongWrapperTypeEngine.instance);
    registerPrimitive(java.lang.Short.class, ShortWrapperTypeEngine.instance);
    registerPrimitive(java.lang.String.class, StringTypeEngine.instance);
    registerPrimitive(boolean.class, BooleanTypeEngine.instance);
    registerPrimitive(byte.class, ByteTypeEngine.instance);
    registerPrimitive(char.class, CharTypeEngine.instance);
    registerPrimitive(double.class, DoubleTypeEngine.instance);
    registerPrimitive(float.class, FloatTypeEngine.instance);
    registerPrimitive(int.class, IntTypeEngine.instance);
    registerPrimitive(long.class, LongTypeEngine.instance);
    registerPrimitive(short.class, ShortTypeEngine.instance);
  }

  // ---------------------------------------------------- EngineImpl implementation

  private void registerEnums() {
    // No enum type of the IEM model is registered.
  }

  private void registerClasses() {
    // No class type of the IEM model is registered.
  }

  private void registerUnions() {
    // Each call pairs a type id with a class name that is resolved only when that descriptor's
    // engine is requested, so a wrong name fails then rather than at install. A doubled underscore
    // in an id goes with a single one in the class name, as "nop_NOPLogEventDescription__AIM" with
    // NOPLogEventDescription_AIM.
    registerUnion(createUnionEngineInfo("_flight_shared_AirborneEstimate", "selveria.cfmu.cua.domain.flight.shared.AirborneEstimate"));
    registerUnion(createUnionEngineInfo("_atfcm_AvoidOrViaReroutingConstraint", "selveria.cfmu.cua.domain.atfcm.AvoidOrViaReroutingConstraint"));
    registerUnion(createUnionEngineInfo("search_CategorySearchResult", "selveria.cfmu.search.iem.CategorySearchResult"));
    registerUnion(createUnionEngineInfo("nop_event_DetailedEventType", "selveria.cfmu.nop.iem.event.DetailedEventType"));
    registerUnion(createUnionEngineInfo("_DualTimeOfDay", "selveria.cfmu.cua.domain.DualTimeOfDay"));
    registerUnion(createUnionEngineInfo("_DualTimeOfDayExt", "selveria.cfmu.cua.domain.DualTimeOfDayExt"));
    registerUnion(createUnionEngineInfo("_atfcm_EHLogEvent", "selveria.cfmu.cua.domain.atfcm.EHLogEvent"));
    registerUnion(createUnionEngineInfo("_atfcm_EHRequestCreateUpdateReplyData", "selveria.cfmu.cua.domain.atfcm.EHRequestCreateUpdateReplyData"));
    registerUnion(createUnionEngineInfo("_atfcm_EHRule", "selveria.cfmu.cua.domain.atfcm.EHRule"));
    registerUnion(createUnionEngineInfo("_atfcm_EHRuleSelection", "selveria.cfmu.cua.domain.atfcm.EHRuleSelection"));
    registerUnion(createUnionEngineInfo("_ExtendedDate", "selveria.cfmu.cua.domain.ExtendedDate"));
    registerUnion(createUnionEngineInfo("_atfcm_ExtendedMeasureTypeAndId", "selveria.cfmu.cua.domain.atfcm.ExtendedMeasureTypeAndId"));
    registerUnion(createUnionEngineInfo("_ExtendedPeriod", "selveria.cfmu.cua.domain.ExtendedPeriod"));
    registerUnion(createUnionEngineInfo("_flight_shared_Height", "selveria.cfmu.cua.domain.flight.shared.Height"));
    registerUnion(createUnionEngineInfo("aixm51_LocationChoice", "selveria.cfmu.aixm51.iem.LocationChoice"));
    registerUnion(createUnionEngineInfo("_atfcm_MeasureKindSpecificMeasureDetails", "selveria.cfmu.cua.domain.atfcm.MeasureKindSpecificMeasureDetails"));
    registerUnion(createUnionEngineInfo("_atfcm_MeasureTypeAndId", "selveria.cfmu.cua.domain.atfcm.MeasureTypeAndId"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__AIM", "selveria.cfmu.nop.iem.NOPLogEventDescription_AIM"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__ANM", "selveria.cfmu.nop.iem.NOPLogEventDescription_ANM"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__CRISIS", "selveria.cfmu.nop.iem.NOPLogEventDescription_CRISIS"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__EAUP", "selveria.cfmu.nop.iem.NOPLogEventDescription_EAUP"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__HEADLINE__NEWS", "selveria.cfmu.nop.iem.NOPLogEventDescription_HEADLINE_NEWS"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__NET__EVENT", "selveria.cfmu.nop.iem.NOPLogEventDescription_NET_EVENT"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__NOP__DOCUMENT", "selveria.cfmu.nop.iem.NOPLogEventDescription_NOP_DOCUMENT"));
    registerUnion(createUnionEngineInfo("nop_NOPLogEventDescription__SIMULATION", "selveria.cfmu.nop.iem.NOPLogEventDescription_SIMULATION"));
    registerUnion(createUnionEngineInfo("_atfcm_OptionalOriginator", "selveria.cfmu.cua.domain.atfcm.OptionalOriginator"));
    registerUnion(createUnionEngineInfo("_atfcm_fsa_Point", "selveria.cfmu.cua.domain.atfcm.fsa.Point"));
    registerUnion(createUnionEngineInfo("aixm51_PointUsageChoice", "selveria.cfmu.aixm51.iem.PointUsageChoice"));
    registerUnion(createUnionEngineInfo("_env_pt_PointUsageReferenceLocation", "selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation"));
    registerUnion(createUnionEngineInfo("_flight_ifps_PosrteChoice", "selveria.cfmu.cua.domain.flight.ifps.PosrteChoice"));
    registerUnion(createUnionEngineInfo("_atfcm_SegmentPointId", "selveria.cfmu.cua.domain.atfcm.SegmentPointId"));
    registerUnion(createUnionEngineInfo("aixm51_TimeSliceValidityTime", "selveria.cfmu.aixm51.iem.TimeSliceValidityTime"));
    registerUnion(createUnionEngineInfo("_atfcm_UpdateFlightInMeasure", "selveria.cfmu.cua.domain.atfcm.UpdateFlightInMeasure"));
    registerUnion(createUnionEngineInfo("_env_common_UuidMappingDetail", "selveria.cfmu.cua.domain.env.common.UuidMappingDetail"));
  }

  // ---------------------------------------------------- Engine implementation

  private static Engine.EngineInfo<EnumEngine, Void> createEnumEngineInfo(final String typeId,
                                                                          final String enumName) {
    // All three factories return the base EngineInfo type, so registration code sees only that
    // type.
    return new EnumEngineInfoImpl(typeId, enumName);
  }

  private static Engine.EngineInfo<ClassEngine, ClassTypeEngine> createClassEngineInfo(final String typeId,
                                                                                       final String className) {
    return new ClassEngineInfoImpl(typeId, className);
  }

  private static Engine.EngineInfo<UnionEngine, UnionTypeEngine> createUnionEngineInfo(final String typeId,
                                                                                       final String className) {
    return new UnionEngineInfoImpl(typeId, className);
  }

  public <T>
  T cast(final Class<T> cls, final Object o) {
    // Class.cast returns null for a null argument and throws ClassCastException when o is not an
    // instance of cls.
    return cls.cast(o);
  }

  public <T>
  T newInstance(final Class<T> cls) {
    try {
      // Needs a no-argument constructor the caller may access; every Exception, including a
      // checked one thrown by that constructor, is rethrown as EngineException.
      return cls.newInstance();
    } catch (final Exception e) {
      throw new EngineException(e);
    }
  }

  public Object newArrayInstance(final Class<?> componentType, final int length) {
    try {
      // For example (int.class, 3) yields a new int[3]; a negative length or void.class makes
      // Array.newInstance throw, and that is wrapped as EngineException.
      return Array.newInstance(componentType, length);
    } catch (final Exception e) {
      throw new EngineException(e);
    }
  }

  public boolean isClassAssignableFrom(final Class<?> cls, final Class<?> from) {
    // True when from equals cls or is a subtype: (Number.class, Integer.class) gives true, while
    // the reverse order gives false.
    return cls.isAssignableFrom(from);
  }

  public Class<?> getArrayClassComponentType(final Class<?> cls) {
    // Returns null for a non-array class; for String[].class it returns String.class.
    return cls.getComponentType();
  }

  public final PatternValidator newPatternValidator(String pattern) {
    // The returned validator is not compiled yet; the caller must call compile before matches.
    return new PatternValidatorImpl(pattern);
  }

  private static class PatternValidatorImpl implements PatternValidator {
    private final String pattern;
    /**
     * Null until compile runs, so calling matches first throws NullPointerException.
     */
    private java.util.regex.Pattern compiledPattern;

    public PatternValidatorImpl(String pattern) {
      this.pattern = pattern;
    }

    public void compile() {
      // DOTALL lets "." also match line terminators; an invalid pattern throws
      // PatternSyntaxException here, not in the constructor.
      compiledPattern = java.util.regex.Pattern.compile(pattern, java.util.regex.Pattern.DOTALL);
    }

    public boolean matches(String string) {
      // matches() requires the whole string to fit: with pattern "[A-Z]{3}", "ABC" matches but
      // "ABCD" does not.
      return compiledPattern.matcher(string).matches();
    }

    public String pattern() {
      return pattern;
    }
  }
}
