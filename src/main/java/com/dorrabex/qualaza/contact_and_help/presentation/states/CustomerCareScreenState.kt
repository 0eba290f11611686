/*
 * Holds the customer-care entries for their screen and starts as null.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.auth.registration.domain.models.CustomerCare

data class CustomerCareScreenState(
    val customerCareList: List<CustomerCare>? = null,
)
