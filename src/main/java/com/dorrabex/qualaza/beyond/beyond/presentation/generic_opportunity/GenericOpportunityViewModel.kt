/*
 * Backs a form that sends one opportunity request. updateState seeds the UI state from the
 * caller's arguments, then a coroutine resolves the dealer, the chosen service sub-values, the VIN
 * and the car model, and may prefill the car from the garage. The user's setters change single
 * fields, and onRequestAccessories turns the state into one Opportunity, posts it and emits a
 * success or failure event. The UI state, selectedSubValues and vin are shared by these steps, so
 * updateState has to run before a request is sent.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BusinessLineChannel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunity
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toSource
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class GenericOpportunityViewModel(
    val beyondRepository: BeyondRepository,
    val dashboardRepository: DashboardRepository,
    val garageRepository: GarageRepository,
    val dealerRepository: DealerRepository,
    val opportunitiesRepository: OpportunitiesRepository

) : ViewModel() {

    /**
     * A Channel created with no capacity is a rendezvous channel, so send suspends until a
     * collector takes the event; receiveAsFlow hands each event to just one collector.
     */
    private val _eventChannel = Channel<GenericOpportunityEvents>()
    val eventChannel = _eventChannel.receiveAsFlow()

    private val _uiState = MutableStateFlow(GenericOpportunityScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Kept apart from the UI state: the state holds only the display string, while these raw
     * values build the AFTER_SALES subTypology in buildServicesString.
     */
    var selectedSubValues = listOf<AftersalesServiceSubValues>()
        private set
    /**
     * Written by updateState and updateCarValue, which prefillCar also calls. It is sent only for
     * the AFTER_SALES, PREOWNED_CAR and ACCESSORY business lines.
     */
    private var vin: String? = ""


    /**
     * Starts filling the aftersales services early so updateState can usually read them from the
     * local store; updateState fetches again if the store is still empty.
     */
    init {
        viewModelScope.launch {
            opportunitiesRepository.fetchOpportunities()
        }
    }

    fun updateState(
        headerTitle: String? = null,
        title: String? = null,
        subtitle: String? = null,
        image: String? = null,
        carLine: String? = null,
        genericModel: String? = null,
        modelType: String? = null,
        modelYear: String? = null,
        dealerId: String? = null,
        ownershipVin: String? = null,
        isFromYourNextFlow: Boolean = false,
        cta: OpportunityCtaSection? = null,
        selectedServices: String? = null,
        businessLine: BusinessLine? = null,
        source: Source? = null,
        isNoteVisible: Boolean? = null
    ) {
        // Runs before the coroutine so the screen shows the caller's values at once; when no
        // services string is given, the selected services fall back to the CTA's afterSalesName.
        _uiState.update(
            headerTitle = headerTitle,
            title = title,
            subtitle = subtitle,
            image = image,
            carLine = carLine,
            genericModel = genericModel,
            modelType = modelType,
            modelYear = modelYear,
            cta = cta,
            selectedServices = selectedServices ?: cta?.opportunityCTA?.afterSalesName,
            isFromYourNextFlow = isFromYourNextFlow,
            businessLine = businessLine,
            source = source,
            isNoteVisible = isNoteVisible
        )
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            // The dealer is picked in this order. In the your-next flow with a dealerId, the
            // cached dealer is used, then the network one, and a non-success result gives null.
            // Otherwise, an after-sales business line (enum, or CTA string compared
            // case-insensitively) gives the favorite service dealer. Anything else gives the
            // favorite sales dealer.
            val dealerDetails =
                if (isFromYourNextFlow && dealerId != null) {
                    dealerRepository.getCachedDealerDetails(dealerId)
                        ?: (dealerRepository.getDealerDetails(dealerId) as? Result.Success)?.data
                } else if (businessLine == BusinessLine.AFTER_SALES || cta?.opportunityCTA?.businessLine.equals(
                        BusinessLine.AFTER_SALES.value,
                        ignoreCase = true
                    )
                ) {
                    dealerRepository.getCachedFavoriteServiceDealer()
                } else {
                    dealerRepository.getCachedFavoriteSalesDealer()
                }

            // The CTA's sub-typology wins over selectedServices. Either one is split on ";", so
            // "A;B" becomes two sub-values, and if both are null the list is empty.
            val parsedSubValues =
                    cta?.opportunityCTA?.afterSalesServiceSubTypology?.split(";")
                        ?.map { AftersalesServiceSubValues(value = it) }
                    ?: selectedServices?.split(";")?.map { AftersalesServiceSubValues(value = it) }
                    ?: emptyList()
            selectedSubValues = parsedSubValues

            // Only with no CTA and a services string, each selected value is swapped for the label
            // of the first sub-value, across all services, whose value matches it ignoring case.
            // Unmatched values are dropped and the labels are joined with "; ". For example, "a;x"
            // where only "A" exists, labeled "Alpha", gives "Alpha". If nothing matches, the raw
            // string is kept.
            val finalSelectedServices =
                if (cta == null && selectedServices != null) {
                    // Fetch the services once more if nothing is cached yet
                    val services = opportunitiesRepository.getAftersalesServices().first().let { localServices ->
                        if (localServices.isEmpty()) {
                            opportunitiesRepository.fetchOpportunities()
                            opportunitiesRepository.getAftersalesServices().first()
                        } else {
                            localServices
                        }
                    }

                    selectedSubValues.mapNotNull { selected ->
                        services
                            .flatMap { it.subValues ?: emptyList() }
                            .firstOrNull { it.value.equals(selected.value,ignoreCase = true) }
                            ?.label
                    }.joinToString("; ").takeIf { it.isNotEmpty() }
                        ?: selectedServices

                } else {
                    null
                }

            // An explicit ownership VIN wins. Without one, the dashboard VIN goes with the dashboard
            // model shown when there is no CTA; with a CTA no car is shown and prefillCar decides.
            vin = ownershipVin ?: if (cta == null) dashboardData?.vin else null
            // The dashboard model is shown only without a CTA, matching the VIN rule above.
            val resolvedModelType = if(cta == null) dashboardData?.modelTypeName else null
            // Falls back from the mapped labels to the raw string to the CTA's afterSalesName, so
            // the second state update can still leave the field null.
            val resolvedSelectedServices =
                finalSelectedServices ?: selectedServices ?: cta?.opportunityCTA?.afterSalesName

            _uiState.update(
                selectDealer = dealerDetails,
                carModel = resolvedModelType,
                selectedServices = resolvedSelectedServices,
            )

            // With no explicit VIN, prefillCar may replace vin and the car model with the
            // dashboard car if that car passes its filters.
            if (ownershipVin == null) prefillCar()
        }
    }

    fun onContactMethodSelected(contactMethod: ContactMethodData) {
        _uiState.update(selectedPreferredContactMethod = contactMethod)
    }

    fun onDealerSelected(dealer: DealerDetails) {
        _uiState.update(selectDealer = dealer)
    }

    fun onNoteAdded(note: String) {
        _uiState.update(note = note)
    }

    fun onRequestAccessories() {
        _uiState.update(isLoading = true)
        viewModelScope.launch {
            // constructBusinessLineFromString never returns null, so an unknown or missing CTA
            // string becomes EVENTS. ACCESSORY can therefore come only from the state's
            // businessLine.
            val businessLine: BusinessLine? = _uiState.value.businessLine ?: constructBusinessLineFromString(_uiState.value.cta?.opportunityCTA?.businessLine)
            val vin =
                when (businessLine) {
                    BusinessLine.AFTER_SALES,
                    BusinessLine.PREOWNED_CAR,
                    BusinessLine.ACCESSORY -> this@GenericOpportunityViewModel.vin

                    else -> null
                }

            // The your-next flow forces PREOWNED_CAR and CARS_CATALOGUE in the payload, but the
            // local businessLine still decides the VIN, the subTypology and the model fields. A
            // blank note is sent as null, and a live-streaming flag that was never toggled is sent
            // as false.
            val response =
                beyondRepository.postOpportunities(
                    Opportunities(
                        listOf(
                            Opportunity(
                                businessLine =
                                    if (_uiState.value.isFromYourNextFlow) BusinessLine.PREOWNED_CAR else businessLine,
                                vin = vin,
                                subTypology =
                                    if (businessLine == BusinessLine.AFTER_SALES) buildServicesString() else null,
                                notes = _uiState.value.note.takeIf { !it.isNullOrBlank() },
                                channel = BusinessLineChannel.UNICA,
                                source =
                                    if (_uiState.value.isFromYourNextFlow) Source.CARS_CATALOGUE
                                    else _uiState.value.source ?: constructSourceFromString(_uiState.value.cta?.opportunityCTA?.source),
                                campaignId = _uiState.value.cta?.opportunityCTA?.campaignId,
                                liveStreaming = _uiState.value.requestLiveStreaming ?: false,
                                preferredContactChannel = _uiState.value.selectedPreferredContactMethod?.methodType,
                                dealerId = _uiState.value.selectedDealer?.id,
                                salesPersonId = _uiState.value.selectedSalesPerson?.userId,
                                modelType =
                                    when {
                                        // PREOWNED_CAR takes the model type from the state. The
                                        // your-next flow or NEW_CAR takes the first non-null model
                                        // type across all CTA models, and every other line sends
                                        // none.
                                        businessLine == BusinessLine.PREOWNED_CAR -> _uiState.value.modelType
                                        _uiState.value.isFromYourNextFlow || businessLine == BusinessLine.NEW_CAR ->
                                            _uiState.value.cta?.opportunityCTA?.models
                                                ?.flatMap { it.modelType.orEmpty() }
                                                ?.firstOrNull { it != null }
                                        else -> null
                                    },
                                genericModel =
                                    when {
                                        // This follows the same rule as modelType, except that an
                                        // empty generic model string is sent as null.
                                        businessLine == BusinessLine.PREOWNED_CAR -> _uiState.value.genericModel
                                        _uiState.value.isFromYourNextFlow || businessLine == BusinessLine.NEW_CAR ->
                                            _uiState.value.cta?.opportunityCTA?.models
                                                ?.firstNotNullOfOrNull { it.genericModel }
                                                ?.takeIf { it.isNotEmpty() }
                                        else -> null
                                    },
                                startDate = _uiState.value.selectedDate?.let { DateUtils.formatToIsoOnlyDate(it) }
                            )
                        )
                    )
                )
            // Loading is cleared before the event is sent, because send suspends until the screen
            // collects the event.
            when (response) {
                is Result.Error -> {
                    _uiState.update(isLoading = false)
                    _eventChannel.send(GenericOpportunityEvents.OnRequestFailed)
                }

                is Result.Success -> {
                    _uiState.update(isLoading = false)
                    _eventChannel.send(GenericOpportunityEvents.OnRequestSuccessful)
                }
            }
        }
    }

    fun updateSelectedServices(subValues: List<AftersalesServiceSubValues>, formattedString: String) {
        selectedSubValues = subValues
        _uiState.update(selectedServices = formattedString)
    }

    fun updatePreferredDate(date: Date) {
        _uiState.update(selectedDate = date)
    }

    /**
     * The match ignores case. ACCESSORY has no branch, so it and any unknown or null string map to
     * EVENTS.
     */
    private fun constructBusinessLineFromString(businessLine: String?): BusinessLine =
        when (businessLine?.lowercase()) {
            BusinessLine.AFTER_SALES.value.lowercase() -> BusinessLine.AFTER_SALES
            BusinessLine.PREOWNED_CAR.value.lowercase() -> BusinessLine.PREOWNED_CAR
            BusinessLine.HISTORIC_CENTER.value.lowercase() -> BusinessLine.HISTORIC_CENTER
            BusinessLine.NEW_CAR.value.lowercase() -> BusinessLine.NEW_CAR
            else -> BusinessLine.EVENTS
        }

    private fun constructSourceFromString(source: String?): Source? =
        source?.toSource()

    /**
     * The values are joined with ";" and no trailing separator, so [A, B, C] gives "A;B;C" and an
     * empty selection gives "".
     */
    private fun buildServicesString(): String {
        val sb = StringBuilder()
        selectedSubValues.forEachIndexed { index, value ->
            if (index != selectedSubValues.lastIndex) {
                sb.append(value.value + ";")
            } else sb.append(value.value.toString())
        }
        return sb.toString()
    }

    /**
     * This clears the sub-values and the whole UI state, but vin is not cleared; the next
     * updateState or updateCarValue sets it.
     */
    fun resetState() {
        selectedSubValues = emptyList()
        _uiState.value = GenericOpportunityScreenState()
    }

    /**
     * The VIN goes into the field used by onRequestAccessories, while the model name goes to the
     * UI state.
     */
    fun updateCarValue(carModel: String?, vin: String?) {
        this.vin = vin
        _uiState.update(carModel = carModel)
    }

    fun onSalesPersonSelected(person: SalesPerson) {
        _uiState.update(selectedSalesPerson = person)
    }

    /**
     * This toggles the flag, and an unset (null) flag becomes true.
     */
    fun updateRequestLiveStreaming() {
        _uiState.update(requestLiveStreaming = _uiState.value.requestLiveStreaming != true)
    }

    /**
     * Holds the last filtered garage list that prefillCar produced.
     */
    private var cars: List<GarageVehicle>? = null
    /**
     * On a successful garage call, this keeps owned vehicles with no pending add or remove case
     * and whose model type is among the CTA's model types, then publishes them. If the dashboard
     * car's VIN is among them, it becomes the selected car with the dashboard model name. A
     * non-success result changes nothing.
     */
    suspend fun prefillCar() {
        val result = garageRepository.getAllVehicles()
        if (result is Result.Success) {

            val models =
                _uiState.value.cta?.opportunityCTA?.models?.flatMap { it.modelType.orEmpty() }

            val availableCars =
                result.data.owned
                    .filter { car ->
                        car.removeVehicleCaseId.isNullOrBlank() && car.addVehicleCaseId.isNullOrBlank()
                    }
                    .filter { it.modelType contains models }
            cars = availableCars

            _uiState.update(cars = availableCars)
            val overViewCar = dashboardRepository.getMyDashboardData().first()?.vin ?: ""
            val modelName = dashboardRepository.getMyDashboardData()
                .first()?.modelTypeName.orEmpty()
            availableCars.find { it.vin == overViewCar }?.let {
                updateCarValue(modelName, overViewCar)
            }
        }
    }

    /**
     * A null or empty model-type list accepts every car; otherwise the receiver must be in the
     * list.
     */
    private infix fun String?.contains(modelType: List<String>?): Boolean {
        modelType?.let {
            return if (it.isNotEmpty()) it.contains(this) else true
        }
        return true
    }
}
