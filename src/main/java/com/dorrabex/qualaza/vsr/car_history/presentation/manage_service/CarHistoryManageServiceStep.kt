/*
 * Ordered steps of the service flow. DONE is terminal for both step functions.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

enum class CarHistoryManageServiceStep {
    SELECT_SERVICE_TYPE,

    FILL_OFFICIAL_SERVICE_DETAILS,
    FILL_OTHER_SERVICE_DETAILS,

    DONE,
}
