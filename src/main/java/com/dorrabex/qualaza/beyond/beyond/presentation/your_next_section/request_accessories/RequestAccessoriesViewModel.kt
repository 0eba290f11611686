/*
 * Holds the state and actions for a form that requests accessories for a vehicle and sends one
 * opportunity per chosen accessory. The screen first passes the call-to-action content through
 * updateState, then prefillCar filters the garage vehicles by that content's model types and
 * preselects the dashboard's car. prefillDealer fills in the cached favorite dealer. Selection
 * handlers write into one state flow, and onRequestAccessories turns that state into a repository
 * call whose outcome arrives as a one-off event on a channel.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BusinessLineChannel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunity
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toSource
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.toBusinessLine
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Keeps the form in a single immutable state object that every change replaces, plus the submitted
 * vin held outside that state.
 */
class RequestAccessoriesViewModel(
    val beyondRepository: BeyondRepository,
    val dashboardRepository: DashboardRepository,
    val garageRepository: GarageRepository,
    val dealerRepository: DealerRepository,
) : ViewModel() {
    /**
     * Assigned only after prefillCar gets a successful vehicles result.
     */
    private lateinit var cars: List<GarageVehicle>
    /**
     * Set only through updateCarValue and copied into every opportunity that gets submitted.
     */
    private var vin: String? = null
    private val _uiState: MutableStateFlow<RequestAccessoriesState> = MutableStateFlow(RequestAccessoriesState())
    val uiState: StateFlow<RequestAccessoriesState> = _uiState.asStateFlow()

    /**
     * A default channel hands each event to a single collector, and send suspends until that
     * collector receives it.
     */
    private val _eventChannel = Channel<RequestAccessoriesEvents>()
    val eventChannel: Flow<RequestAccessoriesEvents> = _eventChannel.receiveAsFlow()

    /**
     * Clears every field, including the call-to-action, and then fills the favorite dealer again
     * in the background.
     */
    fun resetState() {
        _uiState.value = RequestAccessoriesState()
        viewModelScope.launch {
            prefillDealer()
        }
    }

    /**
     * Reads the call-to-action model types from the current state, so updateState with a cta must
     * run first or no filtering happens.
     */
    suspend fun prefillCar() {
        val carsResult = garageRepository.getAllVehicles()
        if(carsResult !is Result.Success) return

        // Joins the model type lists of all models into one list: for models [A, B] and [C] it
        // gives [A, B, C]. With no cta or no models it stays null, so no vehicle is filtered out.
        val modelType = _uiState.value.cta?.opportunityCTA?.models?.fold(listOf<String>()) { acc, model -> acc + (model.modelType ?: emptyList()) }
        // Keeps owned vehicles and then ordered vehicles, leaving out any with a pending add or
        // remove case, and only those whose model type is in the list.
        cars = carsResult.data.owned
            .filter { it.removeVehicleCaseId.isNullOrBlank() && it.addVehicleCaseId.isNullOrBlank() }
            .filter {
                it.modelType.contains(modelType)
            } + carsResult.data.orders
            .filter { it.removeVehicleCaseId.isNullOrBlank() && it.addVehicleCaseId.isNullOrBlank() }
            .filter {
                it.modelType.contains(modelType)
            }
        _uiState.update(cars = cars)
        // A car counts as the dashboard's car when its id equals the dashboard ownershipId. With
        // no dashboard data this becomes an empty string.
        val vin = dashboardRepository.getMyDashboardData().first()?.ownershipId ?: ""
        val carModel = dashboardRepository.getMyDashboardData().first()?.modelTypeName?: ""
        // The car is preselected only when the dashboard vehicle is among the filtered cars, and
        // it uses the dashboard model name.
        cars.find { it.id == vin }?.let {
            updateCarValue(carModel, vin)
        }
    }

    // A missing or empty model filter accepts every vehicle
    private fun String?.contains(modelType: List<String>?): Boolean {
        // A vehicle with a null model type passes only when the filter is empty.
        if(modelType.isNullOrEmpty()) return true
        return modelType.contains(this)
    }

    /**
     * Leaves the state as it is when nothing is cached.
     */
    suspend fun prefillDealer(){
        val favoriteDealer = dealerRepository.getCachedFavoriteSalesDealer()
        favoriteDealer?.let {
            _uiState.update(selectDealer = it)
            // Clears any earlier salesperson, so no salesperson is submitted with a dealer picked
            // after them.
            _uiState.value = _uiState.value.copy(selectedSalesPerson = null)
        }
    }


    /**
     * Stores the vin for submission and shows only the model name in the state.
     */
    fun updateCarValue(carModel: String, vin: String){
        this.vin = vin
        _uiState.update(carModel = carModel)
    }

    /**
     * Arguments that are left at null are passed on as null to the update helper.
     */
    fun updateState(
        title: String? = null,
        subtitle: String? = null,
        image: String? = null,
        carLine: String? = null,
        modelType: String? = null,
        modelYear: String? = null,
        cta: OpportunityCtaSection? = null
    ) {
        _uiState.update(
            title = title,
            subtitle = subtitle,
            image = image,
            carLine = carLine,
            modelYear = modelYear,
            modelType = modelType,
            cta = cta
        )
    }

    fun onSalesPersonSelected(person: SalesPerson) {
        _uiState.update(selectedSalesPerson = person)
    }

    fun onAccessoriesSelected(accessories: List<OpportunityCtaSection.Accessory>) {
        _uiState.update(accessoriesSelected = accessories)
    }

    fun onContactMethodSelected(contactMethod: ContactMethodData) {
        _uiState.update(selectedPreferredContactMethod = contactMethod)
    }

    /**
     * Like prefillDealer, this resets the salesperson so it has to be chosen again for the new
     * dealer.
     */
    fun onDealerSelected(dealer: DealerDetails) {
        _uiState.update(selectDealer = dealer)
        _uiState.value = _uiState.value.copy(selectedSalesPerson = null)
    }

    fun onNoteAdded(note: String) {
        _uiState.update(note = note)
    }

    /**
     * Turns on loading right away, before the network call, and turns it off again before either
     * result event is sent.
     */
    fun onRequestAccessories() {
        _uiState.update(isLoading = true)
        viewModelScope.launch {
            // Makes one opportunity for each selected accessory. With no selection, an empty list
            // is still posted.
            val opportunities = uiState.value.accessoriesSelected?.map { accessory ->
                val ctaData = uiState.value.cta?.opportunityCTA
                // Only the subtypology and item name differ between entries. The model type is the
                // first one across all models, and the generic model is the first non-null value.
                Opportunity(
                    channel = BusinessLineChannel.UNICA,
                    businessLine = ( ctaData?.businessLine ?: "").toBusinessLine(),
                    vin = vin,
                    subTypology = accessory.accessorySubtypology,
                    itemName = accessory.accessoryName,
                    notes  = uiState.value.note,
                    source = ctaData?.source?.toSource(),
                    campaignId = ctaData?.campaignId,
                    modelType = ctaData?.models?.flatMap { it.modelType ?: emptyList() }?.firstOrNull(),
                    genericModel = ctaData?.models?.firstNotNullOfOrNull { it.genericModel }?.nullIfEmpty(),
                    salesPersonId = uiState.value.selectedSalesPerson?.userId,
                    dealerId = uiState.value.selectedDealer?.id,
                    preferredContactChannel = uiState.value.selectedPreferredContactMethod?.methodType
                )
            }?: listOf()

            val result = beyondRepository.postOpportunities(Opportunities(opportunities))
            // Loading is cleared before send, because send may suspend until the screen collects
            // the event.
            when(result) {
                is Result.Error -> {
                    _uiState.update(isLoading = false)
                    _eventChannel.send(RequestAccessoriesEvents.OnRequestFailed)
                }
                is Result.Success -> {
                    _uiState.update(isLoading = false)
                    _eventChannel.send(RequestAccessoriesEvents.OnRequestSuccessful)
                }
            }
        }
    }
}
