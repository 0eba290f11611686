/*
 * Assembles the light-theme palette as one TokensColorPalette, filling its nested groups (bull
 * tones, global, interactive, on-surface and typography colors) and its loose stroke and surface
 * slots with values read from StyleDictionaryLightColor. Nothing is computed here; each entry is a
 * direct read of a dictionary value. Models.kt uses the finished object as the default of
 * localTokensColorPaletteLight, so a composable that reads that local with no provider above it
 * gets these colors. The two Miscellaneous groups are the only places where values are bound by
 * parameter name rather than by position.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryLightColor

/**
 * Every argument apart from blue and green is matched to its constructor parameter by position
 * alone. The order here must therefore follow the parameter order of TokensColorPalette and of
 * each nested group. Where neighbouring parameters share a type, inserting or reordering a
 * parameter still compiles, but it shifts every later color into the wrong slot. For example, the
 * four stroke values and then the four surface values go straight to TokensColorPalette, between
 * OnSurface and TypographyColors, with no group to guard them. As a top-level property, this value
 * is initialized once, when its file class first loads, and every reader shares that same
 * instance.
 */
val lightTokensColorPalette =
  TokensColorPalette(
    BullTones(
      StyleDictionaryLightColor.bullTonesBlue,
    ),
    GlobalColors(
      StyleDictionaryLightColor.globalAccentAccent1,
      StyleDictionaryLightColor.globalAccentAccent2,
      StyleDictionaryLightColor.globalAccentAccent3,
      StyleDictionaryLightColor.globalBrandBrand1,
      StyleDictionaryLightColor.globalBrandBrand2,
      StyleDictionaryLightColor.globalGreyGrey0,
      StyleDictionaryLightColor.globalGreyGrey1,
      StyleDictionaryLightColor.globalGreyGrey2,
      StyleDictionaryLightColor.globalGreyGrey3,
      StyleDictionaryLightColor.globalGreyGrey4,
      StyleDictionaryLightColor.globalGreyGrey5,
      StyleDictionaryLightColor.globalGreyGrey6,
      StyleDictionaryLightColor.globalGreyGrey7,
      StyleDictionaryLightColor.globalGreyGrey8,
      StyleDictionaryLightColor.globalGreyGrey9,
      StyleDictionaryLightColor.globalGreyGrey10,
      StyleDictionaryLightColor.globalGreyGrey11,
      Miscellaneous(
        blue = StyleDictionaryLightColor.globalMiscellaneousMiscellaneousBlu,
        green = StyleDictionaryLightColor.globalMiscellaneousMiscellaneousGreen,
      ),
      StyleDictionaryLightColor.globalSignalSignalAlert1,
      StyleDictionaryLightColor.globalSignalSignalAlert2,
      StyleDictionaryLightColor.globalSignalSignalAlert3,
      StyleDictionaryLightColor.globalSignalSignalInfo1,
      StyleDictionaryLightColor.globalSignalSignalSuccess1,
      StyleDictionaryLightColor.globalSignalSignalWarning1,
    ),
    InteractiveColors(
      Accent(
        StyleDictionaryLightColor.interactiveAccentAccentActive,
        StyleDictionaryLightColor.interactiveAccentAccentDefault,
        StyleDictionaryLightColor.interactiveAccentAccentDisabled,
        StyleDictionaryLightColor.interactiveAccentAccentPressed,
      ),
      Base(
        StyleDictionaryLightColor.interactiveBaseBaseActive1,
        StyleDictionaryLightColor.interactiveBaseBaseActive2,
        StyleDictionaryLightColor.interactiveBaseBaseActive3,
        StyleDictionaryLightColor.interactiveBaseBaseDefault,
        StyleDictionaryLightColor.interactiveBaseBaseDisabled,
        StyleDictionaryLightColor.interactiveBaseBasePressed1,
        StyleDictionaryLightColor.interactiveBaseBasePressed2,
        StyleDictionaryLightColor.interactiveBaseBasePressed3,
      ),
      SemanticDanger(
        StyleDictionaryLightColor.interactiveSemanticDangerActive,
        StyleDictionaryLightColor.interactiveSemanticDangerDefault,
        StyleDictionaryLightColor.interactiveSemanticDangerDisabled,
        StyleDictionaryLightColor.interactiveSemanticDangerPressed,
      ),
    ),
    OnSurface(
      StyleDictionaryLightColor.onSurfaceAccentOnSurfaceAccent1,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface0,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface1,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface2,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface3,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface4,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface5,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface6,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface7,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface8,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface9,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface10,
      StyleDictionaryLightColor.onSurfaceBaseOnSurface11,
      Miscellaneous(
        blue = StyleDictionaryLightColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousBlu,
        green = StyleDictionaryLightColor.onSurfaceMiscellaneousOnSurfaceMiscellaneousGreen,
      ),
      StyleDictionaryLightColor.onSurfaceSignalOnSurfaceSignalAlert1,
      StyleDictionaryLightColor.onSurfaceSignalOnSurfaceSignalAlert2,
      StyleDictionaryLightColor.onSurfaceSignalOnSurfaceSignalInfo1,
      StyleDictionaryLightColor.onSurfaceSignalOnSurfaceSignalSuccess1,
      StyleDictionaryLightColor.onSurfaceSignalOnSurfaceSignalWarning1,
    ),
    StyleDictionaryLightColor.strokeStroke1,
    StyleDictionaryLightColor.strokeStroke2,
    StyleDictionaryLightColor.strokeStroke3,
    StyleDictionaryLightColor.strokeStroke4,
    StyleDictionaryLightColor.surfaceSurface0,
    StyleDictionaryLightColor.surfaceSurface1,
    StyleDictionaryLightColor.surfaceSurface2,
    StyleDictionaryLightColor.surfaceSurface3,
    TypographyColors(
      StyleDictionaryLightColor.typographyLabel1,
      StyleDictionaryLightColor.typographyLabel2,
      StyleDictionaryLightColor.typographyLabelAccent1,
      StyleDictionaryLightColor.typographyLabelAlert1,
      StyleDictionaryLightColor.typographyText1,
      StyleDictionaryLightColor.typographyText2,
      StyleDictionaryLightColor.typographyText3,
      StyleDictionaryLightColor.typographyText4,
      StyleDictionaryLightColor.typographyText5,
      StyleDictionaryLightColor.typographyText3,
    ),
  )
