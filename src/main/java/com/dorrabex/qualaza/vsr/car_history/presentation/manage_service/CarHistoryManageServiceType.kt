/*
 * Service kinds. Only Official additionally requires a dealer before continuing.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

enum class CarHistoryManageServiceType {
    Official,
    Other
}
