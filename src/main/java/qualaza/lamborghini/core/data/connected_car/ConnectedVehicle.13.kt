package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.ClimaterElementPosition
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.remotebatterycharge.ChargerSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource
import timber.log.Timber

/**
 * Wraps a Vehicle. Each command returns a cold flow that sends the command only when collected.
 */
class ConnectedVehicle(
    val qualaZa: Vehicle,
    internal val scope: CoroutineScope
) {

    /**
     *  BatteryCharge
     */
    suspend fun startBatteryCharge(): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            // Loading is always the first value, so collectors can show progress before the
            // vehicle answers.
            trySendBlocking(Result.Loading())

            Timber.i("startBatteryCharge ->  ")

            // define the pending action observer
            val actionObserver = object : PendingActionCoordinator.ActionObserver {
                override fun onActionChanged(action: PendingAction) {
                    // forward the finished action to the flow
                    if (action.isFinished) {
                        trySendBlocking(Result.Success(RemoteBatteryChargeService(qualaZa.remoteBatteryChargeService)))
                        // A normal close ends the flow after the Success value and runs the
                        // awaitClose cleanup.
                        close()
                    }
                }
            }

            // Registration is tied to this callbackFlow scope and must happen before the command
            // is sent, so a quick finish is not missed.
            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("start battery charge")


            // If this check fails, the block returns without reaching awaitClose, so callbackFlow
            // throws IllegalStateException and the catch below turns it into a single Result.Error
            // after Loading.
            if (qualaZa.remoteBatteryChargeService.isStartChargingAllowed) {
                // start battery charge
                qualaZa.remoteBatteryChargeService.startCharging(null) {
                    if (it is Outcome.Error<*>) {
                        // Closing with an exception sends the flow to catch, where the result's
                        // text becomes both the exception message and errorCode.
                        this@callbackFlow.close(Exception(it.toString()))
                    }
                }
                // Runs once the flow ends in any way: normal close from the observer, close with
                // an error, or the collector cancelling. The timestamp is therefore saved even
                // when the command failed.
                awaitClose {
                    // recording the time that the command was performed..
                    runBlocking {
                        saveToDataStore(
                            ResultInterface.TIMESTAMP_START_BATTERY_CHARGE,
                            System.currentTimeMillis().toString()
                        )
                    }
                    // Cancel the pending action observer
                    qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
                        actionObserver
                    )
                }
            }

        }.flowOn(Dispatchers.IO).catch {
            // This catch only sees upstream failures and emits the Error as the last value in
            // place of the exception.
            val error = HandleErrorHelper.getMessageError(it)
            emit(Result.Error(errorMessage = error, errorCode = it.message))
        }

    suspend fun stopBatteryCharge(): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            trySendBlocking(Result.Loading())

            Timber.i("stopBatteryCharge ->  ")

            // define the pending action observer
            val actionObserver = object : PendingActionCoordinator.ActionObserver {
                override fun onActionChanged(action: PendingAction) {
                    // forward the finished action to the flow
                    if (action.isFinished) {
                        trySendBlocking(Result.Success(RemoteBatteryChargeService(qualaZa.remoteBatteryChargeService)))
                        close()
                    }
                }
            }

            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("stop battery charge")

            if (qualaZa.remoteBatteryChargeService.isStopChargingAllowed) {
                // stop battery charge
                qualaZa.remoteBatteryChargeService.stopCharging(null) {
                    // Unlike start and plug unlock, any non-success result closes the flow here,
                    // not only Outcome.Error.
                    if (!it.isSuccess)
                        this@callbackFlow.close(Exception(it.toString()))
                }
                awaitClose {
                    // Cancel the pending action observer
                    qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
                        actionObserver
                    )
                    // recording the time that the command was performed..
                    runBlocking {
                        saveToDataStore(
                            ResultInterface.TIMESTAMP_STOP_BATTERY_CHARGE,
                            System.currentTimeMillis().toString()
                        )
                    }
                }
            }

        }.flowOn(Dispatchers.IO).catch {
            val error = HandleErrorHelper.getMessageError(it)
            emit(Result.Error(errorMessage = error, errorCode = it.message))
        }

    /**
     * Supported positions are looked up for HeaterSource.AUTOMATIC only.
     */
    fun getSupportElementPosition(): List<ClimaterElementPosition> = qualaZa
        .remotePretripClimatisationService
        .supportedElementPositions(HeaterSource.AUTOMATIC).map { ClimaterElementPosition(it) }

    fun getIsMirrorHeatingSupported(): Boolean = qualaZa
        .remotePretripClimatisationService
        .isMirrorHeatingSupported(HeaterSource.AUTOMATIC)

    /**
     * value sets both wakeUp and startCharging, while the two stop options are always sent as
     * false.
     */
    suspend fun allowPlugUnlock(value: Boolean): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            trySendBlocking(Result.Loading())

            Timber.i("start Plug Unlock ->  ")

            // define the pending action observer
            val actionObserver = object : PendingActionCoordinator.ActionObserver {
                override fun onActionChanged(action: PendingAction) {
                    // forward the finished action to the flow
                    if (action.isFinished) {
                        trySendBlocking(Result.Success(RemoteBatteryChargeService(qualaZa.remoteBatteryChargeService)))
                        close()
                    }
                }
            }

            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("start allow plug")

            // allow Plug
            qualaZa.remoteBatteryChargeService.allowAutomaticPlugUnlock(
                ChargerSettings.AutomaticPlugUnlockSettings(
                    wakeUp = value,
                    startCharging = value,
                    stopChargingAtTargetCapacity = false,
                    stopCharging = false
                ), transactionId = null
            ) {
                if (it is Outcome.Error<*>) {
                    this@callbackFlow.close(Exception(it.toString()))
                }
            }

            // There is no allowed check here, so awaitClose is always reached.
            awaitClose {
                // Cancel the pending action observer
                qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
                    actionObserver
                )

                // recording the time that the command was performed..
                runBlocking {
                    saveToDataStore(
                        ResultInterface.TIMESTAMP_PLUG_STATE,
                        System.currentTimeMillis().toString()
                    )
                }
            }

        }.flowOn(Dispatchers.IO).catch {
            val error = HandleErrorHelper.getMessageError(it)
            emit(Result.Error(errorMessage = error, errorCode = it.message))
        }

}
