/*
 * Lists the two kinds of document owner, user or dealer, used by DocumentOwner.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

enum class DocumentOwnerType {
    USER,
    DEALER
}
