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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.ShortWrapperTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import java.lang.reflect.Field;

public final class EngineImpl extends Engine {

  /**
   * Built when the class is loaded, so all registration in the constructor runs once, before
   * install() can hand the instance out.
   */
  private static final EngineImpl instance = new EngineImpl();
  private static boolean initialised = false;

  /**
   * Install this engine for the IEM exchange model.
   */
  public static synchronized void install() {
    // Guarded by the class lock, so repeated or concurrent calls initialise the IEM engine only
    // once.
    if (!initialised) {
      Engine.initialise(ExchangeModelType.IEM, instance);
      initialised = true;
    }
  }

  private abstract static class EngineInfoImpl<E,TE> extends Engine.EngineInfo<E,TE> {

    private static final String INSTANCE_FIELD = "instance";
    private static final String ENGINE_CLASS_NAME = "Engine";
    
    protected E udEngine;
    protected TE udTypeEngine;
    
    public EngineInfoImpl(String typeId, String udName) {
      super(typeId, udName);
    }

    private Class<?> getUD() {
      Class<?> ud = null;
      try {
        // Loading the user-defined type also runs its static initialisers. Errors thrown there are
        // not Exceptions and pass through unwrapped.
        ud = Class.forName(udName);
      }
      catch (Exception e) {
        throw new EngineException("Unable to load class '"+udName+"'", e);
      }
      return ud;
    }

    // Finds the public nested class named "Engine" declared directly in the user-defined type.
    private Class<?> getUDEngineClass() {
      Class<?> ec = null;
      try {
        Class<?> ud = getUD();
        // getClasses() also returns public member classes inherited from supertypes. The
        // enclosing-class check keeps only an Engine declared in the type itself, and at most one
        // can match.
        Class<?>[] udClasses = ud.getClasses();
        for (Class<?> udClass : udClasses) {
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
      // Cached per info object. If the instance field holds null, the lookup is repeated on the
      // next call.
      if (udEngine == null) {
        Class<?> udEngineClass = getUDEngineClass();
        try {
          // The field must be declared in the Engine class itself, not inherited, and must be
          // static because it is read with a null target. setAccessible allows it to be private.
          Field instanceField = udEngineClass.getDeclaredField(INSTANCE_FIELD);
          instanceField.setAccessible(true);
          // Because of erasure this cast is not checked here. An instance of the wrong type fails
          // later with a ClassCastException where the engine is used.
          udEngine = (E)instanceField.get(null);
        }
        catch (Exception e) {
          throw new EngineException("Unable to get engine instance of '"+udName+"'", e);
        }
      }
      return udEngine;
    }
  }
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
      // Created on first request; this also forces the lookup of the user-defined engine.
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
      if (udTypeEngine == null) {
        udTypeEngine = new UnionTypeEngine(getUDEngine());
      }
      return udTypeEngine;
    }
  }

  private EngineImpl() {
    registerPrimitives();
    registerEnums();
    registerClasses();
    registerUnions();
  }

  @SuppressWarnings("unchecked")
  private void registerPrimitives() {
    // Wrapper and primitive types are distinct Class objects, so each needs its own entry, for
    // example Integer.class and int.class.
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

}
