/*
 * Holds the light-theme color palette as fixed Compose colors, each built from a 32-bit ARGB
 * literal whose top byte ff makes it fully opaque. The global groups define base ramps and signal
 * colors. The interactive, on-surface, stroke, surface and typography groups repeat those same
 * literals instead of referring to them. Because each value is its own literal, editing a global
 * color leaves every matching role color unchanged, so related entries have to be updated
 * together.
 */
package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.graphics.Color

/**
 * Object to hold all Light Color theme values for UI components.
 * Provides design tokens for Color.
 */
object StyleDictionaryLightColor {
    val bullTonesBlue: Color = Color(0xff3065d0)
    val globalAccentAccent1: Color = Color(0xff917300)
    val globalAccentAccent2: Color = Color(0xff665100)
    val globalAccentAccent3: Color = Color(0xff423500)
    val globalBrandBrand1: Color = Color(0xff000000)
    val globalBrandBrand2: Color = Color(0xffffffff)
    /**
     * The grey ramp runs from black at index 0 to white at index 11 with equal red, green and blue
     * channels, so a higher index is lighter.
     */
    val globalGreyGrey0: Color = Color(0xff000000)
    val globalGreyGrey1: Color = Color(0xff181818)
    val globalGreyGrey2: Color = Color(0xff313131)
    val globalGreyGrey3: Color = Color(0xff494949)
    val globalGreyGrey4: Color = Color(0xff626262)
    val globalGreyGrey5: Color = Color(0xff7d7d7d)
    val globalGreyGrey6: Color = Color(0xff969696)
    val globalGreyGrey7: Color = Color(0xffababab)
    val globalGreyGrey8: Color = Color(0xffc4c4c4)
    val globalGreyGrey9: Color = Color(0xffdcdcdc)
    val globalGreyGrey10: Color = Color(0xfff5f5f5)
    val globalGreyGrey11: Color = Color(0xffffffff)
    val globalMiscellaneousMiscellaneousBlu: Color = Color(0xff1e90ff)
    val globalMiscellaneousMiscellaneousGreen: Color = Color(0xff5edf93)
    val globalSignalSignalAlert1: Color = Color(0xffe62d37)
    val globalSignalSignalAlert2: Color = Color(0xffaf1820)
    val globalSignalSignalAlert3: Color = Color(0xff821218)
    val globalSignalSignalInfo1: Color = Color(0xff2328ff)
    val globalSignalSignalSuccess1: Color = Color(0xff23a046)
    val globalSignalSignalWarning1: Color = Color(0xfff5a500)
    /**
     * Active, pressed and default reuse accent 1, 2 and 3 in that order, and disabled takes the
     * grey 8 value.
     */
    val interactiveAccentAccentActive: Color = Color(0xff917300)
    val interactiveAccentAccentDefault: Color = Color(0xff423500)
    val interactiveAccentAccentDisabled: Color = Color(0xffc4c4c4)
    val interactiveAccentAccentPressed: Color = Color(0xff665100)
    /**
     * Base states draw on the grey ramp: active 1 to 3 match grey 10, 0 and 9, default is grey 4,
     * disabled is grey 7, and pressed 1 to 3 match grey 9, 3 and 8.
     */
    val interactiveBaseBaseActive1: Color = Color(0xfff5f5f5)
    val interactiveBaseBaseActive2: Color = Color(0xff000000)
    val interactiveBaseBaseActive3: Color = Color(0xffdcdcdc)
    val interactiveBaseBaseDefault: Color = Color(0xff626262)
    val interactiveBaseBaseDisabled: Color = Color(0xffababab)
    val interactiveBaseBasePressed1: Color = Color(0xffdcdcdc)
    val interactiveBaseBasePressed2: Color = Color(0xff494949)
    val interactiveBaseBasePressed3: Color = Color(0xffc4c4c4)
    /**
     * Danger states follow the accent pattern with the alert colors: active is alert 1, pressed is
     * alert 2, default is alert 3, and disabled is grey 8.
     */
    val interactiveSemanticDangerActive: Color = Color(0xffe62d37)
    val interactiveSemanticDangerDefault: Color = Color(0xff821218)
    val interactiveSemanticDangerDisabled: Color = Color(0xffc4c4c4)
    val interactiveSemanticDangerPressed: Color = Color(0xffaf1820)
    val onSurfaceAccentOnSurfaceAccent1: Color = Color(0xff917300)
    /**
     * Indexes 0 to 11 repeat the grey ramp value for value.
     */
    val onSurfaceBaseOnSurface0: Color = Color(0xff000000)
    val onSurfaceBaseOnSurface1: Color = Color(0xff181818)
    val onSurfaceBaseOnSurface2: Color = Color(0xff313131)
    val onSurfaceBaseOnSurface3: Color = Color(0xff494949)
    val onSurfaceBaseOnSurface4: Color = Color(0xff626262)
    val onSurfaceBaseOnSurface5: Color = Color(0xff7d7d7d)
    val onSurfaceBaseOnSurface6: Color = Color(0xff969696)
    val onSurfaceBaseOnSurface7: Color = Color(0xffababab)
    val onSurfaceBaseOnSurface8: Color = Color(0xffc4c4c4)
    val onSurfaceBaseOnSurface9: Color = Color(0xffdcdcdc)
    val onSurfaceBaseOnSurface10: Color = Color(0xfff5f5f5)
    val onSurfaceBaseOnSurface11: Color = Color(0xffffffff)
    val onSurfaceMiscellaneousOnSurfaceMiscellaneousBlu: Color = Color(0xff1e90ff)
    val onSurfaceMiscellaneousOnSurfaceMiscellaneousGreen: Color = Color(0xff5edf93)
    val onSurfaceSignalOnSurfaceSignalAlert1: Color = Color(0xffe62d37)
    val onSurfaceSignalOnSurfaceSignalAlert2: Color = Color(0xff821218)
    val onSurfaceSignalOnSurfaceSignalInfo1: Color = Color(0xff2328ff)
    val onSurfaceSignalOnSurfaceSignalSuccess1: Color = Color(0xff23a046)
    val onSurfaceSignalOnSurfaceSignalWarning1: Color = Color(0xfff5a500)
    /**
     * Strokes 1 to 4 equal grey 6 to 9, so they get lighter as the index rises.
     */
    val strokeStroke1: Color = Color(0xff969696)
    val strokeStroke2: Color = Color(0xffababab)
    val strokeStroke3: Color = Color(0xffc4c4c4)
    val strokeStroke4: Color = Color(0xffdcdcdc)
    /**
     * Surfaces run the other way from the grey ramp: surface 0 is white, and surfaces 1 to 3 match
     * grey 10, 9 and 8.
     */
    val surfaceSurface0: Color = Color(0xffffffff)
    val surfaceSurface1: Color = Color(0xfff5f5f5)
    val surfaceSurface2: Color = Color(0xffdcdcdc)
    val surfaceSurface3: Color = Color(0xffc4c4c4)
    val typographyLabel1: Color = Color(0xffffffff)
    val typographyLabel2: Color = Color(0xff000000)
    val typographyLabelAccent1: Color = Color(0xff917300)
    val typographyLabelAlert1: Color = Color(0xffe62d37)
    /**
     * Text 1 to 5 match grey 1 to 5, so text 1 is the darkest.
     */
    val typographyText1: Color = Color(0xff181818)
    val typographyText2: Color = Color(0xff313131)
    val typographyText3: Color = Color(0xff494949)
    val typographyText4: Color = Color(0xff626262)
    val typographyText5: Color = Color(0xff7d7d7d)
}
