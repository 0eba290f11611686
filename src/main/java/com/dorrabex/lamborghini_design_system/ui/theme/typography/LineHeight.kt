/*
 * Gives the generated StyleDictionaryLineHeight tokens short names h0 to h16. This is a 17-step
 * scale with no extra named entry, so theme styles can pick a line height by its index.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.typography

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryLineHeight

/**
 * These indices do not follow FontSize's s-indices: FontSize stops at s14 plus sSuper, while this
 * scale reaches h16. A matching number therefore does not mean a matching size and height pair.
 */
object LineHeight {
    val h0 = StyleDictionaryLineHeight.lineHeightsLineHeight0
    val h1 = StyleDictionaryLineHeight.lineHeightsLineHeight1
    val h2 = StyleDictionaryLineHeight.lineHeightsLineHeight2
    val h3 = StyleDictionaryLineHeight.lineHeightsLineHeight3
    val h4 = StyleDictionaryLineHeight.lineHeightsLineHeight4
    val h5 = StyleDictionaryLineHeight.lineHeightsLineHeight5
    val h6 = StyleDictionaryLineHeight.lineHeightsLineHeight6
    val h7 = StyleDictionaryLineHeight.lineHeightsLineHeight7
    val h8 = StyleDictionaryLineHeight.lineHeightsLineHeight8
    val h9 = StyleDictionaryLineHeight.lineHeightsLineHeight9
    val h10 = StyleDictionaryLineHeight.lineHeightsLineHeight10
    val h11 = StyleDictionaryLineHeight.lineHeightsLineHeight11
    val h12 = StyleDictionaryLineHeight.lineHeightsLineHeight12
    val h13 = StyleDictionaryLineHeight.lineHeightsLineHeight13
    val h14 = StyleDictionaryLineHeight.lineHeightsLineHeight14
    val h15 = StyleDictionaryLineHeight.lineHeightsLineHeight15
    val h16 = StyleDictionaryLineHeight.lineHeightsLineHeight16
}
