/*
 * Converts dealers into sharing options keyed by dealer id.
 */
@file:JvmName("DealerDetailsKt")

package com.dorrabex.qualaza.garage.domain.models

import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption

fun List<DealerDetails>.toSharedWithOptionList(): List<SharedWithOption> {
    // A null name becomes an empty label, and order and duplicates are kept.
    return this.map { dealer ->
        SharedWithOption(dealer.id, dealer.name ?: "")
    }
}
