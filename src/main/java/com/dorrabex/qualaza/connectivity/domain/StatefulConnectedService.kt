/*
 * Base class for connected-vehicle services. Each service holds an observable state flow, its own
 * cancellable coroutine scope, and an availability check built from an operation-list entry and
 * its license. Subclasses supply the state type, refresh and not-available handling. Callers read
 * state, check isAvailable, call hide to force unavailability and clear to cancel the service's
 * coroutines. mapMBBError turns MBB library errors into a ServiceError of translation keys, and
 * serviceErrorBottomSheet translates those keys and shows them in an error bottom sheet.
 */
package com.dorrabex.qualaza.connectivity.domain

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateStringOptional
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.core.presentation.text.AsyncTextHelper
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.SecurePinError

/**
 * The state type must extend BaseServiceState. initialStateProvider is called once, during
 * construction, to seed the state flow.
 */
abstract class StatefulConnectedService<ServiceState : BaseServiceState>(
    val connectedService: OperationList.Service?,
    initialStateProvider: () -> ServiceState,
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which in this class happens only while
     * translating the title in serviceErrorBottomSheet.
     */
    private val asyncTextHelper: AsyncTextHelper by inject()

    /**
     * Starts true. Once it is false, the base isAvailable returns false whatever the service entry
     * says.
     */
    protected var isPresentInOperationList = true
    val refreshDelay = 3400L

    private val _job = SupervisorJob()

    // Each service has its own supervisor job and scope, so clearing one service
    // does not cancel the scopes of the other services
    val scope = CoroutineScope(Dispatchers.Default + _job)

    /**
     * Writable source of the service state. Observers collect the read-only state view below,
     * which always reflects its latest value.
     */
    val _state: MutableStateFlow<ServiceState> =
        MutableStateFlow(initialStateProvider())

    val state = _state.asStateFlow()

    /**
     * All checks must pass: not hidden, a non-null service that is enabled with Enabled status,
     * and, when a license is required, a license expiring after now. For example, a licensed
     * service whose license expired yesterday, has no expiration date or has no license returns
     * false.
     */
    open fun isAvailable(): Boolean {
        val service = connectedService
        if (isPresentInOperationList) {
            if (service != null && service.isEnabled && service.status is OperationList.Service.Status.Enabled) {
                if ((service.licenseRequired)) {
                    val dateNow = Date()
                    return service.license?.let {
                        // after() is strict, so an expiration equal to the current millisecond
                        // counts as expired.
                        if (it.expirationDate != null && it.expirationDate!!.after(dateNow)) {
                            true
                        } else {
                            false
                        }
                    } ?: false
                }
                return true
            }
        }
        return false
    }

    /**
     * Implemented by subclasses. By default the delay is null and no shimmer is used.
     */
    abstract fun refresh(
        delayMillis: Long? = null,
        useShimmer: Boolean = false
    )

    /**
     * Nothing in this class sets the flag back to true.
     */
    fun hide() {
        isPresentInOperationList = false
    }

    abstract fun setAsNotAvailable()

    /**
     * Cancelling the supervisor job cancels every coroutine running in scope, and any launched in
     * scope afterwards is cancelled at once. An override that skips super leaves the scope
     * running.
     */
    open fun clear() {
        _job.cancel()
    }

    /**
     * A null error gets genericError too. Pending-action errors and invalid or required
     * secure PINs map to fixed keys and ignore genericError. InsufficientPermissions always yields
     * a default ServiceError(). Every other case returns genericError, or ServiceError() when
     * genericError is null.
     */
    protected fun mapMBBError(
        error: MBBError?,
        genericError: ServiceError? = null
    ): ServiceError {
        // Branches are checked top to bottom by type. A null error matches no is-branch and falls
        // through to else.
        when (error) {

            is MBBError.InsufficientPermissions -> {
                return ServiceError()
            }

            is MBBError.PermissionDenied -> {
                return if (genericError == null) {
                    ServiceError()
                } else {
                    genericError
                }
            }

            is MBBError.BatteryProtectionActive -> {
                return if (genericError == null) {
                    ServiceError()
                } else {
                    genericError
                }
            }

            is MBBError.LocalPendingActionRunning -> {
                // Local and remote pending actions share one set of other_operation_in_progress
                // keys, so both show the same message.
                return ServiceError(
                    title = "other_operation_in_progress_error_title",
                    description = "other_operation_in_progress_error_desc",
                    firstButtonText = "other_operation_in_progress_error_first_btn",
                    secondButtonText = "other_operation_in_progress_error_second_btn"
                )
            }

            is MBBError.RemotePendingActionRunning -> {
                return ServiceError(
                    title = "other_operation_in_progress_error_title",
                    description = "other_operation_in_progress_error_desc",
                    firstButtonText = "other_operation_in_progress_error_first_btn",
                    secondButtonText = "other_operation_in_progress_error_second_btn"
                )
            }

            is MBBError.SecurePin -> {
                // Inner when on the wrapped SecurePinError. Required reuses the invalid_spin keys,
                // so a missing PIN reads the same as a wrong one.
                when (error.error) {
                    is SecurePinError.AlreadySet -> {
                        return if (genericError == null) {
                            ServiceError()
                        } else {
                            genericError
                        }
                    }

                    is SecurePinError.InvalidSecurePin -> {
                        return ServiceError(
                            title = "invalid_spin_error_title",
                            description = "invalid_spin_error_desc",
                            firstButtonText = "invalid_spin_error_first_btn",
                            secondButtonText = "invalid_spin_error_second_btn"
                        )
                    }

                    is SecurePinError.Locked -> {
                        return if (genericError == null) {
                            ServiceError()
                        } else {
                            genericError
                        }
                    }

                    is SecurePinError.Required -> {
                        return ServiceError(
                            title = "invalid_spin_error_title",
                            description = "invalid_spin_error_desc",
                            firstButtonText = "invalid_spin_error_first_btn",
                            secondButtonText = "invalid_spin_error_second_btn"
                        )
                    }

                    else -> {
                        return if (genericError == null) {
                            ServiceError()
                        } else {
                            genericError
                        }
                    }
                }
            }

            is MBBError.HonkAndFlash -> {
                // Both branches return genericError or a default ServiceError(), so every
                // HonkAndFlash error maps the same way.
                return when (error.error) {
                    is RemoteHonkAndFlashError.VehiclePositionUnavailable -> {
                        if (genericError == null) {
                            ServiceError()
                        } else {
                            genericError
                        }
                    }

                    else -> {
                        if (genericError == null) {
                            ServiceError()
                        } else {
                            genericError
                        }
                    }
                }
            }

            else -> {
                return if (genericError == null) {
                    ServiceError()
                } else {
                    genericError
                }
            }
        }
    }

    /**
     * Passes the alert_generic keys as the fallback, so any error that would use genericError,
     * including a null one, gets them. InsufficientPermissions still yields a default
     * ServiceError(), and pending-action and PIN cases keep their fixed keys.
     */
    fun mapMbbErrorAlert(mbbError: MBBError?): ServiceError {
        return mapMBBError(
            mbbError,
            ServiceError(
                title = "alert_generic_error_title",
                description = "alert_generic_error_desc",
                firstButtonText = "alert_generic_error_first_btn",
                secondButtonText = "alert_generic_error_second_btn"
            )
        )
    }

    /**
     * Launches in the receiver scope, so the sheet appears only while that scope is active. All
     * translation runs inside the coroutine before errorBottomSheet is called.
     */
    fun CoroutineScope.serviceErrorBottomSheet(
        serviceError: ServiceError,
        onRetry: (() -> Unit)? = null,
        goToContactCenter: () -> Unit
    ) {
        launch {
            // Async population is tried first. On any Exception it falls back to a plain
            // translation with the *(car)* placeholder replaced by the translated car string. Only
            // the plain text is kept.
            val translatedTitle = try {
                with(asyncTextHelper) { translateString(serviceError.title).populateAsyncNoComposable() }
            } catch (e: Exception) {
                //If async text is not available
                AnnotatedString(
                    translateString(serviceError.title).replace(
                        "*(car)*",
                        translateString("car")
                    )
                )
            }.text

            val safeAstTitle = if (goToContactCenter != { }) {
                translateStringOptional(
                    serviceError.secondButtonText
                )
            } else {
                null
            }

            // The description is rendered inside the sheet by AsyncTextComponent, centred in body3
            // with the light theme's text1 colour. The first button runs onRetry, which may be
            // null.
            this.errorBottomSheet(
                title = translatedTitle,
                subtitleContent = {
                    AsyncTextComponent.AsyncText(
                        text = translateString(serviceError.description),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                        style = Tokens.typography.body3.regular,
                        textAlign = TextAlign.Center
                    )
                },
                firstButtonText = translateString(
                    serviceError.firstButtonText
                ),
                secondButtonText = safeAstTitle,
                onSecondButtonClick = {
                    val onError: (() -> Unit)? = if (serviceError.secondButtonText != null) {
                        // goToContactCenter runs on the second-button click only when the error
                        // defines secondButtonText; otherwise the click does nothing.
                        goToContactCenter
                    } else {
                        null
                    }

                    onError?.invoke()
                },
                onFirstButtonClick = onRetry
            )
        }
    }
}
