package selveria.cfmu.common.iem.engine;

import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.Engine;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.PatternValidator;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;

import java.lang.reflect.Array;

@SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone", "ThrowableResultOfMethodCallIgnored",
                   "CastToConcreteClass", "InstanceofInterfaces", "ClassNamePrefixedWithPackageName"})
public final class EngineImpl extends Engine {
    // ---------------------------------------------------- EnumEngineInfo implementation

    private static final class EnumEngineInfoImpl
        extends EngineInfoImpl<EnumEngine, Void> {
        public EnumEngineInfoImpl(final String typeId, final String udName) {
            super(typeId, udName);
        }

        /**
         * Enum infos have no type engine, so this always returns null, matching the Void type
         * argument.
         */
        @Override
        protected synchronized Void getUDTypeEngine() {
            return null;
        }
    }

    // ---------------------------------------------------- ClassEngineInfo implementation

    private static final class ClassEngineInfoImpl
        extends EngineInfoImpl<ClassEngine, ClassTypeEngine> {
        public ClassEngineInfoImpl(final String typeId, final String udName) {
            super(typeId, udName);
        }

        /**
         * Builds the type engine from this info's engine on the first call and returns the same
         * instance afterwards. The method is synchronized so concurrent first calls cannot build
         * two instances.
         */
        @Override
        protected synchronized ClassTypeEngine getUDTypeEngine() {
            if (udTypeEngine == null) {
                udTypeEngine = new ClassTypeEngine(getUDEngine());
            }
            return udTypeEngine;
        }
    }

    // ---------------------------------------------------- UnionEngineInfo implementation

    private static final class UnionEngineInfoImpl
        extends EngineInfoImpl<UnionEngine, UnionTypeEngine> {
        public UnionEngineInfoImpl(final String typeId, final String udName) {
            super(typeId, udName);
        }

        /**
         * Built once on the first call and then reused. Synchronized for the same reason as the
         * class variant.
         */
        @Override
        protected synchronized UnionTypeEngine getUDTypeEngine() {
            if (udTypeEngine == null) {
                udTypeEngine = new UnionTypeEngine(getUDEngine());
            }
            return udTypeEngine;
        }
    }

    // ---------------------------------------------------- EngineImpl implementation

    private void registerUnions() {
        // Each union type id is bound to the fully qualified name of its class. Ids and names must
        // be kept in matching pairs.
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
        // A value of the wrong type throws ClassCastException, which is not wrapped in
        // EngineException. Null passes through as null.
        return cls.cast(o);
    }

    public <T>
    T newInstance(final Class<T> cls) {
        try {
            // Needs an accessible no-argument constructor. Any failure, including an exception
            // thrown by that constructor, reaches the caller as EngineException.
            return cls.newInstance();
        } catch (final Exception e) {
            throw new EngineException(e);
        }
    }

    public Object newArrayInstance(final Class<?> componentType, final int length) {
        try {
            // A negative length, a null component type or void.class makes this throw. The
            // exception is rethrown wrapped in EngineException.
            return Array.newInstance(componentType, length);
        } catch (final Exception e) {
            throw new EngineException(e);
        }
    }

    public boolean isClassAssignableFrom(final Class<?> cls, final Class<?> from) {
        // True when from is cls itself or a subtype or implementor of it. The argument order
        // matters: it is the reverse of an instanceof test.
        return cls.isAssignableFrom(from);
    }

    public Class<?> getArrayClassComponentType(final Class<?> cls) {
        // Returns null when cls is not an array class, so callers must handle null.
        return cls.getComponentType();
    }

    // Returns a validator that has not been compiled yet. Call compile() on it before matches().
    public final PatternValidator newPatternValidator(String pattern) {
        return new PatternValidatorImpl(pattern);
    }

    // Holds the raw pattern and compiles it only when compile() is called, so creating a validator
    // never fails on bad syntax.
    private static class PatternValidatorImpl implements PatternValidator {
        private final String pattern;
        private java.util.regex.Pattern compiledPattern;

        public PatternValidatorImpl(String pattern) {
            this.pattern = pattern;
        }

        /**
         * Must run before matches(); until then compiledPattern is null and matches() throws
         * NullPointerException. DOTALL lets '.' also match line terminators, so multi-line values
         * are checked as one text.
         */
        public void compile() {
            compiledPattern = java.util.regex.Pattern.compile(pattern, java.util.regex.Pattern.DOTALL);
        }

        /**
         * Succeeds only if the whole string matches, not just a substring. For example, pattern
         * "[A-Z]{3}" accepts "ABC" but rejects "ABCD".
         */
        public boolean matches(String string) {
            return compiledPattern.matcher(string).matches();
        }

        public String pattern() {
            return pattern;
        }
    }
}
