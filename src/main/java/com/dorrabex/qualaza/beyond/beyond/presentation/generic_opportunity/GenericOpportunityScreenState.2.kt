package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Partial update of the screen state: any argument left null keeps the current field value, so
 * this helper can set fields but never clear a nullable field back to null. For example,
 * update(isLoading = false) changes only isLoading. The selectDealer argument fills the
 * selectedDealer field.
 */
fun MutableStateFlow<GenericOpportunityScreenState>.update(
    isLoading: Boolean? = null,
    headerTitle: String? = null,
    title: String? = null,
    subtitle: String? = null,
    image: String? = null,
    carLine: String? = null,
    genericModel: String? = null,
    modelType: String? = null,
    modelYear: String? = null,
    selectDealer: DealerDetails? = null,
    selectedSalesPerson: SalesPerson? = null,
    selectedPreferredContactMethod: ContactMethodData? = null,
    note: String? = null,
    cta: OpportunityCtaSection? = null,
    selectedServices: String? = null,
    selectedDate: Date? = null,
    carModel: String? = null,
    isFromYourNextFlow: Boolean? = null,
    businessLine: BusinessLine? = null,
    source: Source? = null,
    cars: List<GarageVehicle>? = null,
    requestLiveStreaming: Boolean? = null,
    isNoteVisible: Boolean? = null
) {
    // kotlinx update applies this lambda with compare-and-set and runs it again if another writer
    // changed the state in between, so the lambda must stay free of side effects. copy builds a
    // new state object and leaves the old one unchanged.
    update { genericOpportunityScreenState: GenericOpportunityScreenState ->
        genericOpportunityScreenState.copy(
            isLoading = isLoading ?: genericOpportunityScreenState.isLoading,
            headerTitle = headerTitle ?: genericOpportunityScreenState.headerTitle,
            title = title ?: genericOpportunityScreenState.title,
            subtitle = subtitle ?: genericOpportunityScreenState.subtitle,
            image = image ?: genericOpportunityScreenState.image,
            carLine = carLine ?: genericOpportunityScreenState.carLine,
            genericModel = genericModel ?: genericOpportunityScreenState.genericModel,
            modelType = modelType ?: genericOpportunityScreenState.modelType,
            modelYear = modelYear ?: genericOpportunityScreenState.modelYear,
            selectedDealer = selectDealer ?: genericOpportunityScreenState.selectedDealer,
            selectedSalesPerson = selectedSalesPerson ?: genericOpportunityScreenState.selectedSalesPerson,
            selectedPreferredContactMethod = selectedPreferredContactMethod
                ?: genericOpportunityScreenState.selectedPreferredContactMethod,
            note = note ?: genericOpportunityScreenState.note,
            cta = cta ?: genericOpportunityScreenState.cta,
            selectedServices = selectedServices ?: genericOpportunityScreenState.selectedServices,
            selectedDate = selectedDate ?: genericOpportunityScreenState.selectedDate,
            carModel = carModel ?: genericOpportunityScreenState.carModel,
            isFromYourNextFlow = isFromYourNextFlow ?: genericOpportunityScreenState.isFromYourNextFlow,
            businessLine = businessLine ?: genericOpportunityScreenState.businessLine,
            source = source ?: genericOpportunityScreenState.source,
            cars = cars ?: value.cars,
            requestLiveStreaming = requestLiveStreaming ?: value.requestLiveStreaming,
            isNoteVisible = isNoteVisible ?: genericOpportunityScreenState.isNoteVisible
        )
    }
}
