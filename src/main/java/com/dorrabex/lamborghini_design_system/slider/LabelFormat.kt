package com.dorrabex.lamborghini_design_system.slider

/**
 * Enum per specificare il formato delle etichette del slider
 */
enum class LabelFormat {
    /**
     * Mostra i valori in formato decimale
     */
    DECIMAL,

    /**
     * Mostra i valori in formato sessagesimale
     */
    SEXAGESIMAL
}
