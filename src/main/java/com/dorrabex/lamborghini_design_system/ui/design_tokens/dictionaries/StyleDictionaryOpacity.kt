package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

/**
 * Opacity values used when layering elements visually.
 * Token type: number
 */
object StyleDictionaryOpacity {
    /** {opacity.alpha0}: Token value for alpha0 */
    val opacityAlpha0 = 0.0
    /** {opacity.alpha10}: Token value for alpha10 */
    val opacityAlpha10 = 0.1
    /** {opacity.alpha20}: Token value for alpha20 */
    val opacityAlpha20 = 0.2
    /** {opacity.alpha30}: Token value for alpha30 */
    val opacityAlpha30 = 0.3
    /** {opacity.alpha40}: Token value for alpha40 */
    val opacityAlpha40 = 0.4
    /** {opacity.alpha50}: Token value for alpha50 */
    val opacityAlpha50 = 0.5
    /** {opacity.alpha60}: Token value for alpha60 */
    val opacityAlpha60 = 0.6
    /** {opacity.alpha70}: Token value for alpha70 */
    val opacityAlpha70 = 0.7
    /** {opacity.alpha80}: Token value for alpha80 */
    val opacityAlpha80 = 0.8
    /** {opacity.alpha90}: Token value for alpha90 */
    val opacityAlpha90 = 0.9
    /** {opacity.alpha100}: Token value for alpha100 */
    val opacityAlpha100 = 1.0
}
