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

/**
 * Properties declared in the body are computed once per instance and are left out of equals,
 * hashCode and toString. copy() recomputes them from the new constructor values.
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
     * The state's own AFTER_SALES line wins; otherwise the CTA's business line string decides,
     * case-insensitively, and false when absent.
     */
    val isServiceDealer: Boolean = run {
        val businessLineFromCTA: String? = cta?.opportunityCTA?.businessLine
        if (businessLine != BusinessLine.AFTER_SALES) {
            businessLineFromCTA.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)
        } else true
    }

    /**
     * A missing CTA or business line also counts as the generic flow, because equals on a null
     * String is false and each check is negated.
     */
    val isGenericFlowFromBeyond: Boolean = run {
        val businessLineFromCTA: String? = cta?.opportunityCTA?.businessLine
        !businessLineFromCTA.equals(BusinessLine.PREOWNED_CAR.value, ignoreCase = true) &&
        !businessLineFromCTA.equals(BusinessLine.HISTORIC_CENTER.value, ignoreCase = true) &&
        !businessLineFromCTA.equals(BusinessLine.NEW_CAR.value, ignoreCase = true)
    }

    /**
     * Empty string when no date is selected.
     */
    val formattedSelectedDate: String = run {
        selectedDate?.let {
            DateUtils.format(it, DatePattern.dd_MM_yyyy)
        } ?: ""
    }
}
