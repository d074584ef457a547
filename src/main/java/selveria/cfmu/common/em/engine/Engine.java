package selveria.cfmu.common.em.engine;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine of an exchange model: the type engines registered for its types, and the object
 * helpers that its model code calls. Each exchange model has one engine, kept by initialise().
 */
public abstract class Engine {

  private static final Map<ExchangeModelType,Engine> engines = new EnumMap<>(ExchangeModelType.class);

  private final Map<Class<?>,TypeEngine> primitives = new HashMap<>();
  private final Map<String,EngineInfo<?,? extends TypeEngine>> infos = new HashMap<>();

  public static synchronized void initialise(ExchangeModelType type, Engine engine) {
    engines.put(type, engine);
  }

  public static synchronized Engine get(ExchangeModelType type) {
    return engines.get(type);
  }

  /**
   * Binds a type id to the name of the user-defined type that holds its engine.
   */
  public abstract static class EngineInfo<E,TE> {

    protected final String typeId;
    protected final String udName;

    public EngineInfo(String typeId, String udName) {
      this.typeId = typeId;
      this.udName = udName;
    }

    protected abstract TE getUDTypeEngine();
  }

  protected void registerPrimitive(Class<?> cls, TypeEngine typeEngine) {
    primitives.put(cls, typeEngine);
  }

  protected void registerUnion(EngineInfo<UnionEngine,UnionTypeEngine> info) {
    infos.put(info.typeId, info);
  }

  public TypeEngine getTypeEngine(Class<?> cls) {
    TypeEngine typeEngine = primitives.get(cls);
    if (typeEngine == null) {
      throw new EngineException("No type engine registered for class '"+cls.getName()+"'");
    }
    return typeEngine;
  }

  public TypeEngine getTypeEngine(String typeId) {
    EngineInfo<?,? extends TypeEngine> info = infos.get(typeId);
    if (info == null) {
      throw new EngineException("No type registered under id '"+typeId+"'");
    }
    return info.getUDTypeEngine();
  }

  public abstract <T> T cast(Class<T> cls, Object o);

  public abstract <T> T newInstance(Class<T> cls);

  public abstract Object newArrayInstance(Class<?> componentType, int length);

  public abstract boolean isClassAssignableFrom(Class<?> cls, Class<?> from);

  public abstract Class<?> getArrayClassComponentType(Class<?> cls);

  public abstract PatternValidator newPatternValidator(String pattern);

}
