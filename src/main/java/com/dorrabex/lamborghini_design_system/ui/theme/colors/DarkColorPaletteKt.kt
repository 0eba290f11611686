@file:JvmName("DarkColorPaletteKt")

package com.dorrabex.lamborghini_design_system.ui.theme.colors

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryDarkColor

/**
 * Dark palette that fills every slot from the same-named token in StyleDictionaryDarkColor. Token
 * names carry the full path, so onSurfaceSignalOnSurfaceSignalAlert1 feeds onSurface.signalAlert1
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
        accentAccent1 = StyleDictionaryDarkColor.globalAccentAccent1,
        accentAccent2 = StyleDictionaryDarkColor.globalAccentAccent2,
        accentAccent3 = StyleDictionaryDarkColor.globalAccentAccent3,
        brandBrand1 = StyleDictionaryDarkColor.globalBrandBrand1,
        brandBrand2 = StyleDictionaryDarkColor.globalBrandBrand2,
        greyGrey0 = StyleDictionaryDarkColor.globalGreyGrey0,
        greyGrey1 = StyleDictionaryDarkColor.globalGreyGrey1,
        greyGrey2 = StyleDictionaryDarkColor.globalGreyGrey2,
        greyGrey3 = StyleDictionaryDarkColor.globalGreyGrey3,
        greyGrey4 = StyleDictionaryDarkColor.globalGreyGrey4,
        greyGrey5 = StyleDictionaryDarkColor.globalGreyGrey5,
        greyGrey6 = StyleDictionaryDarkColor.globalGreyGrey6,
        greyGrey7 = StyleDictionaryDarkColor.globalGreyGrey7,
        greyGrey8 = StyleDictionaryDarkColor.globalGreyGrey8,
        greyGrey9 = StyleDictionaryDarkColor.globalGreyGrey9,
        greyGrey10 = StyleDictionaryDarkColor.globalGreyGrey10,
        greyGrey11 = StyleDictionaryDarkColor.globalGreyGrey11,
        miscellaneous = Miscellaneous(
            miscellaneousBlu = StyleDictionaryDarkColor.globalMiscellaneousMiscellaneousBlu,
            miscellaneousGreen = StyleDictionaryDarkColor.globalMiscellaneousMiscellaneousGreen
        ),
        signalAlert1 = StyleDictionaryDarkColor.globalSignalSignalAlert1,
        signalAlert2 = StyleDictionaryDarkColor.globalSignalSignalAlert2,
        signalAlert3 = StyleDictionaryDarkColor.globalSignalSignalAlert3,
        signalInfo1 = StyleDictionaryDarkColor.globalSignalSignalInfo1,
        signalSuccess1 = StyleDictionaryDarkColor.globalSignalSignalSuccess1,
        signalWarning1 = StyleDictionaryDarkColor.globalSignalSignalWarning1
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
        accentOnSurfaceAccent1 = StyleDictionaryDarkColor.onSurfaceAccentOnSurfaceAccent1,
        baseOnSurface0 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface0,
        baseOnSurface1 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface1,
        baseOnSurface2 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface2,
        baseOnSurface3 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface3,
        baseOnSurface4 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface4,
        baseOnSurface5 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface5,
        baseOnSurface6 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface6,
        baseOnSurface7 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface7,
        baseOnSurface8 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface8,
        baseOnSurface9 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface9,
        baseOnSurface10 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface10,
        baseOnSurface11 = StyleDictionaryDarkColor.onSurfaceBaseOnSurface11,
        miscellaneous = Miscellaneous(
            miscellaneousBlu = StyleDictionaryDarkColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousBlu,
            miscellaneousGreen = StyleDictionaryDarkColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousGreen
        ),
        signalAlert1 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalAlert1,
        signalAlert2 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalAlert2,
        signalInfo1 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalInfo1,
        signalSuccess1 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalSuccess1,
        signalWarning1 = StyleDictionaryDarkColor.onSurfaceSignalOnSurfaceSignalWarning1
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
        labelAccent1 = StyleDictionaryDarkColor.typographyLabelAccent1,
        labelAlert1 = StyleDictionaryDarkColor.typographyLabelAlert1,
        text1 = StyleDictionaryDarkColor.typographyText1,
        text2 = StyleDictionaryDarkColor.typographyText2,
        text3 = StyleDictionaryDarkColor.typographyText3,
        text4 = StyleDictionaryDarkColor.typographyText4,
        text5 = StyleDictionaryDarkColor.typographyText5
    )
)
