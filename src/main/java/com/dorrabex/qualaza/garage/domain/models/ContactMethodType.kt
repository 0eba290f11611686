package com.dorrabex.qualaza.garage.domain.models

/**
 * Describe the type of a contact method
 *
 * @param toRequest Contains the mapping of the value required in the request
 */
enum class ContactMethodType(val toRequest: String) {
    /**
     * toRequest holds the lowercase value sent in requests, not the enum name.
     */
    EMAIL("email"),
    PHONE("phone");
}
