/*
 * Key of the engine registry; IEM is its only exchange model.
 */
package selveria.cfmu.common.em.engine;

public enum ExchangeModelType {
  IEM
}
