package com.dorrabex.lamborghini_design_system.file_selection

/**
 * Where a file was taken, in decimal degrees: south latitudes and west longitudes are negative.
 */
data class FileLocation(val latitude: Double, val longitude: Double)
