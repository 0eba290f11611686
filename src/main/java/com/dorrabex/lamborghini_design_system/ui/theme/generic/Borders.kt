package com.dorrabex.lamborghini_design_system.ui.theme.generic

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryBorder

/**
 * This object represents default border properties from [StyleDictionaryBorder]. It releases the size in dp for border property.
 *
 */
object Borders {
    /**
     * Both tokensBorders and tokensShapes read these values, so changing one here updates border
     * radii and shape corners together.
     */
    val radius0 = StyleDictionaryBorder.borderRadiusRadius0
    val radius1 = StyleDictionaryBorder.borderRadiusRadius1
    val radius2 = StyleDictionaryBorder.borderRadiusRadius2
    val radius3 = StyleDictionaryBorder.borderRadiusRadius3
    val radius4 = StyleDictionaryBorder.borderRadiusRadius4
}
