/*
 * Lists the operations that validation can run under, each flagged as the default context or not.
 * The static get method recovers a constant from whatever a ValidateContext holds, and isDefault
 * reports the flag.
 */
package selveria.cfmu.common.iem.validation;

import selveria.cfmu.common.em.engine.ValidateContext;

public enum ValidationContext implements selveria.cfmu.common.em.engine.ValidationContext {

    ADD_FILE(false),

    ADD_COMMENT(false),

    DOC_MAY_EXIST(false),

    CREATE_CUSTOMISATION(false),

    CREATE_EVITA_ENTITY(false),

    CREATE_HEADLINE_NEWS(false),

    CREATE_NESTED_EVITA_ENTITY(false),

    CREATE_NOP_LOG_EVENT(false),
    
    CREATE_REQUEST_TYPES(false), 

    CREATE_RULE(false),

    DOMAIN_SAFA_CREATE_ALARM(false),
    
    DRON_CREATE_EVENT(false),
    
    DRON_NO_VALIDATION_EVENT(false),
    
    DRON_PUBLISH_EVENT(false),
    
    DRON_UPDATE_EVENT(false),
    
    DRON_UPDATE_SUBSCRIPTIONS(false),

    FETCH_RULE(false),
    
    FLIGHT_LIST_BY_REGISTRATION_MARK(false),

    LOCK_REQUEST(false),

    PUSH_MESSAGE(false),
    
    PUSH_REQUEST(false),

    QUERY_NOP_LOG(false),

    SUBMIT_MESSAGE(false),

    SUBMIT_REQUEST(false),

    TRANSMIT_DRAFT_EVITA_ENTITY(false),

    UPDATE_HEADLINE_NEWS(false),

    UPDATE_RULE(false),

    /**
     * DEFAULT is the only constant built with true, so isDefault returns true for it alone.
     */
    DEFAULT(true);

    /**
     * Get the ValidationContext from a ValidateContext.
     * 
     * @param  context ValidateContext
     * @return Validation context
     */
    public static ValidationContext get(final ValidateContext context) {
        // The cast throws ClassCastException if the held context is another implementation; a held
        // null comes back as null.
        return (ValidationContext) context.getContext();
    }

    /**
     * Assigned only in the constructor, so each constant's flag stays fixed.
     */
    private boolean _default;

    private ValidationContext(boolean aDefault) {
        _default = aDefault;
    }

    /** {@inheritDoc} */
    public boolean isDefault() {
        return _default;
    }

}
