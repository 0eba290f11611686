/*
 * Enumerates exactly two choices, FIRST and SECOND, for picking a thumb.
 */
package com.dorrabex.lamborghini_design_system.slider

enum class ReferenceThumb { FIRST, SECOND }
