/*
 * Holds the request form: vehicle details, dealer, sales person, contact method, note, call to
 * action and accessories; every field has a default, so the no-argument constructor gives a state
 * with nothing loaded or chosen.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection

data class RequestAccessoriesState(
    val isLoading: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val carLine: String?= null,
    val modelType: String?= null,
    val modelYear: String?= null,
    val selectedDealer: DealerDetails? = null,
    val selectedSalesPerson: SalesPerson? = null,
    val selectedPreferredContactMethod: ContactMethodData? = null,
    val note: String? = null,
    val cta: OpportunityCtaSection? = null,
    val accessoriesSelected: List<OpportunityCtaSection.Accessory>? = null,
    val carModel: String = "",
    var cars: List<GarageVehicle>? = null
)
