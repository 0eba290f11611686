/*
 * Gives the generated StyleDictionaryFontSize tokens short names, s0 to s14 plus sSuper, so theme
 * code can write FontSize.s3 instead of the long dictionary name.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.typography

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryFontSize

object FontSize {
    val s0 = StyleDictionaryFontSize.fontSizeFontSize0
    val s1 = StyleDictionaryFontSize.fontSizeFontSize1
    val s2 = StyleDictionaryFontSize.fontSizeFontSize2
    val s3 = StyleDictionaryFontSize.fontSizeFontSize3
    val s4 = StyleDictionaryFontSize.fontSizeFontSize4
    val s5 = StyleDictionaryFontSize.fontSizeFontSize5
    val s6 = StyleDictionaryFontSize.fontSizeFontSize6
    val s7 = StyleDictionaryFontSize.fontSizeFontSize7
    val s8 = StyleDictionaryFontSize.fontSizeFontSize8
    val s9 = StyleDictionaryFontSize.fontSizeFontSize9
    val s10 = StyleDictionaryFontSize.fontSizeFontSize10
    val s11 = StyleDictionaryFontSize.fontSizeFontSize11
    val s12 = StyleDictionaryFontSize.fontSizeFontSize12
    val s13 = StyleDictionaryFontSize.fontSizeFontSize13
    val s14 = StyleDictionaryFontSize.fontSizeFontSize14
    /**
     * sSuper sits outside the numbered scale, and its size compared with s14 is set only by the
     * dictionary.
     */
    val sSuper = StyleDictionaryFontSize.fontSizeFontSizeSuper
}
