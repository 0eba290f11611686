/*
 * A picker value paired with the precision used for its unit.
 */
package com.dorrabex.qualaza.controls.presentation

import com.dorrabex.qualaza.core.data.unit_measure.Precision

data class CustomValue(

    val customValue: Int,

    val precision: Precision

)
