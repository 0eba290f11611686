/*
 * Reads the customer care list once from the repository while the view model is built, and exposes
 * it through a read-only state flow.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.contact_and_help.domain.repository.CustomerCareRepository
import com.dorrabex.qualaza.contact_and_help.presentation.states.CustomerCareScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The repository is not kept as a property, so this instance never reloads the list.
 */
class CustomerCareViewModel(customerCareRepository: CustomerCareRepository) : ViewModel() {
    private val _customerCareScreenState = MutableStateFlow(CustomerCareScreenState())
    val customerCareScreenState = _customerCareScreenState.asStateFlow()

    init {
        _customerCareScreenState.update(
            customerCareList = customerCareRepository.getAllCustomerCare()
        )
    }
}
