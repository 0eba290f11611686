/*
 * Provides a partial-update helper for a RequestAccessoriesState flow and a string helper that
 * turns empty text into null. The update extension takes every state field as an optional argument
 * that defaults to null. It copies the current value, keeps the old field wherever the argument is
 * null, and assigns the copy back in one step. nullIfEmpty pairs with it: an empty string passed
 * through it becomes null, so update leaves that field as it was.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import kotlinx.coroutines.flow.MutableStateFlow

// MutableStateFlow<RequestAccessoriesState>.update function to simplify writing
fun MutableStateFlow<RequestAccessoriesState>.update (
    isLoading : Boolean? = null,
    title: String? = null,
    subtitle: String? = null,
    image: String? = null,
    carLine: String? = null,
    modelType: String? = null,
    modelYear: String? = null,
    selectDealer: DealerDetails? = null,
    selectedSalesPerson: SalesPerson? = null,
    selectedPreferredContactMethod: ContactMethodData? = null,
    note: String? = null,
    cta: OpportunityCtaSection? = null,
    accessoriesSelected: List<OpportunityCtaSection.Accessory>? = null,
    carModel: String? = null,
    cars: List<GarageVehicle>? = null
) {
    // Because null means "keep", this function can never clear a field to null. For example,
    // update(title = "A") changes only title, and update(note = null) leaves note unchanged. Note
    // that the selectDealer argument fills the selectedDealer field.
    value = value.copy(
            isLoading = isLoading ?: value.isLoading,
            title = title ?: value.title,
            subtitle = subtitle ?: value.subtitle,
            image = image ?: value.image,
            carLine = carLine ?: value.carLine,
            modelType = modelType ?: value.modelType,
            modelYear = modelYear ?: value.modelYear,
            selectedDealer = selectDealer ?: value.selectedDealer,
            selectedSalesPerson = selectedSalesPerson ?: value.selectedSalesPerson,
            selectedPreferredContactMethod = selectedPreferredContactMethod ?: value.selectedPreferredContactMethod,
            note = note ?: value.note,
            cta = cta ?: value.cta,
            accessoriesSelected = accessoriesSelected ?: value.accessoriesSelected,
            carModel = carModel ?: value.carModel,
            cars = cars ?: value.cars
            )
}

// nullIfEmpty extension function to return null instead of an empty string
fun String.nullIfEmpty(): String? = if (isEmpty()) null else this
