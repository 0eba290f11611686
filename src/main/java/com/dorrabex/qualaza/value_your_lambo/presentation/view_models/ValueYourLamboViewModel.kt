/*
 * Collects the data for a screen that sends a request to sell the vehicle whose VIN comes from the
 * dashboard, and holds all of it in one ValueYourLamboState flow. The init block starts several
 * collectors in viewModelScope. These merge the stored length preference, VSR mileage from the
 * connected vehicle, dashboard data, vehicle images, the cached sales dealer and the matching
 * garage vehicle into that state. UI callbacks edit the price, mileage, currency, focus and
 * dealers. sendSellRequest posts a snapshot of the state and reports the outcome through a
 * channel-backed event flow. buildSellRequestForNavigation then turns the same state and the
 * stored creation date into a SellRequest.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.milToKm
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.qualaza.value_your_lambo.domain.repository.ValueYourLamboRepository
import com.dorrabex.qualaza.value_your_lambo.presentation.events.ValueYourLamboEvents
import com.dorrabex.qualaza.value_your_lambo.presentation.states.ValueYourLamboState
import com.dorrabex.qualaza.value_your_lambo.presentation.states.startLoading
import com.dorrabex.qualaza.value_your_lambo.presentation.states.stopLoading
import com.dorrabex.qualaza.value_your_lambo.presentation.states.update
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class ValueYourLamboViewModel(
    val connectivityRepository: ConnectivityRepository,
    val valueYourLamboRepository: ValueYourLamboRepository,
    val dashboardRepository: DashboardRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val garageRepository: GarageRepository,
    val beyondRepository: BeyondRepository,
    val dealerRepository: DealerRepository
): ViewModel() {
    private val _valueYourLamboState = MutableStateFlow<ValueYourLamboState>(ValueYourLamboState())
    val valueYourLamboState = _valueYourLamboState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until the UI collects it. With
     * receiveAsFlow each event reaches only one collector.
     */
    private val _eventsChannel = Channel<ValueYourLamboEvents>()
    val events: Flow<ValueYourLamboEvents> = _eventsChannel.receiveAsFlow()

    /**
     * Set whenever sendSellRequest gets any result, success or error. It stays null until the
     * first send finishes.
     */
    private var sellRequestCreationDate: Date? = null
    /**
     * Casts the repository's current flow value on every access instead of keeping a copy.
     */
    val currentConnectedVehicle get() = connectivityRepository.connectedVehicleStateFlow.value as ConnectedVehicle

    init {
        // The preference is read once here. Every VSR emission writes this captured value back
        // into the state, replacing any choice made through updateMeasurementSystem in the
        // meantime.
        viewModelScope.launch {
            // UserPreferences
            val lengthMeasurementSystem =
                userPreferencesRepository.getLengthMeasurementSystemPreference()

            // Vsr
            connectivityRepository.connectedVehicleStateFlow.getServiceState(
                viewModelScope,
                ConnectedServiceType.VSR,
                VsrServiceState()
            ).collectLatest {
                _valueYourLamboState.update(lengthMeasurementSystem = lengthMeasurementSystem
                )
                // isFromApi is true only when VSR reports a mileage. A null mileage or a null
                // emission clears both mileage strings to "".
                setMileage(
                    mileage = it?.mileage,
                    lengthMeasurementSystem = lengthMeasurementSystem,
                    isFromApi = it?.mileage != null
                )
            }
        }

        viewModelScope.launch {
            dashboardRepository.getMyDashboardData().collectLatest {
                // Every dashboard emission ends the initial loading.
                _valueYourLamboState.update(isInitialLoading = false,
                    colorHex = it?.colorHex,
                    vin = it?.vin,
                    carModel = it?.modelType,
                    modelTypeName = it?.modelTypeName
                )
            }
        }

        viewModelScope.launch {
            dashboardRepository.getVehicleImages().collectLatest {
                // A null emission writes null to both image fields.
                _valueYourLamboState.update(carImage = it?.externThreeQuartersFront,
                    lateralCarImage = it?.externSide
                )
            }
        }

        // Reload the dashboard
        viewModelScope.launch {
            // The return value is ignored. The screen sees new dashboard data only through the
            // getMyDashboardData collector above.
            dashboardRepository.fetchMyDashboardData()
        }

        // Get sales dealer
        viewModelScope.launch {
            // Only a non-null cached dealer is written, so a cache miss leaves salesDealer
            // untouched.
            dealerRepository.getCachedFavoriteSalesDealer()?.let {
                _valueYourLamboState.update(salesDealer = it
                )
            }
        }

        getCurrentVehicleInfo()
    }

    /**
     * Runs once from init. If loading the garage fails, garageVehicle keeps its current value.
     */
    private fun getCurrentVehicleInfo() {
        viewModelScope.launch {
            garageRepository.getAllVehicles().let { result ->
                if (result !is Result.Success) return@launch
                // Takes only the first dashboard emission, so a later VIN change does not re-run
                // this lookup.
                val vin = dashboardRepository.getMyDashboardData().first()?.vin
                // The lists are searched in the order owned, orders, previous, saved, and the
                // first match wins. A VIN found in both owned and saved resolves to the owned
                // entry.
                val vehicle = result.data.owned.firstOrNull { it.vin == vin }
                    ?: result.data.orders.firstOrNull { it.vin == vin }
                    ?: result.data.previous.firstOrNull { it.vin == vin }
                    ?: result.data.saved.firstOrNull { it.vin == vin }
                // When no list matches, vehicle is null and garageVehicle is cleared.
                _valueYourLamboState.update(garageVehicle = vehicle)
            }
        }
    }

    /**
     * The flag stays true for as long as the suspending fetch runs.
     */
    fun refresh() {
        viewModelScope.launch {
            _valueYourLamboState.update(isRefreshing = true)

            dashboardRepository.fetchMyDashboardData()

            _valueYourLamboState.update(isRefreshing = false)
        }
    }

    /**
     * Updates the state optimistically before the server call. Each loading flag is raised only
     * when its dealer is non-null, and dealersManuallySet is set to true.
     */
    fun updateSalesDealer(preferredAftersalesDealer: DealerDetails?, preferredServiceDealer: DealerDetails?) {
        // Earlier values captured here are used to restore the state if the server rejects the
        // change.
        val oldSalesDealer = _valueYourLamboState.value.salesDealer
        val oldServiceDealer = _valueYourLamboState.value.serviceDealer
        _valueYourLamboState.update(isAfterSalesDealerLoading = preferredAftersalesDealer != null,
            salesDealer = preferredAftersalesDealer,
            serviceDealer = preferredServiceDealer,
            dealersManuallySet = true,
            isServiceDealerLoading = preferredServiceDealer != null,
        )
        viewModelScope.launch {
            // The spinners clear after a fixed 980 ms, whether or not the server call below has
            // finished.
            delay(980)
            _valueYourLamboState.update(isAfterSalesDealerLoading = false,
                isServiceDealerLoading = false
            )
        }
        viewModelScope.launch {
            // A null VIN is sent as an empty string.
            val result = garageRepository.updatePreferredDealer(
                vin = _valueYourLamboState.value.vin ?: "",
                preferredAfterSalesDealerId = preferredAftersalesDealer?.id,
                preferredServiceDealerId = preferredServiceDealer?.id
            )
            when (result) {
                is Result.Success -> {
                    // On success the dashboard is fetched again, so the state comes from the
                    // server rather than only from the local edit.
                    dashboardRepository.fetchMyDashboardData()
                }
                is Result.Error -> {
                    // Rollback restores both dealers but leaves dealersManuallySet as true.
                    _valueYourLamboState.update {
                        it.copy(
                            isAfterSalesDealerLoading = false,
                            salesDealer = oldSalesDealer,
                            isServiceDealerLoading = false,
                            serviceDealer = oldServiceDealer,
                        )
                    }
                    // Sent after the rollback, so the UI already shows the restored dealers when
                    // it reacts to the error.
                    _eventsChannel.send(ValueYourLamboEvents.OnSalesDealerUpdateError)
                }
            }
        }
    }

    /**
     * Stored as raw text. It is parsed only in buildSellRequestForNavigation.
     */
    fun updateDesiredPrice(price: String) {
        _valueYourLamboState.update(desiredPrice = price)
    }

    /**
     * Input that does not parse gives null, which clears both mileage fields. Passing false marks
     * the value as user-entered.
     */
    fun updateMileage(mileage: String) {
        val lengthMeasurementSystem = _valueYourLamboState.value.lengthMeasurementSystem
        setMileage(mileage.toDoubleOrNull(), lengthMeasurementSystem, false)
    }

    fun updateCurrency(currency: Currency) {
        _valueYourLamboState.update(desiredPriceCurrency = currency)
    }

    /**
     * Only the system changes. mileageKm and mileageMiles keep their old strings until the next
     * setMileage call.
     */
    fun updateMeasurementSystem(lengthMeasurementSystem: MeasurementSystem) {
        _valueYourLamboState.update(lengthMeasurementSystem = lengthMeasurementSystem)
    }

    /**
     * Reads the input as kilometres under INTERNATIONAL and as miles otherwise, then fills both
     * fields. For example, 1000 under INTERNATIONAL gives mileageKm "1000" and mileageMiles equal
     * to kmToMil(1000.0) cut to an Int by toInt. Under any other system, 1000 gives mileageMiles
     * "1000" and mileageKm from milToKm.
     */
    private fun setMileage(
        mileage: Double?,
        lengthMeasurementSystem: MeasurementSystem,
        isFromApi: Boolean
    ) {
        val isInternational = (lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL)
        val actualMileage = if (isInternational) mileage else mileage?.milToKm()
        val secondMileage = if (isInternational) mileage?.kmToMil() else mileage
        _valueYourLamboState.update(lengthMeasurementSystem = lengthMeasurementSystem,
            mileageKm = (actualMileage?.toInt()?.toString() ?: ""),
            mileageMiles = (secondMileage?.toInt()?.toString() ?: ""),
            isMileageFromApi = isFromApi,
        )
    }

    fun setDesiredPriceFocus(focused: Boolean) {
        _valueYourLamboState.update(desiredPriceFocused = focused)
    }

    fun setMileageFocus(focused: Boolean) {
        _valueYourLamboState.update(mileageFocused = focused)
    }

    /**
     * The state is copied before loading starts, so edits made during the request do not change
     * what is sent.
     */
    fun sendSellRequest() {
        viewModelScope.launch {
            val state = _valueYourLamboState.value
            val vin = state.vin ?: ""
            val dealerId = state.salesDealer?.id ?: ""
            val desiredPrice = state.desiredPrice ?: ""
            val desiredPriceCurrency = state.desiredPriceCurrency.code
            // mileage and mileageUnit come from the state class. A null mileage is sent as an
            // empty string.
            val actualMileage = state.mileage ?: ""

            _valueYourLamboState.startLoading()
            val result = valueYourLamboRepository.sendSellRequest(
                vin = vin,
                dealerId = dealerId,
                desiredPrice = desiredPrice,
                desiredPriceCurrency = desiredPriceCurrency,
                mileage = actualMileage,
                mileageUnit = state.mileageUnit
            )
            // Recorded for both success and error.
            sellRequestCreationDate = Date()
            // Loading stops before the event is sent, so the UI is no longer loading when it
            // handles the outcome.
            _valueYourLamboState.stopLoading()
            when (result) {
                is Result.Success -> {
                    _eventsChannel.send(ValueYourLamboEvents.OnSendSuccess)
                }

                is Result.Error -> {
                    _eventsChannel.send(ValueYourLamboEvents.OnSendError)
                }
            }
        }
    }

    /**
     * Reads the state at the moment it is called. Status is always SENT, whatever the last send
     * returned.
     */
    fun buildSellRequestForNavigation() = with(_valueYourLamboState.value) {
        // Unparseable text falls back to defaults: a price such as "12,000" fails toLongOrNull and
        // becomes 0, and a mileage such as "1200.5" fails toIntOrNull and gives a null odometer. A
        // missing colour uses the fixed fallback constant, and a missing dealer gives an empty id
        // and null details.
        SellRequest(
            status = RequestStatus.SENT,
            vin = vin,
            requestCreationDate = sellRequestCreationDate,
            modelTypeName = carModel?.value,
            colorHex = colorHex ?: 0xFF626262,
            desiredPrice = desiredPrice?.toLongOrNull() ?: 0,
            desiredPriceCurrency = desiredPriceCurrency,
            odometer = mileage?.toIntOrNull(),
            odometerUnit = mileageUnit,
            dealer = Dealer(
                id = salesDealer?.id ?: "",
                name = salesDealer?.name,
                phone = salesDealer?.phone,
                email = salesDealer?.mail,
                dealerCode = salesDealer?.dealerCode,
                address = Address(completeFormattedAddress = salesDealer?.formattedAddress)
            )
        )
    }
}
