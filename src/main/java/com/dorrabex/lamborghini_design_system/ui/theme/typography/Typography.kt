package com.dorrabex.lamborghini_design_system.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.dorrabex.lamborghini_design_system.R

val tokensTypography = TokensTypography(
    sSuperH0 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.sSuper,
        lineHeight = LineHeight.h0
    ),
    s0H0 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s0,
        lineHeight = LineHeight.h0
    ),
    s1H1 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s1,
        lineHeight = LineHeight.h1
    ),
    s2H2 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s2,
        lineHeight = LineHeight.h2
    ),
    s5H6 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s5,
        lineHeight = LineHeight.h6
    ),
    s7H8 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_ultra_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s7,
        lineHeight = LineHeight.h8
    ),
    s2H3 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s2,
        lineHeight = LineHeight.h3
    ),
    s3H4 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s3,
        lineHeight = LineHeight.h4
    ),
    s4H5 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s4,
        lineHeight = LineHeight.h5
    ),
    s6H7 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s6,
        lineHeight = LineHeight.h7
    ),
    s8H9 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s8,
        lineHeight = LineHeight.h9
    ),
    s9H10 = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s9,
        lineHeight = LineHeight.h10
    ),
    s10H11Normal = TextStyle(

        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s10,
        lineHeight = LineHeight.h11
    ),

    bodyRegular = BodyType(
        normal = TextStyle(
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
    bodyRegular1 = BodyType(
        normal = TextStyle(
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
    bodyRegular2 = BodyType(
        normal = TextStyle(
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
    labelRegular = LabelType(
        normal = TextStyle(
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
    labelRegular1 = LabelType(
        normal = TextStyle(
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
    labelRegular2 = LabelType(
        normal = TextStyle(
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
    s9H9Bold = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s9,
        lineHeight = LineHeight.h9
    ),
    s12H15Underline = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_regular)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s12,
        lineHeight = LineHeight.h15,
        textDecoration = TextDecoration.Underline
    ),
    s11H14Underline = TextStyle(
        fontFamily = FontFamily(androidx.compose.ui.text.font.Font(R.font.lambotype_cnd_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = FontSize.s11,
        lineHeight = LineHeight.h14,
        textDecoration = TextDecoration.Underline
    )
)
