/*
 * Defines the app's full text scale as one shared, immutable set of Compose TextStyle values. Each
 * style references a bundled font resource through R.font, a size from FontSize and a line height
 * from LineHeight, so changing a token there changes every style below that uses it. The styles
 * fall into four groups, each tied to a font file: the display set uses the ultra-condensed bold
 * file, the headings plus cta1 and link2 use the condensed bold file, and the body and label pairs
 * use the regular and bold files. Composables read styles from tokensTypography rather than
 * building TextStyle themselves.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.dorrabex.lamborghini_design_system.R

/**
 * Created once as a top-level value, with a separate single-font FontFamily built for every style.
 * Sizes and line heights are chosen per style, not by a fixed index offset. For example, h1 pairs
 * s2 with h3, but display2 pairs s2 with h2; displaySuper and display0 share h0; display3 skips
 * from s5 to h6; and label3 pairs s14 with h14. Each BodyType and LabelType pair keeps the same
 * size and line height in both variants, so switching between regular and bold changes only the
 * font file and weight, not the text metrics. link1 is the only style that pairs the regular font
 * file with FontWeight.Bold, and both link styles add an underline.
 */
val tokensTypography = TokensTypography(
    displaySuper = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.sSuper,
        lineHeight = LineHeight.h0
    ),
    display0 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s0,
        lineHeight = LineHeight.h0
    ),
    display1 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s1,
        lineHeight = LineHeight.h1
    ),
    display2 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s2,
        lineHeight = LineHeight.h2
    ),
    display3 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s5,
        lineHeight = LineHeight.h6
    ),
    display4 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s7,
        lineHeight = LineHeight.h8
    ),
    h1 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s2,
        lineHeight = LineHeight.h3
    ),
    h2 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s3,
        lineHeight = LineHeight.h4
    ),
    h3 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s4,
        lineHeight = LineHeight.h5
    ),
    h4 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s6,
        lineHeight = LineHeight.h7
    ),
    h5 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s8,
        lineHeight = LineHeight.h9
    ),
    h6 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s9,
        lineHeight = LineHeight.h10
    ),
    h7 = TextStyle(

        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s10,
        lineHeight = LineHeight.h11
    ),

    body1 = BodyType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s10,
            lineHeight = LineHeight.h11
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s10,
            lineHeight = LineHeight.h11
        ),
    ),
    body2 = BodyType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s11,
            lineHeight = LineHeight.h12
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s11,
            lineHeight = LineHeight.h12
        ),
    ),
    body3 = BodyType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s12,
            lineHeight = LineHeight.h13
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s12,
            lineHeight = LineHeight.h13
        ),
    ),
    label1 = LabelType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s12,
            lineHeight = LineHeight.h15
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s12,
            lineHeight = LineHeight.h15
        ),
    ),
    label2 = LabelType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s13,
            lineHeight = LineHeight.h16
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s13,
            lineHeight = LineHeight.h16
        ),
    ),
    label3 = LabelType(
        regular = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = FontSize.s14,
            lineHeight = LineHeight.h14
        ),
        bold = TextStyle(
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_bold)),
            fontWeight = FontWeight.Bold,
            fontSize = FontSize.s14,
            lineHeight = LineHeight.h14
        ),
    ),
    cta1 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s9,
        lineHeight = LineHeight.h9
    ),
    link1 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s12,
        lineHeight = LineHeight.h15,
        textDecoration = TextDecoration.Underline
    ),
    link2 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s11,
        lineHeight = LineHeight.h14,
        textDecoration = TextDecoration.Underline
    )
)
