/*
 * Drives remote locking and unlocking of the vehicle and mirrors the result into a
 * LockUnlockServiceState flow, where INACTIVE means locked, ACTIVE means unlocked and PENDING
 * means a request is in flight. The lock state comes from the vehicle status report.
 * toggleLockUnlock reads it and calls lock or unlock, and each of those sets PENDING, stores the
 * contact-center callback and a retry lambda, sends the request and re-registers the shared action
 * observer. Immediate request failures are handled in the request's completion callback. The final
 * outcome arrives later through the observer, which refreshes the state and shows a flash bar or
 * an error sheet.
 */
package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.flashBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remotelockunlock.LockUnlockAction
import technology.cariad.cat.mbb.remotelockunlock.LockUnlockActionError
import technology.cariad.cat.mbb.remotelockunlock.RemoteLockUnlockService
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.VehicleStatusReportService
import technology.cariad.cat.observing.value
import technology.cariad.cat.observing.suspendLoadIfNotYetLoaded
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.Success
import timber.log.Timber

/**
 * Merges partial changes into the current state: each argument left null keeps the existing field,
 * so update(isLoading = true) changes only the loading flag. The copy runs inside the flow's
 * atomic update, so concurrent callers do not overwrite each other's fields.
 */
fun MutableStateFlow<LockUnlockServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null
) {
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status
        )
    }
}

class LockUnlockService(
	val service: RemoteLockUnlockService,
	val vsrService: VehicleStatusReportService,
) : StatefulConnectedService<LockUnlockServiceState>(
	service.service,
	{ LockUnlockServiceState() },
) {
	// Contact-center callback from the latest lock or unlock call. The observer and the door-open
	// sheets read it later, outside that call, and it is null until the first request.
	private var goToContactCenter: (() -> Unit)? = null
	// Retry lambda for the latest lock or unlock, rebuilt by each of them. The observer and
	// showDoorOpenErrorForLock read it, so lock or unlock must have assigned it before they run.
	private lateinit var retryAction: () -> Unit

	// -- Error mapping --
	private fun mapMbbErrorLockUnlock(error: MBBError?, actionType: LockUnlockAction.Type): ServiceError {
		// Chooses the fallback sheet by action type: LOCK gets the lock_ strings and any other
		// type gets the unlock_ strings. mapMBBError receives both the error and that fallback.
		return mapMBBError(
			error,
			if (actionType == LockUnlockAction.Type.LOCK) {
				ServiceError("lock_generic_error_title", "lock_generic_error_desc", "lock_generic_error_first_btn", "lock_generic_error_second_btn")
			} else {
				ServiceError("unlock_generic_error_title", "unlock_generic_error_desc", "unlock_generic_error_first_btn", "unlock_generic_error_second_btn")
			},
		)
	}

	// -- Service lifecycle --
	override fun setAsNotAvailable() {
		// Only availability and loading are reset, and the last known lock status stays.
		_state.update(isAvailable = false, isLoading = false)
	}

	// Marks the service available at once and waits the optional delay before reading the lock
	// state. With useShimmer, the loading flag brackets only that read.
	override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
		scope.launch {
			_state.update(isAvailable = true)
			delayMillis?.let { delay(it) }
			if (useShimmer) _state.update(isLoading = true)
			val isLocked = isCarLocked(vsrService)
			// A locked car maps to INACTIVE and an unlocked one to ACTIVE, the same values the
			// failed-request branches below restore.
			_state.update(status = if (isLocked) ConnectedServiceStatus.INACTIVE else ConnectedServiceStatus.ACTIVE)
			if (useShimmer) _state.update(isLoading = false)
		}
	}

	// -- Toggle action --
	fun toggleLockUnlock(spin: String, goToContactCenter: () -> Unit) {
		// The check may load the status report once if it was never loaded, then picks the
		// opposite action. A car whose doors all read as locked is unlocked, and any other car is
		// locked.
		scope.launch {
			if (isCarLocked(vsrService)) {
				unlock(spin, goToContactCenter)
			} else {
				lock(spin, goToContactCenter)
			}
		}
	}

	// -- Lock/Unlock --
	private fun lock(spin: String, goToContactCenter: () -> Unit) {
		_state.update(status = ConnectedServiceStatus.PENDING)
		this.goToContactCenter = goToContactCenter
		retryAction = { lock(spin, goToContactCenter) }
		service.lock(spin, null) { e: MBBError? ->
			if (e != null) {
				println("[LockUnlockService] -> lock failed! ERROR: ${e.description}")
				val serviceError = mapMbbErrorLockUnlock(e, LockUnlockAction.Type.LOCK)
				// The lock request failed, so the car is taken as still unlocked and status
				// returns to ACTIVE. The sheet's retry repeats this same lock.
				_state.update(status = ConnectedServiceStatus.ACTIVE)
				scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = { lock(spin, goToContactCenter) }, goToContactCenter = { goToContactCenter() })
			}
		}
		// Removing before adding keeps the single shared observer registered once, even after
		// repeated toggles or retries.
		service.pendingActionCoordinator.removeActionObserver(actionObserver)
		service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
	}

	private fun unlock(spin: String, goToContactCenter: () -> Unit) {
		_state.update(status = ConnectedServiceStatus.PENDING)
		this.goToContactCenter = goToContactCenter
		retryAction = { unlock(spin, goToContactCenter) }
		service.unlock(spin, null) { e: MBBError? ->
			if (e != null) {
				println("[LockUnlockService] -> unlock failed! ERROR: ${e.description}")
				val serviceError = mapMbbErrorLockUnlock(e, LockUnlockAction.Type.UNLOCK)
				// The unlock failed, so status returns to INACTIVE (locked).
				_state.update(status = ConnectedServiceStatus.INACTIVE)
				scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = { unlock(spin, goToContactCenter) }, goToContactCenter = { goToContactCenter() })
			}
		}
		service.pendingActionCoordinator.removeActionObserver(actionObserver)
		service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
	}

	// -- Door open check after lock --
	private suspend fun showDoorOpenErrorForLock(): Boolean {
		// Reloads instead of using the cached report, so the door check sees the vehicle after the
		// lock action. A failed reload or a missing result or body returns false, meaning no sheet
		// was shown.
		val report = vsrService.report.suspendReload()
		if (report !is Success) {
			return false
		}
		val data = report.result ?: return false
		val body = data.body ?: return false

		// Passenger doors are checked first. If any of them is open, the generic door-open sheet
		// is shown. The driver-specific sheet appears only when the front-left door is the only
		// open one. Example: with front-left and rear-right both OPEN, the generic sheet is shown.
		val anyDoorOpen =
			listOf(
				body.doorFrontRight,
				body.doorRearLeft,
				body.doorRearRight,
			).any { it?.openStatus == OpenStatus.OPEN }

		val driverDoorOpen = body.doorFrontLeft?.openStatus == OpenStatus.OPEN
		Timber.d(
			"showDoorOpenErrorForLock " +
				"FL=${body.doorFrontLeft?.openStatus} " +
				"FR=${body.doorFrontRight?.openStatus} " +
				"RL=${body.doorRearLeft?.openStatus} " +
				"RR=${body.doorRearRight?.openStatus}",
		)

		if (anyDoorOpen) {
			scope.serviceErrorBottomSheet(serviceError = ServiceError("lock_door_open_error_title", "lock_door_open_error_desc", "lock_door_open_error_first_btn"), onRetry = retryAction) {
				goToContactCenter?.invoke()
			}
			// Returning true tells the caller that a sheet is already up, so the success flash bar
			// is skipped.
			return true
		} else if (driverDoorOpen) {
			scope.serviceErrorBottomSheet(serviceError = ServiceError("lock_driver_door_open_title", "lock_driver_door_open_desc", "lock_driver_door_open_first_btn"), onRetry = retryAction) {
				goToContactCenter?.invoke()
			}
			return true
		}

		return false
	}

	// Loads the report only if it was never loaded, then reads the cached value. With no report at
	// all, the car counts as unlocked.
	private suspend fun isCarLocked(vsrService: VehicleStatusReportService): Boolean {
		vsrService.report.suspendLoadIfNotYetLoaded()
		val report = vsrService.report.value ?: return false
		val locks =
			listOf(
				report.body?.doorFrontLeft,
				report.body?.doorFrontRight,
				report.body?.doorRearLeft,
				report.body?.doorRearRight,
			)
		// Only an explicit UNLOCKED breaks "locked", so a missing door entry or a missing body
		// reads as locked. Example: a null body gives four nulls, and the result is true.
		return locks.all { it?.lockStatus != DoorStatus.LockStatus.UNLOCKED }
	}

	// -- Action Observer --
	private val actionObserver: PendingActionCoordinator.ActionObserver<LockUnlockAction> =
		object : PendingActionCoordinator.ActionObserver<LockUnlockAction> {
			override fun onActionChanged(action: LockUnlockAction, pendingStatus: PendingStatus, error: MBBError?) {
				// FINISHED maps to SUCCESS, while FAILED and SUSPENDED both map to ERROR.
				// IN_PROGRESS only invokes onPending.
				when (pendingStatus) {
					PendingStatus.IN_PROGRESS -> {
						onPending?.invoke()
					}
					PendingStatus.FINISHED -> {
						println("[${LockUnlockAction::class.simpleName}] -> Action finished! Polling stopped.")
						processAction(PendingActionObserverResult.SUCCESS, action, error)
					}
					PendingStatus.FAILED -> {
						println("[${LockUnlockAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
						processAction(PendingActionObserverResult.ERROR, action, error)
					}
					PendingStatus.SUSPENDED -> {
						println("[${LockUnlockAction::class.simpleName}] -> " + "Action suspended! Treating the case like an error...")
						processAction(PendingActionObserverResult.ERROR, action, error)
					}
				}
			}

			override fun onNoActionAvailable() {
				println(
					"[${LockUnlockAction::class.simpleName}] -> " + "No pending action available! Doing nothing...",
				)
			}

			val onPending: (() -> Unit)? = null

			fun processAction(result: PendingActionObserverResult, action: LockUnlockAction, error: MBBError?) {
				when (result) {
					PendingActionObserverResult.SUCCESS -> {
						refresh(refreshDelay)
						// After a lock, the doors are re-checked in a coroutine, and the success
						// flash bar appears only if no door-open sheet was shown. Unlocks show
						// their flash bar at once.
						if (action.type == LockUnlockAction.Type.LOCK) {
							scope.launch {
								if (!showDoorOpenErrorForLock()) scope.flashBar(TranslationProvider.translateString("success_toast_locked"))
							}
						} else {
							scope.flashBar(TranslationProvider.translateString("success_toast_unlocked"))
						}
					}
					PendingActionObserverResult.ERROR -> {
						refresh(refreshDelay)
						// Known action errors get lock- or unlock-specific sheets. Any other code
						// falls back to the generic mapping with the observer's MBB error.
						val serviceError =
							when (action.error) {
								LockUnlockActionError.gatewayTimeout -> {
									if (action.type == LockUnlockAction.Type.LOCK) {
										ServiceError("lock_timeout_error_title", "lock_timeout_error_desc", "lock_timeout_error_first_btn", "lock_timeout_error_second_btn")
									} else {
										ServiceError("unlock_timeout_error_title", "unlock_timeout_error_desc", "unlock_timeout_error_first_btn", "unlock_timeout_error_second_btn")
									}
								}
								LockUnlockActionError.vehicleDoorOpen -> {
									if (action.type == LockUnlockAction.Type.LOCK) ServiceError("lock_door_open_error_title", "lock_door_open_error_desc", "lock_door_open_error_first_btn")
									else ServiceError("unlock_door_open_error_title", "unlock_door_open_error_desc", "unlock_door_open_error_first_btn")
								}
								LockUnlockActionError.vehicleIgnitionOn -> {
									if (action.type == LockUnlockAction.Type.LOCK) ServiceError("lock_ignition_on_error_title", "lock_ignition_on_error_desc", "lock_ignition_on_error_first_btn")
									else ServiceError("unlock_ignition_on_error_title", "unlock_ignition_on_error_desc", "unlock_ignition_on_error_first_btn")
								}
								LockUnlockActionError.vehicleNotInParking -> {
									if (action.type == LockUnlockAction.Type.LOCK) ServiceError("lock_not_in_park_error_title", "lock_not_in_park_error_desc", "lock_not_in_park_error_first_btn")
									else ServiceError("unlock_not_in_park_error_title", "unlock_not_in_park_error_desc", "unlock_not_in_park_error_first_btn")
								}
								else -> mapMbbErrorLockUnlock(error, action.type)
							}
						// For a lock blocked by an open door, the sheet built above is not used.
						// showDoorOpenErrorForLock reloads the report to choose between the
						// generic and driver-door sheets, and it shows nothing if that reload
						// fails.
						if (action.type == LockUnlockAction.Type.LOCK && action.error == LockUnlockActionError.vehicleDoorOpen) {
							scope.launch {
								showDoorOpenErrorForLock()
							}
						} else {
							scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = { goToContactCenter?.invoke() })
						}
						// Clears the failed action from the coordinator. This happens only on the
						// error path.
						service.pendingActionCoordinator.clearAsync(action)
					}
				}
			}
		}
}
