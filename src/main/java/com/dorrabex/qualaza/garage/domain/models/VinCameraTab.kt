/*
 * Two tab items whose labels come from TranslationProvider lookups, run once when the enum class
 * is first initialized.
 */
package com.dorrabex.qualaza.garage.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class VinCameraTab(override val label: String) : TabItem {
    CAR_VIN(label = TranslationProvider.translateString("add_vehicle_car_vin")),
    QR_CODE(label = TranslationProvider.translateString("add_vehicle_qr_code"))
}
