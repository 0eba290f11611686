/*
 * Builds the save-to-virtual-garage URL in a viewModelScope coroutine and passes it to the
 * callback, so the callback runs after getConfiguratorUrl returns.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.networking.utils.getConfiguratorUrl

import kotlinx.coroutines.launch

class CarConfiguratorViewModel: ViewModel() {

    fun getCarConfiguratorUrl(url:(String)->Unit) {
        viewModelScope.launch {
            val configuratorUrl = getConfiguratorUrl()
            // No separator is inserted, so the base URL must end with a slash.
            url("${configuratorUrl}rest/1/initiatesavetovirtualgarage")
        }
    }

}
