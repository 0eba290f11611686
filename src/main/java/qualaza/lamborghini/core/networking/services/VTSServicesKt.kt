/*
 * Defines two relative path constants, one a template with two %s slots.
 */
@file:JvmName("VTSServicesKt")

package qualaza.lamborghini.core.networking.services

const val DECRYPT_VTS_URL = "msgservice/vts/config/decrypt"

/**
 * Formatting with a and b yields vts/fal/v1/Lamborghini/a/vehicles/b/configuration.
 */
const val VTS_SET_CONFIGURATION_URL = "vts/fal/v1/Lamborghini/%s/vehicles/%s/configuration"
