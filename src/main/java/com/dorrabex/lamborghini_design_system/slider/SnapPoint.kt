/*
 * Wraps one optional Float position, null by default, with data-class equality.
 */
package com.dorrabex.lamborghini_design_system.slider

data class SnapPoint(val position: Float? = null)
