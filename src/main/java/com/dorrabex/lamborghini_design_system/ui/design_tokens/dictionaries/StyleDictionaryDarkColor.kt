/*
 * Defines the dark-theme palette as fixed, fully opaque Compose colors written as 0xAARRGGBB with
 * alpha FF. A global layer holds the raw scales (a twelve-step grey ramp, accents, signals, brand
 * and miscellaneous hues). The interactive, on-surface, stroke, surface and typography groups
 * repeat those hex values as literals rather than referencing them. Changing a global color
 * therefore leaves every role sharing its hex untouched, so each must be edited separately.
 */
package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.graphics.Color

/**
 * A singleton, so each color is built once on first access and then shared by all callers.
 */
object StyleDictionaryDarkColor {
    val bullTonesBlue = Color(0xFF3065D0)
    val globalAccentAccent1 = Color(0xFFFFC000)
    val globalAccentAccent2 = Color(0xFFCC9A00)
    val globalAccentAccent3 = Color(0xFF997300)
    val globalBrandBrand1 = Color(0xFFFFFFFF)
    val globalBrandBrand2 = Color(0xFF000000)
    /**
     * Grey0 is white and Grey11 is black, and the steps between darken steadily; for example,
     * Grey7 is 0x626262.
     */
    val globalGreyGrey0 = Color(0xFFFFFFFF)
    val globalGreyGrey1 = Color(0xFFF5F5F5)
    val globalGreyGrey2 = Color(0xFFDCDCDC)
    val globalGreyGrey3 = Color(0xFFC4C4C4)
    val globalGreyGrey4 = Color(0xFFABABAB)
    val globalGreyGrey5 = Color(0xFF969696)
    val globalGreyGrey6 = Color(0xFF7D7D7D)
    val globalGreyGrey7 = Color(0xFF626262)
    val globalGreyGrey8 = Color(0xFF494949)
    val globalGreyGrey9 = Color(0xFF313131)
    val globalGreyGrey10 = Color(0xFF181818)
    val globalGreyGrey11 = Color(0xFF000000)
    val globalMiscellaneousMiscellaneousBlu = Color(0xFF1E90FF)
    val globalMiscellaneousMiscellaneousGreen = Color(0xFF5EDF93)
    val globalSignalSignalAlert1 = Color(0xFFE62D37)
    val globalSignalSignalAlert2 = Color(0xFFC91821)
    val globalSignalSignalAlert3 = Color(0xFF9B121A)
    val globalSignalSignalInfo1 = Color(0xFF2D73D7)
    val globalSignalSignalSuccess1 = Color(0xFF37D200)
    val globalSignalSignalWarning1 = Color(0xFFFF822D)
    /**
     * Accent states reuse the accent scale: Active matches Accent1, Pressed matches Accent2 and
     * Default matches Accent3. Disabled takes Grey7, the same 0x626262 used by every Disabled
     * token in this object.
     */
    val interactiveAccentAccentActive = Color(0xFFFFC000)
    val interactiveAccentAccentDefault = Color(0xFF997300)
    val interactiveAccentAccentDisabled = Color(0xFF626262)
    val interactiveAccentAccentPressed = Color(0xFFCC9A00)
    val interactiveBaseBaseActive1 = Color(0xFF181818)
    val interactiveBaseBaseActive2 = Color(0xFFFFFFFF)
    val interactiveBaseBaseActive3 = Color(0xFF313131)
    val interactiveBaseBaseDefault = Color(0xFFABABAB)
    val interactiveBaseBaseDisabled = Color(0xFF626262)
    val interactiveBaseBasePressed1 = Color(0xFF313131)
    val interactiveBaseBasePressed2 = Color(0xFFC4C4C4)
    val interactiveBaseBasePressed3 = Color(0xFF494949)
    /**
     * Danger states map onto the alert scale the same way: Active is Alert1, Pressed is Alert2 and
     * Default is Alert3.
     */
    val interactiveSemanticDangerActive = Color(0xFFE62D37)
    val interactiveSemanticDangerDefault = Color(0xFF9B121A)
    val interactiveSemanticDangerDisabled = Color(0xFF626262)
    val interactiveSemanticDangerPressed = Color(0xFFC91821)
    val onSurfaceAccentOnSurfaceAccent1 = Color(0xFFFFC000)
    /**
     * On-surface steps 0 to 11 carry the grey ramp values step for step.
     */
    val onSurfaceBaseOnSurface0 = Color(0xFFFFFFFF)
    val onSurfaceBaseOnSurface1 = Color(0xFFF5F5F5)
    val onSurfaceBaseOnSurface2 = Color(0xFFDCDCDC)
    val onSurfaceBaseOnSurface3 = Color(0xFFC4C4C4)
    val onSurfaceBaseOnSurface4 = Color(0xFFABABAB)
    val onSurfaceBaseOnSurface5 = Color(0xFF969696)
    val onSurfaceBaseOnSurface6 = Color(0xFF7D7D7D)
    val onSurfaceBaseOnSurface7 = Color(0xFF626262)
    val onSurfaceBaseOnSurface8 = Color(0xFF494949)
    val onSurfaceBaseOnSurface9 = Color(0xFF313131)
    val onSurfaceBaseOnSurface10 = Color(0xFF181818)
    val onSurfaceBaseOnSurface11 = Color(0xFF000000)
    val onSurfaceMiscellaneousOnSurfaceMiscellaneousBlu = Color(0xFF1E90FF)
    val onSurfaceMiscellaneousOnSurfaceMiscellaneousGreen = Color(0xFF5EDF93)
    val onSurfaceSignalOnSurfaceSignalAlert1 = Color(0xFFE62D37)
    val onSurfaceSignalOnSurfaceSignalAlert2 = Color(0xFF9B121A)
    val onSurfaceSignalOnSurfaceSignalInfo1 = Color(0xFF2D73D7)
    val onSurfaceSignalOnSurfaceSignalSuccess1 = Color(0xFF37D200)
    val onSurfaceSignalOnSurfaceSignalWarning1 = Color(0xFFFF822D)
    /**
     * Strokes 1 to 4 equal Grey6 through Grey9, so a higher stroke number is darker.
     */
    val strokeStroke1 = Color(0xFF7D7D7D)
    val strokeStroke2 = Color(0xFF626262)
    val strokeStroke3 = Color(0xFF494949)
    val strokeStroke4 = Color(0xFF313131)
    /**
     * Surfaces rise from black through Grey10, Grey9 and Grey8, so a higher surface number is
     * lighter in this dark theme.
     */
    val surfaceSurface0 = Color(0xFF000000)
    val surfaceSurface1 = Color(0xFF181818)
    val surfaceSurface2 = Color(0xFF313131)
    val surfaceSurface3 = Color(0xFF494949)
    val typographyLabel1 = Color(0xFF000000)
    val typographyLabel2 = Color(0xFFFFFFFF)
    val typographyLabelAccent1 = Color(0xFFFFC000)
    val typographyLabelAlert1 = Color(0xFFE62D37)
    /**
     * Text 1 to 5 equal Grey1 through Grey5, getting darker as the number rises.
     */
    val typographyText1 = Color(0xFFF5F5F5)
    val typographyText2 = Color(0xFFDCDCDC)
    val typographyText3 = Color(0xFFC4C4C4)
    val typographyText4 = Color(0xFFABABAB)
    val typographyText5 = Color(0xFF969696)
}
