/*
 * Business lines, each paired with a display string.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class BusinessLine(val value:String){
    ACCESSORY(value= "ACCESSORY"),
    /**
     * The value has a space where the constant name has an underscore, so name and value differ
     * for multi-word entries.
     */
    AFTER_SALES(value= "AFTER SALES"),
    NEW_CAR(value="NEW CAR"),
    PARTNERSHIP(value="PARTNERSHIP"),
    EVENTS(value= "EVENTS"),
    PREOWNED_CAR(value= "PREOWNED CAR"),
    HISTORIC_CENTER(value="HISTORIC CENTER"),

}
