@file:JvmName("DarkColorPaletteKt")

package com.dorrabex.lamborghini_design_system.ui.theme.colors

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryDarkColor

/**
 * Dark palette that fills every slot from the same-named token in StyleDictionaryDarkColor. Token
 * names carry the full path, so onSurfaceSignalOnSurfaceSignalAlert1 feeds onSurface.alert1
 * and interactiveBaseBaseActive1 feeds interactive.base.active1. Every argument is named, so
 * reordering fields in TokensColorPalette or its nested classes cannot swap colors. Adding a
 * constructor parameter without a default stops compilation here until it is mapped. Miscellaneous
 * is built twice: the global one from the globalMiscellaneous tokens and the one under onSurface
 * from the onSurfaceMiscellaneous tokens. Swapping them still compiles but shows the wrong colors.
 * Every slot is a Color, so pointing a slot at a neighbouring token, such as stroke2 for stroke3,
 * also compiles silently; check each line against its token name. As a top-level val it is built
 * once, when DarkColorPaletteKt is first loaded, and every reader shares that one instance.
 */
val darkTokensColorPalette = TokensColorPalette(
    bullTones = BullTones(StyleDictionaryDarkColor.bullTonesBlue),
    global = GlobalColors(
        accent1 = StyleDictionaryDarkColor.globalAccentAccent1,
        accent2 = StyleDictionaryDarkColor.globalAccentAccent2,
        accent3 = StyleDictionaryDarkColor.globalAccentAccent3,
        brand1 = StyleDictionaryDarkColor.globalBrandBrand1,
        brand2 = StyleDictionaryDarkColor.globalBrandBrand2,
        grey0 = StyleDictionaryDarkColor.globalGreyGrey0,
        grey1 = StyleDictionaryDarkColor.globalGreyGrey1,
        grey2 = StyleDictionaryDarkColor.globalGreyGrey2,
        grey3 = StyleDictionaryDarkColor.globalGreyGrey3,
        grey4 = StyleDictionaryDarkColor.globalGreyGrey4,
        grey5 = StyleDictionaryDarkColor.globalGreyGrey5,
        grey6 = StyleDictionaryDarkColor.globalGreyGrey6,
        grey7 = StyleDictionaryDarkColor.globalGreyGrey7,
        grey8 = StyleDictionaryDarkColor.globalGreyGrey8,
        grey9 = StyleDictionaryDarkColor.globalGreyGrey9,
        grey10 = StyleDictionaryDarkColor.globalGreyGrey10,
        grey11 = StyleDictionaryDarkColor.globalGreyGrey11,
        miscellaneous = Miscellaneous(
            blue = StyleDictionaryDarkColor.globalMiscellaneousMiscellaneousBlu,
            green = StyleDictionaryDarkColor.globalMiscellaneousMiscellaneousGreen
        ),
        alert1 = StyleDictionaryDarkColor.globalSignalSignalAlert1,
        alert2 = StyleDictionaryDarkColor.globalSignalSignalAlert2,
        alert3 = StyleDictionaryDarkColor.globalSignalSignalAlert3,
        info1 = StyleDictionaryDarkColor.globalSignalSignalInfo1,
        success1 = StyleDictionaryDarkColor.globalSignalSignalSuccess1,
        warning1 = StyleDictionaryDarkColor.globalSignalSignalWarning1
    ),
    interactive = InteractiveColors(
        accent = Accent(
            active = StyleDictionaryDarkColor.interactiveAccentAccentActive,
            default = StyleDictionaryDarkColor.interactiveAccentAccentDefault,
            disabled = StyleDictionaryDarkColor.interactiveAccentAccentDisabled,
            pressed = StyleDictionaryDarkColor.interactiveAccentAccentPressed
        ),
        base = Base(
            active1 = StyleDictionaryDarkColor.interactiveBaseBaseActive1,
            active2 = StyleDictionaryDarkColor.interactiveBaseBaseActive2,
            active3 = StyleDictionaryDarkColor.interactiveBaseBaseActive3,
            default = StyleDictionaryDarkColor.interactiveBaseBaseDefault,
            disabled = StyleDictionaryDarkColor.interactiveBaseBaseDisabled,
            pressed1 = StyleDictionaryDarkColor.interactiveBaseBasePressed1,
            pressed2 = StyleDictionaryDarkColor.interactiveBaseBasePressed2,
            pressed3 = StyleDictionaryDarkColor.interactiveBaseBasePressed3
        ),
        semanticDanger = SemanticDanger(
            active = StyleDictionaryDarkColor.interactiveSemanticDangerActive,
            default = StyleDictionaryDarkColor.interactiveSemanticDangerDefault,
            disabled = StyleDictionaryDarkColor.interactiveSemanticDangerDisabled,
            pressed = StyleDictionaryDarkColor.interactiveSemanticDangerPressed
        )
    ),
    onSurface = OnSurface(
        accent = StyleDictionaryDarkColor.onSurfaceAccentOnSurfaceAccent1,
        base0 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface0,
        base1 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface1,
        base2 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface2,
        base3 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface3,
        base4 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface4,
        base5 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface5,
        base6 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface6,
        base7 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface7,
        base8 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface8,
        base9 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface9,
        base10 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface10,
        base11 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface11,
        miscellaneous = Miscellaneous(
            blue = StyleDictionaryDarkColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousBlu,
            green = StyleDictionaryDarkColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousGreen
        ),
        alert1 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalAlert1,
        alert2 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalAlert2,
        info = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalInfo1,
        success = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalSuccess1,
        warning = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalWarning1
    ),
    stroke1 = StyleDictionaryDarkColor.strokeStroke1,
    stroke2 = StyleDictionaryDarkColor.strokeStroke2,
    stroke3 = StyleDictionaryDarkColor.strokeStroke3,
    stroke4 = StyleDictionaryDarkColor.strokeStroke4,
    surface0 = StyleDictionaryDarkColor.surfaceSurface0,
    surface1 = StyleDictionaryDarkColor.surfaceSurface1,
    surface2 = StyleDictionaryDarkColor.surfaceSurface2,
    surface3 = StyleDictionaryDarkColor.surfaceSurface3,
    typography = TypographyColors(
        label1 = StyleDictionaryDarkColor.typographyLabel1,
        label2 = StyleDictionaryDarkColor.typographyLabel2,
        accent1 = StyleDictionaryDarkColor.typographyLabelAccent1,
        alert1 = StyleDictionaryDarkColor.typographyLabelAlert1,
        text1 = StyleDictionaryDarkColor.typographyText1,
        text2 = StyleDictionaryDarkColor.typographyText2,
        text3 = StyleDictionaryDarkColor.typographyText3,
        text4 = StyleDictionaryDarkColor.typographyText4,
        text5 = StyleDictionaryDarkColor.typographyText5,
        label3 = StyleDictionaryDarkColor.typographyText3
    )
)
