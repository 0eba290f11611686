/*
 * Defines the closed set of user actions the services bottom sheet can emit, so a `when` over them
 * can cover every case without an else branch.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ServiceCategoryTab

sealed interface SelectServicesBottomSheetActions {
    data class OnFilterTabSelected(val tab: ServiceCategoryTab) : SelectServicesBottomSheetActions
    data class OnServiceSelected(val subValue: AftersalesServiceSubValues) : SelectServicesBottomSheetActions
    data object OnCloseButtonClick : SelectServicesBottomSheetActions
    data object DeselectAllServices : SelectServicesBottomSheetActions
    /**
     * Carries the selection as one already formatted string rather than as the list of sub-values.
     */
    data class OnConfirmButtonClick(val formatedServices: String) : SelectServicesBottomSheetActions
}
