/*
 * Runs the loading screen for one connected vehicle chosen by VIN. loadVehicle finds the vehicle
 * in the repository right away, or waits until the repository's vehicle map holds that VIN. It
 * then collects three of the vehicle's flows in viewModelScope. Loading progress is republished as
 * carLoadingStatus. Car-status failures and some service errors become events that tell the UI to
 * offer a retry, or to go to the not-connected dashboard once retryInit has been called.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.connected_car.ConnectedVehicle
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.launch

class DashboardLoadingViewModel @Inject constructor(
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
) : ViewModel() {

    private var connectedVehicle: ConnectedVehicle? = null
    /**
     * Set to true by the first retryInit and never reset, so any later failure sends the UI to the
     * not-connected dashboard instead of offering another retry.
     */
    var isInitRetried = false
        private set

    /**
     * Starts at 0 and otherwise mirrors the vehicle's own status values, except that the listed
     * service exceptions force it to 100.
     */
    private val _carLoadingStatus = MutableLiveData<Int>(0)
    val carLoadingStatus: LiveData<Int> = _carLoadingStatus

    private val _goToNotConnectedDashboard = MutableLiveData<Event<Boolean>>()
    val goToNotConnectedDashboard: LiveData<Event<Boolean>> = _goToNotConnectedDashboard

    private val _showRetry = MutableLiveData<Event<Boolean>>()
    val showRetry: LiveData<Event<Boolean>> = _showRetry

    fun loadVehicle(vin: String) {
        connectedVehicle = connectedVehiclesRepository.getConnectedVehicle(vin)
        if (connectedVehicle != null) {
            startListening()
        } else {
            // Wait until the repository publishes the vehicle for this VIN
            viewModelScope.launch {
                connectedVehiclesRepository.getConnectedVehicles().collect {
                    // The connectedVehicle == null check stops later emissions of the map from
                    // starting a second set of listeners once the vehicle has been found.
                    if (it[vin] != null && connectedVehicle == null) {
                        Timber.e("Service loading completion collect setVebhicle")
                        connectedVehicle = it[vin]
                        startListening()
                    }
                }
            }
        }
    }

    private fun startListening() {
        Timber.e("Service loading completion start ${connectedVehicle != null}")
        viewModelScope.launch {
            connectedVehicle?.getCarLoadingStatus()?.collect {
                Timber.e("Service loading completion collect ${it}")
                // If several values arrive before the main thread runs, postValue delivers only
                // the latest one.
                _carLoadingStatus.postValue(it)
            }
        }
        viewModelScope.launch {
            connectedVehicle?.carStatusFlow()?.collect {
                // Non-failed statuses are ignored, and each Failed emission raises one event.
                if (it is Result.Failed)
                    if (this@DashboardLoadingViewModel.isInitRetried)
                        _goToNotConnectedDashboard.value = Event(true)
                    else
                        _showRetry.value = Event(true)
            }
        }

        viewModelScope.launch {
            connectedVehicle?.getAllServices()?.collect {
                when (it) {
                    is Result.Failed -> {
                        // These states end loading by forcing progress to 100 instead of counting
                        // as errors. Only MBBErrorException uses the retry logic, and any other
                        // throwable is ignored.
                        when (it.throwable) {
                            is DashboardExceptions.PrivacyModeException,
                            is DashboardExceptions.DisabledSpinException,
                            is DashboardExceptions.PreliminaryDeactivatedException,
                            is DashboardExceptions.DisabledHMIException,
                            is DashboardExceptions.PuSpinResetException,
                            -> _carLoadingStatus.postValue(100)
                            is DashboardExceptions.MBBErrorException -> {
                                if (this@DashboardLoadingViewModel.isInitRetried)
                                    _goToNotConnectedDashboard.value = Event(true)
                                else
                                    _showRetry.value = Event(true)
                            }
                            else -> {/* NO-OP */
                            }
                        }
                    }
                    else -> { /* NO-OP */
                    }
                }

            }
        }
    }

    fun retryInit() {
        isInitRetried = true
        viewModelScope.launch {
            // No new collectors are started here, so any result has to come through the flows
            // collected in startListening. If no vehicle has been resolved yet, nothing is
            // reloaded.
            connectedVehicle?.reloadOperationList()
        }
    }
}
