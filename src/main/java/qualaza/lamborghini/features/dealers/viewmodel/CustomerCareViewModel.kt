/*
 * Reads every CustomerCare entry from the repository once, when the view model is built, and
 * exposes it as read-only LiveData. Nothing here posts to it again, so observers always see that
 * first list.
 */
package qualaza.lamborghini.features.dealers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import qualaza.lamborghini.core.domain.entities.customercare.CustomerCare
import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository
import javax.inject.Inject

class CustomerCareViewModel @Inject constructor(
    customerCareRepository: CustomerCareRepository
) : ViewModel() {

    private val allCustomerCare = customerCareRepository.getAllCustomerCare()
    private val _customerCare = MutableLiveData(allCustomerCare)
    val customerCare: LiveData<List<CustomerCare>> = _customerCare

}
