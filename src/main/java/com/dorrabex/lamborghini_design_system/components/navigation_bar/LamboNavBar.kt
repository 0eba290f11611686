package com.dorrabex.lamborghini_design_system.components.navigation_bar

import androidx.compose.runtime.Composable

/* ====================================================
   ================= NavBar Element ===================
   ==================================================== */
val LamboNavBarLabel = @Composable {
    // Only the label is set, so the icon, active state, theme and text style keep their defaults.
    LamboNavbarElement(
        text = "Label",
    )
}
