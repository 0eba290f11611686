/*
 * Gathers drawable resource ids for quick action icons, so callers refer to them through these
 * properties.
 */
package com.dorrabex.lamborghini_design_system.components.quick_actions

import com.dorrabex.lamborghini_design_system.R

object LamboQuickActionIcon {
    val downloadIco = R.drawable.ic_download
    val rightArrowIco = R.drawable.ic_arrow_right
    val carActiveIco = R.drawable.ic_car_active_small
    val carTransportMode = R.drawable.ic_transport_mode
}
