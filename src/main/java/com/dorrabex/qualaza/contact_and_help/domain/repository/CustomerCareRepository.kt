/*
 * Gives synchronous, non-suspending access to the full list of customer-care entries.
 */
package com.dorrabex.qualaza.contact_and_help.domain.repository

import com.dorrabex.qualaza.auth.registration.domain.models.CustomerCare

interface CustomerCareRepository {
    fun getAllCustomerCare(): List<CustomerCare>
}
