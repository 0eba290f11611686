/*
 * Builds the state for the pending VTS screen by combining dashboard data, vehicle images and a
 * per-vehicle VTS configuration. getConfiguration is the entry point: it starts image collection
 * and, for each non-null dashboard emission, resolves a connector token and user ID and requests
 * the configuration. Raw configuration bytes are wrapped, decrypted through the user repository
 * and read as XML into VtsConfiguration. Results are pushed into a single MutableStateFlow that
 * the screen observes via uiState.
 */
package com.dorrabex.qualaza.vts.presentation.pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import com.dorrabex.qualaza.connectivity.services.vts.VtsConfiguration
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vts.domain.models.EncryptedConfiguration
import kotlin.text.Charsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import technology.cariad.cat.mbbauth.AppInformation
import org.simpleframework.xml.core.Persister

class VTSPendingViewModel(
    val connectivityRepository: ConnectivityRepository,
    val userRepository: UserRepository,
    private val dashboardRepository: DashboardRepository,
    private val vtsServiceRepository: VTSServiceRepository,
    private val appInformation: AppInformation,
) : ViewModel() {

    /**
     * Only this class writes _uiState; the screen sees it through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(VTSPendingScreenState())
    val uiState: StateFlow<VTSPendingScreenState> = _uiState.asStateFlow()

    fun getCurrentConnectedVehicle(): ConnectedVehicle? {
        // Reads the current snapshot instead of collecting, so each dashboard emission uses the
        // vehicle connected at that moment.
        return connectivityRepository.connectedVehicleStateFlow.value
    }

    private fun getImages() {
        viewModelScope.launch {
            // collectLatest drops an in-progress update when a newer image set arrives. A null
            // image set passes a null vehicleImage.
            dashboardRepository.getVehicleImages().collectLatest { vehicleImages ->
                _uiState.update(
                    vehicleImage = vehicleImages?.externThreeQuartersFront
                )
            }
        }
    }

    fun getConfiguration() {
        // Each call launches new image and dashboard collectors, so calling getConfiguration twice
        // runs both pipelines twice.
        getImages()
        viewModelScope.launch {
            // collect handles emissions one at a time, so every non-null dashboard update triggers
            // a new token lookup and configuration request.
            dashboardRepository.getMyDashboardData().filterNotNull().collect { data ->
                val connectorType = getCurrentConnectedVehicle()?.connectorType ?: ConnectorType.ODP
                val vin = data.vin ?: ""
                val token = connectivityRepository.getTokenForConnector(
                    connectorType = connectorType,
                    vin = vin
                )

                // Build country "WP" is treated as Italy
                val buildCountry = when (data.buildCountry?.uppercase()) {
                    "WP" -> "IT"
                    else -> data.buildCountry?.uppercase() ?: "IT"
                }
                val version = appInformation.version

                val mbbUserId = connectivityRepository.getMBBUserID(connectorType) ?: ""
                // For example, a user ID of "abc" becomes "android:abc", sent as the address while
                // the bare ID is the asserted identity.
                val userAgent = "android:${mbbUserId}"

                val configuration = vtsServiceRepository.getVTSConfiguration(
                    token = token ?: "",
                    vin = vin,
                    registrationCountry = buildCountry,
                    appVersion = version,
                    assertedIdentity = mbbUserId,
                    address = userAgent
                )

                // Dashboard fields are published before the configuration result is checked, so
                // they appear even when the request fails.
                _uiState.update(
                    vin = vin,
                    colorHex = data.widgetConfiguration?.backgroundColor,
                    carModel = data.modelType,
                    modelTypeName = data.modelTypeName
                )

                when (configuration) {
                    is Result.Error -> {

                    }

                    is Result.Success -> {
                        val encConfig =
                            EncryptedConfiguration(String(configuration.data,  Charsets.ISO_8859_1))
                        val decConfig = userRepository.getDecrypctVTSConfiguration(encConfig)

                        if (decConfig is Result.Success) {
                            // Persister deserializes the decrypted XML. If decryption fails, no
                            // second update is made.
                            val vtsConfig = Persister().read(
                                VtsConfiguration::class.java,
                                decConfig.data.decryptedString
                            )
                            // Adds the configured color name and license plate from the VTS
                            // configuration alongside the dashboard values.
                            _uiState.update(
                                vin = vin,
                                colorName = vtsConfig.primaryColor,
                                licensePlate = vtsConfig.licensePlate,
                                colorHex = data.colorHex,
                                carModel = data.modelType,
                                modelTypeName = data.modelTypeName
                            )
                        }
                    }
                }
            }
        }
    }

}
