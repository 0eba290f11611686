package com.dorrabex.qualaza.home_page.domain.models

/**
 * Defines the types of action a user can have in the app’s user interface
 */
enum class ActionType{
    /**
     * Call dealer
     */
    CALL_DEALER,

    /**
     * Contact SC
     */
    CONTACT_SC,

    /**
     * Marketplace
     */
    MARKETPLACE,

    /**
     * Car configurator
     */
    CAR_CONFIGURATOR
}
