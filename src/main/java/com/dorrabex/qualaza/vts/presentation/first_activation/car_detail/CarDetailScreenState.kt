/*
 * Immutable screen state: the car fields start null until filled, and colorList takes a fresh
 * vtsColorList() whenever no list is passed.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.car_detail

import com.dorrabex.qualaza.controls.domain.ColorListItem
import com.dorrabex.qualaza.controls.domain.vtsColorList
import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class CarDetailScreenState(
    val carColor: Long? = null,
    val carImage : String? = null,
    val vehicleModel: CarModel? = null,
    val colorList: List<ColorListItem> = vtsColorList()
)
