/*
 * Adapts an app-supplied RemoteVehicleConforming to the generated interface and moves each call
 * onto a dispatcher. Outgoing calls (connect, disconnect, sendData, setDelegate) run on an output
 * dispatcher built from the caller's coroutine context. Vehicle events come back through a
 * delegate wrapper and hop onto the "RPA" thread-pool dispatcher. There they are converted with
 * toGenerated() and handed to the stored generated delegate. The delegate field is written on the
 * output dispatcher and read on the input dispatcher.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedRemoteVehicleConforming
import technology.cariad.cat.remoteparkassist.generated.GeneratedRemoteVehicleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import technology.cariad.cat.logger.L

internal class RemoteVehicleConformingWrapper(
    private val remoteVehicleConforming: RemoteVehicleConforming,
    vehicleCoroutineContext: CoroutineContext
) : GeneratedRemoteVehicleConforming {

    class RemoteVehicleDelegateWrapper(
        remoteVehicleConformingWrapper: RemoteVehicleConformingWrapper
    ) : RemoteVehicleDelegate {

        /**
         * Held weakly because the app's vehicle keeps this delegate while the wrapper keeps the
         * vehicle. A strong reference here would make a cycle. Once the wrapper is collected,
         * every event is dropped without notice.
         */
        private val wrapperReference = WeakReference(remoteVehicleConformingWrapper)

        override fun vehicleChangedConnectionState(connectionState: ConnectionState) {
            wrapperReference.get()?.vehicleChangedConnectionState(connectionState)
        }

        override fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
            wrapperReference.get()?.vehicleChangedSlidingWindowState(slidingWindowState)
        }

        override fun vehicleDidDetectConnectionError(
            connectionErrorType: ConnectionErrorType,
            connectionErrorDescription: String
        ) {
            wrapperReference.get()
                ?.vehicleDidDetectConnectionError(connectionErrorType, connectionErrorDescription)
        }

        override fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte) {
            wrapperReference.get()?.vehicleDidReceiveMessage(payload, address, priority)
        }
    }

    /**
     * Only queues the call and returns before the vehicle's connect has run; disconnect behaves
     * the same way.
     */
    override fun connect() {
        threadContext.outputDispatcher.dispatch {
            remoteVehicleConforming.connect()
        }
    }

    override fun disconnect() {
        threadContext.outputDispatcher.dispatch {
            remoteVehicleConforming.disconnect()
        }
    }

    /**
     * A null payload is only logged as a warning and nothing is queued. The vehicle's sendData
     * takes the payload first, so the arguments are reordered here.
     */
    override fun sendData(address: Long, priority: Byte, payload: ArrayList<Byte>?) {
        if (payload == null) {
            L.w {
                "sendData(address: $address, priority: $priority): payload " +
                    "is null, nothing to transmit!"
            }
        } else {
            threadContext.outputDispatcher.dispatch {
                remoteVehicleConforming.sendData(payload, address, priority)
            }
        }
    }

    /**
     * Runs on the output dispatcher, so it stays in order with the other outgoing calls. A null
     * delegate clears both fields but does not detach the old wrapper from the vehicle. Events it
     * still passes on find no delegate and are dropped. A non-null delegate gets a new wrapper on
     * each call.
     */
    override fun setDelegate(delegate: GeneratedRemoteVehicleDelegate?) {
        threadContext.outputDispatcher.dispatch {
            if (delegate == null) {
                this.delegate = null
                delegateWrapper = null
            } else {
                this.delegate = delegate
                delegateWrapper = RemoteVehicleDelegateWrapper(this)
                remoteVehicleConforming.setDelegate(delegateWrapper!!)
            }
        }
    }

    private var delegateWrapper: RemoteVehicleDelegateWrapper? = null
    private var delegate: GeneratedRemoteVehicleDelegate? = null

    /**
     * Incoming events go to a scheduled pool named "RPA". Outgoing calls go to a dispatcher over
     * vehicleCoroutineContext, which is Dispatchers.Main unless the caller of startWithVehicle
     * passed another context.
     */
    internal val threadContext = ThreadContext(
        inputDispatcher = ScheduledThreadPoolDispatcher("RPA"),
        outputDispatcher = CoroutineDispatcher("RPA_out", vehicleCoroutineContext)
    )

    /**
     * The safe call drops any event that arrives before setDelegate has stored a delegate, or
     * after it was cleared. The same holds for the three event methods below.
     */
    fun vehicleChangedConnectionState(connectionState: ConnectionState) {
        threadContext.inputDispatcher.dispatch {
            delegate?.vehicleChangedConnectionState(connectionState.toGenerated())
        }
    }

    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
        threadContext.inputDispatcher.dispatch {
            delegate?.vehicleChangedSlidingWindowState(slidingWindowState.toGenerated())
        }
    }

    fun vehicleDidDetectConnectionError(
        connectionErrorType: ConnectionErrorType, connectionErrorDescription: String
    ) {
        threadContext.inputDispatcher.dispatch {
            delegate?.vehicleDidDetectConnectionError(
                connectionErrorType.toGenerated(), connectionErrorDescription
            )
        }
    }

    /**
     * priority is taken but not passed on, because the generated delegate's method takes only
     * address and payload.
     */
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte) {
        threadContext.inputDispatcher.dispatch {
            delegate?.vehicleDidReceiveMessage(address, payload)
        }
    }
}
