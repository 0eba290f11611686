package com.dorrabex.lamborghini_design_system.ui.theme.typography

import androidx.compose.ui.text.TextStyle

/**
 * The Design System text styles: display and headline styles, body and label styles in regular
 * and bold, the call-to-action style and the underlined link styles.
 */
data class TokensTypography(
    val displaySuper: TextStyle,
    val display0: TextStyle,
    val display1: TextStyle,
    val display2: TextStyle,
    val display3: TextStyle,
    val display4: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val h7: TextStyle,
    val body1: BodyType,
    val body2: BodyType,
    val body3: BodyType,
    val label1: LabelType,
    val label2: LabelType,
    val label3: LabelType,
    val cta1: TextStyle,
    val link1: TextStyle,
    val link2: TextStyle,
)
