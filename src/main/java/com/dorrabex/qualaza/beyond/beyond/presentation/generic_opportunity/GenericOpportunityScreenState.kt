/*
 * Holds the UI state for the generic opportunity request screen, plus a helper to change it. The
 * helper merges only the values the caller passes into the current state. Each change makes a new
 * instance through copy, so the derived flags in the class body are worked out again from the
 * merged fields every time.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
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
 * Immutable snapshot. The three derived properties below are declared in the body, so they are
 * left out of equals, hashCode and copy and are recomputed when each instance is built.
 */
data class GenericOpportunityScreenState(
    val isLoading: Boolean = false,
    val headerTitle: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val carLine: String? = null,
    val genericModel: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val selectedDealer: DealerDetails? = null,
    val selectedSalesPerson: SalesPerson? = null,
    val selectedPreferredContactMethod: ContactMethodData? = null,
    val note: String? = null,
    val cta: OpportunityCtaSection? = null,
    val selectedServices: String = "",
    val selectedDate: Date? = null,
    val carModel: String = "",
    val isFromYourNextFlow: Boolean = false,
    val businessLine: BusinessLine? = null,
    val source: Source? = null,
    val cars: List<GarageVehicle>? = null,
    val requestLiveStreaming: Boolean? = null,
    val isNoteVisible: Boolean = true
) {
    /**
     * True when the state's own businessLine is AFTER_SALES. Otherwise it is true only when the
     * CTA's business line string matches AFTER_SALES.value, ignoring case. For example, with
     * businessLine NEW_CAR and a CTA line equal to AFTER_SALES.value in upper case, the result is
     * still true.
     */
    val isServiceDealer: Boolean = run {
        val businessLineFromCTA: String? = cta?.opportunityCTA?.businessLine
        if (businessLine != BusinessLine.AFTER_SALES) {
            businessLineFromCTA.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)
        } else true
    }

    /**
     * False as soon as the CTA's business line matches, ignoring case, the value of PREOWNED_CAR,
     * HISTORIC_CENTER or NEW_CAR. Any other CTA line gives true. Unlike isServiceDealer, this
     * never looks at the state's businessLine field.
     */
    val isGenericFlowFromBeyond: Boolean = run {
        val businessLineFromCTA: String? = cta?.opportunityCTA?.businessLine
        !businessLineFromCTA.equals(BusinessLine.PREOWNED_CAR.value, ignoreCase = true) &&
        !businessLineFromCTA.equals(BusinessLine.HISTORIC_CENTER.value, ignoreCase = true) &&
        !businessLineFromCTA.equals(BusinessLine.NEW_CAR.value, ignoreCase = true)
    }

    /**
     * Renders selectedDate with the dd_MM_yyyy pattern, or gives an empty string when no date is
     * selected, so the UI always gets a non-null text.
     */
    val formattedSelectedDate: String = run {
        selectedDate?.let {
            DateUtils.format(it, DatePattern.dd_MM_yyyy)
        } ?: ""
    }
}


/**
 * Treats null as "keep the current value" for every argument. Because of that, this helper can
 * never reset a nullable field back to null; that needs a direct copy. Booleans still work as
 * expected, for example isNoteVisible = false is non-null and is applied. Note that the dealer
 * argument is named selectDealer, while the field is selectedDealer.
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
    // Runs inside MutableStateFlow.update, which retries the lambda if another writer changes the
    // state at the same time, so the merge is always built on the latest snapshot.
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
