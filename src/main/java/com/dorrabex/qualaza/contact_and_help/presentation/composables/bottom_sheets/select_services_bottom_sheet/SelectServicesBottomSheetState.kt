/*
 * Holds the immutable UI state of the services sheet and derives two values from it: the tabs to
 * show and a text summary of the selection. New versions are made with copy, for example through
 * the MutableStateFlow update extension.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ServiceCategoryTab

data class SelectServicesBottomSheetState(
    val services: List<AftersalesService> = emptyList(),
    val selectedTab: ServiceCategoryTab? = null,
    val selectedSubValues: List<AftersalesServiceSubValues> = emptyList(),
    val isLoading: Boolean = false
) {
    /**
     * Computed once at construction, not on each read, so each copy() rebuilds it. Services whose
     * value is null or blank get no tab.
     */
    val tabsCategories: List<ServiceCategoryTab> = services
        .filter {
            it.value.isNullOrBlank().not()
        }
        .map {
            ServiceCategoryTab(it)
        }

    /**
     * Recomputed on every read. Labels are joined with "; " and no trailing separator: A, B, C
     * gives "A; B; C", and a single label A gives just "A".
     */
    val getFormattedSubTypologyString: String
        get() = buildString {
            selectedSubValues.forEachIndexed { index, values ->
                if (index != selectedSubValues.lastIndex) {
                    append("${values.label}; ")
                }else {
                    append(values.label)
                }
            }
        }
}
