/*
 * Drives the vehicle pairing screens by holding one state flow per screen and one buffered event
 * channel for each of the manual, QR and dealer flows, and turning QR scans, deep-link codes and
 * dealer requests into calls on the pairing data source. A QR scan is resolved to a URL, its VIN
 * and code are checked against the QR screen state, and the code is verified under a 50-second
 * timeout. A successful verify call does not finish pairing: completion is detected by a separate
 * polling loop that reads the connected vehicle. The poller, the QR verification timer and the
 * deep-link timer are tracked as jobs that cancel each other, and onCleared cancels all three.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pairing.domain.remote.PairingDataSource
import com.dorrabex.qualaza.pairing.presentation.events.DealerPairingEvents
import com.dorrabex.qualaza.pairing.presentation.events.ManualPairingEvents
import com.dorrabex.qualaza.pairing.presentation.events.QrPairingEvents
import com.dorrabex.qualaza.pairing.presentation.states.DealerPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.states.ManualPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.states.PairingInformationScreenState
import com.dorrabex.qualaza.pairing.presentation.states.QrPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.states.SuccessPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.states.startLoading
import com.dorrabex.qualaza.pairing.presentation.states.stopLoading
import com.dorrabex.qualaza.pairing.presentation.states.update
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.medallia.digital.mobilesdk.MedalliaDigital
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * applicationContext is used only as the receiver for ConnectivityObserver's internet check before
 * network work.
 */
class PairingViewModel(
    private val applicationContext: Context,
    val userRepository: UserRepository,
    val dashboardRepository: DashboardRepository,
    internal val dealerRepository: DealerRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val pairingDataSource: PairingDataSource,
    internal val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository,
) : ViewModel() {

    /**
     * Kept internal rather than private so other code in the module can write it, while screens
     * read the read-only view below.
     */
    internal val _pairingInformationScreenState = MutableStateFlow<PairingInformationScreenState>(
        PairingInformationScreenState()
    )

    val pairingInformationScreenState = _pairingInformationScreenState.asStateFlow()

    //MANUAL PAIRING
    internal val _manualPairingScreenState = MutableStateFlow<ManualPairingScreenState>(
        ManualPairingScreenState()
    )
    val manualPairingScreenState = _manualPairingScreenState.asStateFlow()

    //QR PAIRING
    internal val _qrPairingScreenState = MutableStateFlow<QrPairingScreenState>(
        QrPairingScreenState()
    )

    val qrPairingScreenState = _qrPairingScreenState.asStateFlow()

    //DEALER PAIRING
    internal val _dealerPairingScreenState = MutableStateFlow<DealerPairingScreenState>(
        DealerPairingScreenState()
    )

    val dealerPairingScreenState = _dealerPairingScreenState.asStateFlow()

    //SUCCESS PAIRING
    internal val _successPairingScreenState = MutableStateFlow<SuccessPairingScreenState>(
        SuccessPairingScreenState()
    )
    val successPairingScreenState = _successPairingScreenState.asStateFlow()

    /**
     * Each reference is set to null when its job is cancelled, so a non-null active job means that
     * loop or timer is still pending.
     */
    private var pairingStatusCheckerIntervalJob: Job? = null
    private var qrVerificationTimeoutJob: Job? = null
    private var deepLinkPairingTimeoutJob: Job? = null

    /**
     * BUFFERED channels let events be sent before a screen collects. Because receiveAsFlow is
     * used, each event reaches only one collector and is not replayed.
     */
    internal val _manualPairingEventChannel = Channel<ManualPairingEvents>(Channel.BUFFERED)
    val manualPairingEvents = _manualPairingEventChannel.receiveAsFlow()

    private val _qrPairingEventChannel = Channel<QrPairingEvents>(Channel.BUFFERED)
    val qrPairingEvents = _qrPairingEventChannel.receiveAsFlow()


    private val _dealerPairingEventChannel = Channel<DealerPairingEvents>(Channel.BUFFERED)
    val dealerPairingEventChannel = _dealerPairingEventChannel.receiveAsFlow()

    /**
     * Hex identity hash of this instance, used only in log lines to tell view model instances
     * apart.
     */
    private val vmId = System.identityHashCode(this).toString(16)

    init {
        println("LamboUnica3 | [QR_DEBUG] PairingViewModel CREATED vmId=$vmId")
        viewModelScope.launch {
            // collectLatest cancels the handler still running for an older dashboard value when a
            // new one arrives. Null emissions never reach the collector.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest(
                PairingDashboardCollector(this@PairingViewModel)::invoke
            )
        }

        viewModelScope.launch {
            dashboardRepository.getVehicleImages().filterNotNull().collectLatest(
                PairingImagesCollector(this@PairingViewModel)::invoke
            )
        }
        viewModelScope.launch {
            // Plain collect, so every user value is handled in order, nulls included.
            userRepository.getUserDataOrNull().collect(PairingUserCollector(this@PairingViewModel))
        }
    }


    /**
     * Re-entrant calls are ignored while a loop is running. The loop ends after the first tick
     * that sees a completed pairing, so a later call can start a new one.
     */
    fun startPollingPairingStatus() {
        if (pairingStatusCheckerIntervalJob?.isActive == true) {
            println("LamboUnica3 | [QR_DEBUG] startPollingPairingStatus vmId=$vmId — already active, skip")
            return
        }
        println("LamboUnica3 | [QR_DEBUG] startPollingPairingStatus vmId=$vmId — starting")
        pairingStatusCheckerIntervalJob = viewModelScope.launch {
            var tick = 0
            while (isActive) {
                // Each check comes after its delay, so a vehicle that is already paired is
                // reported about 3.4 s after start. Tick 3, for example, runs at roughly 10.2 s.
                delay(3_400L)
                tick++
                val isVerifyingCode = _qrPairingScreenState.value.isVerifyingCode
                val pairingComplete = currentConnectedVehicle?.isPairingComplete() ?: false
                println("LamboUnica3 | [QR_DEBUG] polling tick=$tick vmId=$vmId isVerifyingCode=$isVerifyingCode isPairingComplete=$pairingComplete")

                if (!pairingComplete) continue

                // Both timeout jobs are cancelled before any event is sent, so neither can report
                // a failure after pairing has already completed.
                qrVerificationTimeoutJob?.cancel()
                qrVerificationTimeoutJob = null
                deepLinkPairingTimeoutJob?.cancel()
                deepLinkPairingTimeoutJob = null

                println("LamboUnica3 | [QR_DEBUG] isPairingComplete=true — deepLinkPairingHandled=${deepLinkPairingHandled} vmId=$vmId")
                // The flag set by handlePairingFromDeepLink chooses which success event the manual
                // pairing screen gets.
                if (deepLinkPairingHandled) {
                    _manualPairingEventChannel.send(ManualPairingEvents.DeepLinkQrPairingSuccessful)
                } else {
                    _manualPairingEventChannel.send(ManualPairingEvents.PairingSuccessful)
                }
                println("LamboUnica3 | [QR_DEBUG] ManualPairing event sent vmId=$vmId")

                // When no QR verification is in flight, as in manual or deep-link pairing, the QR
                // screen gets no event and the loop still ends.
                if (!_qrPairingScreenState.value.isVerifyingCode) {
                    println("LamboUnica3 | [QR_DEBUG] isVerifyingCode=false — QR success event skipped vmId=$vmId")
                    return@launch
                }

                println("LamboUnica3 | [QR_DEBUG] isVerifyingCode=true — stopping loader and sending QrPairingEvents.PairingCodeVerificationSuccessful vmId=$vmId")
                _qrPairingScreenState.stopLoading()
                _qrPairingEventChannel.send(QrPairingEvents.PairingCodeVerificationSuccessful)
                println("LamboUnica3 | [QR_DEBUG] QrPairingEvents.PairingCodeVerificationSuccessful sent vmId=$vmId")
                return@launch
            }
        }
    }

    /**
     * Also called from onCleared. It is safe to call when nothing is running.
     */
    fun stopPollingPairingStatus() {
        println("LamboUnica3 | [QR_DEBUG] stopPollingPairingStatus vmId=$vmId isActive=${pairingStatusCheckerIntervalJob?.isActive}")
        pairingStatusCheckerIntervalJob?.cancel()
        pairingStatusCheckerIntervalJob = null
    }

    fun setFeedbackCardVisibility(visible: Boolean) {
        _pairingInformationScreenState.update(
            showFeedbackCard = visible
        )
    }

    /**
     * Runs in viewModelScope, so the caller returns at once. Every path ends in an event: no
     * internet, failure, or verifyPairingCode's own outcome.
     */
    fun handleQrCodeContent(content: String) {
        println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId content=$content")
        viewModelScope.launch {
            if (!with(ConnectivityObserver) { applicationContext.isInternetAvailable() }) {
                println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId — no internet")
                _qrPairingEventChannel.send(QrPairingEvents.NoInternetAvailable)
                return@launch
            }
            if (content.isBlank()) {
                println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId — blank content → qrCodeVerificationFailed")
                qrCodeVerificationFailed()
                return@launch
            }

            try {
                // Content that already contains the pairing path is parsed as is. Anything else is
                // treated as a link whose redirects are followed on the IO dispatcher, because
                // resolveUrl blocks.
                val url = if (content.contains("app-unica/pairing")) {
                    content
                } else withContext(Dispatchers.IO) { resolveUrl(content) }
                // For "x/pairing/V1/42/more", pairingPart is "V1/42/more", so vin is "V1" and code
                // is "42", and later segments are ignored. An empty string from resolveUrl gives a
                // null pairingPart, which leads to failure.
                val pairingPart = url.split("/pairing/").getOrNull(1)
                val parts = pairingPart?.split("/")
                val vin = parts?.getOrNull(0)
                val code = parts?.getOrNull(1)
                val stateVin = _qrPairingScreenState.value.vin
                println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId resolvedUrl=$url vinFromQr=$vin codeFromQr=$code stateVin=$stateVin match=${stateVin == vin}")
                // The VIN must exactly equal the one already in the QR state. A null state VIN
                // therefore never matches a non-empty VIN from the code.
                if (!vin.isNullOrEmpty() && !code.isNullOrEmpty() && stateVin == vin) {
                    verifyPairingCode(code)
                } else {
                    println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId — VIN/code mismatch or empty → qrCodeVerificationFailed")
                    qrCodeVerificationFailed()
                }
            } catch (e: Exception) {
                println("LamboUnica3 | [QR_DEBUG] handleQrCodeContent vmId=$vmId — exception: ${e.message}")
                qrCodeVerificationFailed()
            }
        }
    }

    /**
     * Set before any other check, so a second call on this instance returns at once even if the
     * first call stopped for lack of internet or a blank code. The poller reads this flag to pick
     * its success event.
     */
    internal var deepLinkPairingHandled = false

    fun handlePairingFromDeepLink(code: String) {
        if (deepLinkPairingHandled) return
        deepLinkPairingHandled = true

        viewModelScope.launch {
            if (!with(ConnectivityObserver) { applicationContext.isInternetAvailable() }) return@launch
            if (code.isBlank()) return@launch

            _manualPairingEventChannel.send(ManualPairingEvents.DeepLinkQrPairingStarted)

            // Both thrown failures and the returned result are only logged or ignored. The timeout
            // below is scheduled either way, and success is left to the poller.
            runCatching { pairingDataSource.verifyPairingCode(code) }
                .onFailure { error ->
                    println("LamboUnica3 | [QR_DEBUG] handlePairingFromDeepLink API failed: ${error.message}")
                }

            deepLinkPairingTimeoutJob?.cancel()
            // Cancelled by the poller if pairing completes first. After 50 s it sends a failure
            // when offline or when the user fetch fails. Otherwise it refreshes dashboard data and
            // sends nothing, so success still depends on the poller.
            deepLinkPairingTimeoutJob = viewModelScope.launch {
                delay(QR_PAIRING_TIMEOUT_MS)

                if (!with(ConnectivityObserver) { applicationContext.isInternetAvailable() }) {
                    _manualPairingEventChannel.send(ManualPairingEvents.DeepLinkQrPairingFailed)
                    return@launch
                }

                if (userRepository.fetchUserData() is Result.Success) {
                    dashboardRepository.fetchMyDashboardData()
                } else {
                    _manualPairingEventChannel.send(ManualPairingEvents.DeepLinkQrPairingFailed)
                }
            }
        }
    }

    fun updateDealerPairingDealer(dealer: DealerDetails) {
        _dealerPairingScreenState.update(
            dealer = dealer
        )
    }

    fun updateDealerPairingMessage(message: String) {
        _dealerPairingScreenState.update(
            message = message
        )
    }

    /**
     * A null identifier or dealer code is sent as an empty string, while message is passed through
     * unchanged. The loader is stopped on both branches before the event is sent.
     */
    fun sendDealerPairingRequest(identifier: String?, message: String?, dealerCode: String?) {
        viewModelScope.launch {
            _dealerPairingScreenState.startLoading()
            when (val response = pairingDataSource.sendDealerPairingRequest(
                identifier.orEmpty(),
                dealerCode.orEmpty(),
                message
            )) {
                is Result.Error -> {
                    _dealerPairingScreenState.stopLoading()
                    _dealerPairingEventChannel.send(DealerPairingEvents.RequestFailed)
                }

                is Result.Success -> {
                    _dealerPairingScreenState.stopLoading()
                    _dealerPairingEventChannel.send(DealerPairingEvents.RequestSentSuccessfully)
                }
            }
        }
    }

    /**
     * Called only from handleQrCodeContent after the VIN check. The result of withTimeoutOrNull is
     * null only when the 50 s limit expires.
     */
    private suspend fun verifyPairingCode(code: String) {
        if (!with(ConnectivityObserver) { applicationContext.isInternetAvailable() }) {
            println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — no internet")
            _qrPairingEventChannel.send(QrPairingEvents.NoInternetAvailable)
            return
        }
        println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — calling API for code=$code")
        _qrPairingScreenState.startLoading()

        val response = withTimeoutOrNull(QR_PAIRING_TIMEOUT_MS) {
            pairingDataSource.verifyPairingCode(code)
        }

        println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — response=${response?.javaClass?.simpleName ?: "null (timeout)"}")

        when (response) {
            null -> {
                println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — API timed out after ${QR_PAIRING_TIMEOUT_MS}ms → qrCodeVerificationFailed")
                qrCodeVerificationFailed()
            }

            is Result.Error -> {
                val err = response.error
                println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — API error: $err → qrCodeVerificationFailed")

                // Only API errors carry the server's errorCode into the failure event. Every other
                // error sends null.
                when (err) {
                    is DataError.Network.ApiError -> {
                        val errorCode = err.errorResponse.errorCode
                        qrCodeVerificationFailed(errorCode)
                    }
                    else -> qrCodeVerificationFailed()
                }

            }

            is Result.Success -> {
                println("LamboUnica3 | [QR_DEBUG] verifyPairingCode vmId=$vmId — API success → scheduleQrVerificationTimeout (${QR_PAIRING_TIMEOUT_MS}ms)")
                scheduleQrVerificationTimeout()
            }
        }
    }

    /**
     * Replaces any earlier timer. When it fires it reports failure only if the QR state still
     * shows isVerifyingCode, which the poller's success path clears through stopLoading.
     */
    private fun scheduleQrVerificationTimeout() {
        qrVerificationTimeoutJob?.cancel()
        qrVerificationTimeoutJob = viewModelScope.launch {
            delay(QR_PAIRING_TIMEOUT_MS)
            println("LamboUnica3 | [QR_DEBUG] scheduleQrVerificationTimeout FIRED vmId=$vmId isVerifyingCode=${_qrPairingScreenState.value.isVerifyingCode}")
            if (_qrPairingScreenState.value.isVerifyingCode) {
                qrCodeVerificationFailed()
            }
        }
    }

    /**
     * Cancelling the timer first stops it from sending a second failure for the same attempt.
     */
    private suspend fun qrCodeVerificationFailed(errorCode: String? = null) {
        println("LamboUnica3 | [QR_DEBUG] qrCodeVerificationFailed vmId=$vmId errorCode=$errorCode")
        qrVerificationTimeoutJob?.cancel()
        qrVerificationTimeoutJob = null
        _qrPairingScreenState.stopLoading()
        _qrPairingEventChannel.send(QrPairingEvents.PairingCodeVerificationFailed(errorCode))
        println("LamboUnica3 | [QR_DEBUG] qrCodeVerificationFailed vmId=$vmId — PairingCodeVerificationFailed sent")
    }

    // Follows redirects and returns the final URL, or an empty string on failure
    private fun resolveUrl(url: String): String{
        // Uses a blocking execute, so it must be called off the main thread. OkHttp follows
        // redirects by default, and response.request is the last request made, so its URL is the
        // final location. Any exception gives an empty string.
        return try{
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                response.request.url.toString()
            }
        }catch (e: Exception){
            ""
        }
    }

    /**
     * viewModelScope is cancelled as part of clearing. The explicit cancels also null the job
     * references.
     */
    override fun onCleared() {
        println("LamboUnica3 | [QR_DEBUG] PairingViewModel CLEARED vmId=$vmId")
        super.onCleared()
        stopPollingPairingStatus()
        qrVerificationTimeoutJob?.cancel()
        qrVerificationTimeoutJob = null
        deepLinkPairingTimeoutJob?.cancel()
        deepLinkPairingTimeoutJob = null
    }


    /**
     * Reads the repository's current value on each access rather than subscribing, so the poller
     * samples it once per tick.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Public and mutable. openSurvey reads it, and when it is null no custom parameters are set
     * before the form is shown.
     */
    var userResponse: User? = null

    fun openSurvey() {

        userResponse?.let { user ->
            setCustomParameters(user)
        }

        if (isDebugModeOn()) {
            showForm("36360")
        } else {
            showForm("36360")
        }

    }

    private fun setCustomParameters(user: User?) {

        // Missing user fields become "" and missing consent flags become false, so every key is
        // always present. Both testAccount and testEnvironment end up equal to isDebugModeOn().
        val customParams = HashMap<String, Any?>().apply {
            put("name", user?.firstName ?: "")
            put("surname", user?.lastName ?: "")
            put("userID", user?.appUserId ?: "")
            put("email", user?.email ?: "")
            put("phone", user?.phone ?: "")
            put("app.language", user?.language ?: "")
            put("app.country", user?.country ?: "")

            val enrollmentMode = if (isDebugModeOn()) "test" else "real"
            val isTestEnvironment = isDebugModeOn()

            put("testAccount", enrollmentMode == "test")
            put("testEnvironment", isTestEnvironment)

            put("profilePrivacy", user?.preferences?.privacy?.profilingConsent ?: false)
            put("marketingPrivacy", user?.preferences?.privacy?.marketingConsent ?: false)
            put("surveyNotification", user?.preferences?.privacy?.surveyConsent ?: false)

            put("screen_name", "enrollment/enrollment_done")
            put("screen_section", "enrollment")

            // The VIN comes from the currently connected vehicle, not from the QR screen state.
            val vin = currentConnectedVehicle?.vehicle?.vin ?: ""
            put("selectedVin", vin)
        }
        println("Medallia always on parameters -> $customParams")
        MedalliaDigital.setCustomParameters(customParams)
    }

    /**
     * The same form code is handed to the PairingFormCallback, so the callback knows which form it
     * belongs to.
     */
    private fun showForm(formCode: String) {
        MedalliaDigital.showForm(
            formCode,

            PairingFormCallback(formCode)
        )
    }

    private companion object {
        /**
         * 50 s, shared by the verify-call timeout, the wait after a successful verify and the
         * deep-link timer.
         */
        const val QR_PAIRING_TIMEOUT_MS = 50_000L
    }
}
