@file:JvmName("EditDashboardStateKt")

package com.dorrabex.qualaza.home_page.presentation.states

import androidx.compose.foundation.ExperimentalFoundationApi

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 *  Method used to start loading the editor screen.
 *
 *  @receiver: state of the screen that supports the ability to edit it.
 */
fun MutableStateFlow<EditDashboardState>.startLoading() =
    update { it.copy(isLoading = true) }

/**
 *  Method used to stop loading the screen and make it complete and usable.
 *
 *  @receiver: state of the screen that supports the ability to edit it.
 */
fun MutableStateFlow<EditDashboardState>.stopLoading() =
    update { it.copy(isLoading = false) }

/**
 *  Method used to update the state of the @EditDashboardState class, allowing one to pass as
 *  parameter only the values that must be updated.
 *
 *  @param: isLoading = indicates if the dashboard is ready to be edited or not.
 *
 *  @param: vehicleIdentifier = VIN number of the editing car.
 *
 *  @param: carImageUrl = link pointing to the car image that is added to the dashboard.
 *
 *  @param: carModel = object that makes information available about the vehicle that is added to
 *                     the dashboard.
 *
 *  @param: widgetConfiguration object that contains information about the current widget.
 *
 *  @param: customColorsList = list of the available customization colors.
 *
 *  @param: shouldShowSaveButton = flag indicating whether the data has been updated and the
 *                                 current data can be saved.
 */
@OptIn(ExperimentalFoundationApi::class)
fun MutableStateFlow<EditDashboardState>.update(
    isLoading: Boolean? = null,
    vehicleIdentifier: String? = null,
    carImageUrl: String? = null,
    carModel: CarModel? = null,
    widgetConfiguration: WidgetConfiguration? = null,
    customColorsList: List<Long>? = null,
    shouldShowSaveButton: Boolean? = null
) = update { state ->
    // A null argument means keep the current value, so this helper can never set carModel or
    // widgetConfiguration back to null. The inner update is the kotlinx compare-and-set loop,
    // which may rerun this lambda if another writer changes the state first, so each field falls
    // back to the latest value rather than a stale one. Fields not listed here, such as pagerState
    // and widgetsPlaceholdersList, pass through copy unchanged.
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        vehicleIdentifier = vehicleIdentifier ?: state.vehicleIdentifier,
        carImageUrl = carImageUrl ?: state.carImageUrl,
        carModel = carModel ?: state.carModel,
        widgetConfiguration = widgetConfiguration ?: state.widgetConfiguration,
        customColorsList = customColorsList ?: state.customColorsList,
        shouldShowSaveButton = shouldShowSaveButton ?: state.shouldShowSaveButton
    )
}
