/*
 * Declares one non-suspending call that returns every CustomerCare entry as a list.
 */
package qualaza.lamborghini.core.domain.repository.customercare

import qualaza.lamborghini.core.domain.entities.customercare.CustomerCare

interface CustomerCareRepository {
    fun getAllCustomerCare():List<CustomerCare>
}
