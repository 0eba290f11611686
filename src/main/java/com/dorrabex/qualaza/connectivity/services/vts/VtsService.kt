/*
 * Keeps the availability, special modes and alarm status of a vehicle tracking service in a state
 * flow, and issues special mode changes and certificate downloads. refresh loads the tracking
 * report, setup status, special modes and secure center one after another. It then derives a
 * NavigationStatus and merges everything into the state through the null-ignoring update
 * extension. Special mode changes mark the state PENDING, call the service and register
 * actionObserver, whose final outcomes trigger another refresh and, on failure, an error sheet. A
 * mode counts as enabled only when its endTime is set.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.vehicletracking.SecureCenter
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.utility.measurement.TimeUnit
import android.content.Context
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.vehicletracking.CertificateType
import technology.cariad.cat.mbb.vehicletracking.SetupStatus
import technology.cariad.cat.mbb.vehicletracking.SystemState
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingAction
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Merges only the non-null arguments into the current state, so update(isLoading = false) changes
 * isLoading alone, and no field can be reset to null through this function. It runs inside
 * MutableStateFlow.update, whose lambda may run again if another writer changes the state at the
 * same time.
 */
fun MutableStateFlow<VtsServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    isSpecialModeEnabled: Boolean? = null,
    specialModes: List<SpecialMode>? = null,
    secureCenter: SecureCenter? = null,
    navigationStatus: NavigationStatus? = null,
) {
    update { state ->
        state.copy(
            isAvailable = isAvailable ?: state.isAvailable,
            isInactive = isInactive ?: state.isInactive,
            isExpired = isExpired ?: state.isExpired,
            isLoading = isLoading ?: state.isLoading,
            isSpecialModeEnabled = isSpecialModeEnabled ?: state.isSpecialModeEnabled,
            specialModes = specialModes ?: state.specialModes,
            navigationStatus = navigationStatus ?: state.navigationStatus,
            secureCenter = secureCenter ?: state.secureCenter,
            status = status ?: state.status
        )
    }
}

/**
 * Joins the translated titles of enabled modes with ", ". Two enabled modes give "A, B", where
 * each title is looked up under a key built from the mode's value, and no enabled modes give an
 * empty string.
 */
fun List<SpecialMode>.getEnabledSpecialModesString() = filter { it.endTime != null }
    .joinToString(", ") {
        TranslationProvider.translateString("lcvts_${it.mode.value}_title")
    }

/**
 * An empty enabled list becomes null through takeIf and then false, which is the same answer any
 * would give on an empty list.
 */
fun List<SpecialMode>.isModeEnabled(mode: SpecialMode.Mode) =
    filter { it.endTime != null }
        .takeIf(Collection<SpecialMode>::isNotEmpty)
        ?.any { it.mode == mode }
        ?: false

/**
 * Returns the first enabled mode of the given kind, or null when no mode of that kind is enabled.
 */
fun List<SpecialMode>.getMode(mode: SpecialMode.Mode) = filter { it.endTime != null }
    .find { it.mode == mode }

/**
 * Unlike the functions above, this searches every mode, enabled or not. The max duration is read
 * in minutes and truncated to Int, and a missing mode or duration gives 0.
 */
fun List<SpecialMode>.getMaxDurationForMode(mode: SpecialMode.Mode) = find { it.mode == mode }
    ?.maxDuration
    ?.getValue(TimeUnit.MINUTE)
    ?.toInt()
    ?: 0

/**
 * context may be null, in which case createEncryptedPayload returns null.
 */
class VtsService(

    val service: VehicleTrackingService,
    val context: Context?
) : StatefulConnectedService<VtsServiceState>(
    service.service,
    { VtsServiceState() }
) {

    // Callback from the latest setSpecialMode or disableSpecialMode call. actionObserver's error
    // path invokes it later, so a newer call replaces the callback that an earlier pending action
    // would use.
    private var  goToContactCenter : (() -> Unit)? = null

    override fun isAvailable(): Boolean {
        return isPresentInOperationList
    }

    // Expiry and inactivity are checked separately, so an expired service that is also disabled
    // for an unverified primary user gets both flags. A Disabled status without that reason leaves
    // isLoading unchanged unless the expiry branch already cleared it. Any other status, or a null
    // one, clears isLoading.
    override fun setAsNotAvailable() {
        if (service.service?.isExpired() == true) {
            _state.update(
                isLoading = false,
                isExpired = true
            )
        }
        val status = service.service?.status
        if (status is OperationList.Service.Status.Disabled) {
            status.reasons?.contains(
                OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED
            )?.let { contains ->
                if (contains) {
                    _state.update(
                        isLoading = false,
                        isInactive = true
                    )
                }
            }
        } else {
            _state.update(
                isLoading = false
            )
        }
    }

    // Launched in scope, so it returns at once. The four loads run one after another, and a failed
    // load yields null or an empty list. Because update ignores nulls, a null secureCenter keeps
    // the previous value, while status is set to ACTIVE whatever the loads returned.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isLoading = true)

            delayMillis?.let { delay(it) }
            if (useShimmer) {
                _state.update(isLoading = true)
            }

            val vstStatus = service.report.suspendReload() // -> vehicle tracking status
                .resultOrNull
                ?.systemState
            val setupStatus = getSetupState()
            val specialModes = getSpecialModes()
            val isSpecialModeEnabled = isAnyEnabled(specialModes)

            // vts service status
            val navigationStatus = getVtsStatus(
                isSpecialModeEnabled = isSpecialModeEnabled,
                systemState = vstStatus,
                serviceStatus = setupStatus
            )

            // -> secure pin center
            val secureCenter = loadSecureCenter()

            // setting state
            _state.update(
                isAvailable = isAvailable(),
                isLoading = false,
                status = ConnectedServiceStatus.ACTIVE,
                isSpecialModeEnabled = isSpecialModeEnabled,
                specialModes = specialModes,
                secureCenter = secureCenter,
                navigationStatus = navigationStatus
            )

            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    // Chooses INSURANCE for "GB" in any letter case and ACTIVATION otherwise, including for a null
    // code, since the nullable equals returns false when comparing null with "GB". A failed load
    // resumes with null.
    suspend fun downloadVTSCertificate(countryIsoCode: String?): ByteArray? = suspendCancellableCoroutine { cont ->
        val certificateType =
            if (countryIsoCode.equals("GB", ignoreCase = true)) CertificateType.INSURANCE else CertificateType.ACTIVATION
        service.loadCertificate(certificateType) { result ->
            val cert = result.resultOrNull
            cont.resume(cert)
        }
    }

    // Returns null when context is null. Otherwise it builds the payload from the activation state
    // and returns its string form. Body type and model are picked by connector type, and state is
    // sent only for US or CA addresses and is null elsewhere. Language is fixed to en_US, colour
    // falls back to purple, and the first security question is the translated birth date label
    // answered with the formatted birth date. Missing text fields become empty strings.
    fun createEncryptedPayload(data: VtsFirstActivationState): String? {
        return this.context?.let {
            VTSConfigUtils.buildSetVTSConfigurationPayload(context = it,
                bodyType = if (data.connectorType == ConnectorType.ODP) VehicleBodyType.SUV else VehicleBodyType.COUPE,
                city = data.address?.city ?: "",
                countryOfAddress = data.country ?: "",
                state = if (data?.address?.country == "US" || data.address?.country == "CA") data.address?.state
                    ?: "" else null,
                addressLine1 = data?.address?.street ?: "",
                countryOfRegistration = data.buildCountry,
                licensePlate = data?.vehiclePlate ?: "",
                firstName = data?.firstName ?: "",
                lastName = data?.lastName ?: "",
                prefix = data?.prefix ?: "",
                phoneNumber1 = data?.mobilePhone ?: "",
                language = "en_US",
                model = if (data.connectorType == ConnectorType.ODP) "Urus" else "Temerario",
                primaryColor = data?.vehicleColorKey?.lowercase() ?: "purple",
                title = data?.title ?: "",
                zipcode = data?.address?.postalCode ?: "",
                securityQuestion1 = TranslationProvider.translateString("lcvts_step_3_birth_date_label"),
                securityAnswer1 = data?.birthDateFormatted ?: "",
                securityQuestion2 = data?.securityQuestion?.question ?: "",
                securityAnswer2 = data?.securityQuestion?.answer ?:""
                ).toString()
        }
    }

    // Maps pending action outcomes: FINISHED becomes SUCCESS, FAILED and SUSPENDED both become
    // ERROR, and IN_PROGRESS is ignored until a final status arrives.
    private val actionObserver = object : PendingActionCoordinator.ActionObserver<VehicleTrackingAction> {
        override fun onActionChanged(action: VehicleTrackingAction, pendingStatus: PendingStatus, error: MBBError?) {
            when (pendingStatus) {

                PendingStatus.FINISHED -> {
                    println("[${VehicleTrackingAction::class.simpleName}] -> Action finished! Polling stopped.")
                    entityDownloaded(action, PendingActionObserverResult.SUCCESS, error)
                }

                PendingStatus.FAILED -> {
                    println("[${VehicleTrackingAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                    entityDownloaded(
                        action,
                        PendingActionObserverResult.ERROR, error
                    )
                }

                PendingStatus.SUSPENDED -> {
                    println("[${VehicleTrackingAction::class.simpleName}] -> Action suspended! Treating the case like an error...")
                    entityDownloaded(action, PendingActionObserverResult.ERROR, error)
                }

                PendingStatus.IN_PROGRESS -> {
                }

            }
        }

        // Only logs; the state stays as the last refresh left it.
        override fun onNoActionAvailable() {
            println("[${VehicleTrackingAction::class.simpleName}] -> No pending action available! Doing nothing...")
        }
    }

    // Both outcomes refresh after refreshDelay. ERROR also maps the possibly null error, passes it
    // to serviceErrorBottomSheet with the stored goToContactCenter, and clears the action from the
    // coordinator.
    private fun entityDownloaded(action: VehicleTrackingAction, pendingActionObserverResult: PendingActionObserverResult, _error: MBBError?) {
        when (pendingActionObserverResult) {
            PendingActionObserverResult.SUCCESS -> {
                refresh(refreshDelay)
            }

            PendingActionObserverResult.ERROR -> {
                refresh(refreshDelay)
                val errorModel = mapMBBError(_error)
                scope.serviceErrorBottomSheet(serviceError = errorModel){
                    goToContactCenter?.invoke()
                }
                service.pendingActionCoordinator.clearAsync(action)
            }
        }
    }

    // Wraps the callback API as a suspend call; a failure resumes with null.
    private suspend fun loadSecureCenter(): SecureCenter? = suspendCancellableCoroutine { cont ->
        service.loadSecureCenter { cont.resume(it.resultOrNull) }
    }

    // Marks the state PENDING before calling the service. The callback handles only a non-null
    // error, and success is left to actionObserver, which refreshes when the action finishes. When
    // the service disallows the change, this refreshes and shows the generic error sheet instead,
    // yet the observer is still registered below.
    fun setSpecialMode(sPin: String, specialMode: SpecialMode, goToContactCenter: () -> Unit) {
        _state.update(status = ConnectedServiceStatus.PENDING)

        this.goToContactCenter = goToContactCenter

        if(service.isSetSpecialModeAllowed()){
            service.setSpecialMode(specialMode, sPin) {
                if (it != null) {
                    println("[SpecialMode] -> activate special mode failed: $it")
                    val error = mapMBBError(it)
                    refresh(refreshDelay)
                    scope.serviceErrorBottomSheet(serviceError = error){
                        goToContactCenter()
                    }
                }
            }
        }else{
            println("[SpecialMode] -> activate special mode failed: not allowed")
            refresh(refreshDelay)
            scope.genericErrorBottomSheet()
        }

        // Removing before adding keeps repeated calls from stacking registrations of the same
        // actionObserver.
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)

    }

    // Follows the same flow as setSpecialMode but skips the allowed check, and stores
    // goToContactCenter before the state turns PENDING.
    fun disableSpecialMode(sPin: String, specialMode: SpecialMode.Mode, goToContactCenter: () -> Unit ) {
        this.goToContactCenter = goToContactCenter
        _state.update(status = ConnectedServiceStatus.PENDING)
        service.disableSpecialMode(specialMode, sPin) {
            if (it != null) {
                println("[SpecialMode] -> disable special mode failed: $it")
                val error = mapMBBError(it)
                refresh(refreshDelay)
                scope.serviceErrorBottomSheet(serviceError = error){
                    goToContactCenter()
                }
            }
        }
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
    }

    private suspend fun getSetupState(): SetupStatus? = suspendCancellableCoroutine { cont ->
        service.getSetupStatus { cont.resume(it.resultOrNull) }
    }

    // A failed load gives an empty list, which refresh treats as no enabled modes.
    private suspend fun getSpecialModes(): List<SpecialMode> = suspendCancellableCoroutine { cont ->
        service.loadSpecialModes {
            cont.resume(it.resultOrNull?.specialModes ?: listOf())
        }
    }

    // Uses the same endTime rule as the list extensions above.
    private fun isAnyEnabled(modes: List<SpecialMode>) = modes.any {
        it.endTime != null
    }

    // Checks run in order and the first match wins. An enabled special mode yields ACTIVE even
    // when systemState is ALARM or THEFT, and system state outranks setup status, so
    // NOT_CONFIGURED with SETUP_AND_PROVISIONING gives INACTIVE. When both inputs are null, the
    // result falls through to INACTIVE.
    private fun getVtsStatus(
        isSpecialModeEnabled: Boolean,
        systemState: SystemState?,
        serviceStatus: SetupStatus?
    ): NavigationStatus {
        return when {
            isSpecialModeEnabled -> NavigationStatus.ACTIVE
            systemState == SystemState.NOT_CONFIGURED -> NavigationStatus.INACTIVE
            systemState == SystemState.ALARM -> NavigationStatus.ALARM
            systemState == SystemState.THEFT -> NavigationStatus.THEFT
            systemState == SystemState.ATTENDANCE -> NavigationStatus.ACTIVE
            serviceStatus == SetupStatus.PENDING -> NavigationStatus.PENDING
            serviceStatus == SetupStatus.NOT_SETUP -> NavigationStatus.INACTIVE
            serviceStatus == SetupStatus.SETUP_AND_PROVISIONING -> NavigationStatus.ACTIVE
            else -> NavigationStatus.INACTIVE
        }
    }
}
