/*
 * Builds the four translated reason labels for removing a garage vehicle, in fixed order, once
 * when this top-level value is initialized.
 */
package com.dorrabex.qualaza.garage.domain.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

val removeVehicleReasons: List<String> = listOf(
    TranslationProvider.translateString("confirm_remove_car_first_option"),
    TranslationProvider.translateString("confirm_remove_car_second_option"),
    TranslationProvider.translateString("confirm_remove_car_third_option"),
    TranslationProvider.translateString("confirm_remove_car_fourth_option")
)
