/*
 * Pairs each Pilopa button state with a fixed string, held in text.
 */
package com.dorrabex.qualaza.connectivity.services.pilopa

enum class PilopaButtonStatus(val text: String) {
    CONFIGURATION_KO("pilopa_configure"),
    AUTHORISATION_KO("authorisation_needed"),
    READY("ready_to_park"),
    SYNC_ERROR("sync_error"),
    ERROR_500("pilopa_sync_error_500"),
    NOT_AVAILABLE("service_not_available")
}
