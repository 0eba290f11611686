/*
 * Adapts a caller-supplied RemoteVehicleConforming to the generated vehicle interface and routes
 * all traffic through two dispatchers. Outgoing calls (connect, disconnect, sendData, setDelegate)
 * run on the output dispatcher built from the vehicle coroutine context. Vehicle callbacks pass
 * through a weakly linked inner delegate, hop onto the scheduled thread pool input dispatcher, are
 * converted with toGenerated and go to the stored generated delegate. That delegate field is
 * written on the output dispatcher and read on the input dispatcher. Any event arriving while it
 * is null is dropped.
 */
package technology.cariad.cat.remoteparkassist

import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedRemoteVehicleConforming
import technology.cariad.cat.remoteparkassist.generated.GeneratedRemoteVehicleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState

internal class RemoteVehicleConformingWrapper(
    private val remoteVehicleConforming: RemoteVehicleConforming,
    vehicleCoroutineContext: CoroutineContext
) : GeneratedRemoteVehicleConforming {

    // Both dispatchers have different meanings:
    // all outgoing data is sent on the vehicle coroutine context,
    // all incoming data is handled on the scheduled thread pool.
    internal val threadContext = ThreadContext(
        inputDispatcher = ScheduledThreadPoolDispatcher("RPA"),
        outputDispatcher = CoroutineDispatcher(
            coroutineName = "RPA_out",
            dispatchContext = vehicleCoroutineContext
        )
    )

    /**
     * Running on the output dispatcher keeps every call into the vehicle on the context given by
     * the caller.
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
     * The parameter order differs from the vehicle interface (payload comes first there), so the
     * named arguments below do the mapping. A null payload is logged and nothing is dispatched.
     */
    override fun sendData(address: Long, priority: Byte, payload: ArrayList<Byte>?) {
        if (payload == null) {
            Logging.w("sendData(address: $address, priority: $priority): payload is null, nothing to transmit!")
            return
        }
        threadContext.outputDispatcher.dispatch {
            remoteVehicleConforming.sendData(
                payload = payload,
                address = address,
                priority = priority
            )
        }
    }

    /**
     * Both fields are only assigned inside output-dispatcher blocks.
     */
    private var remoteVehicleDelegateWrapper: RemoteVehicleDelegateWrapper? = null
    private var generatedRemoteVehicleDelegate: GeneratedRemoteVehicleDelegate? = null
    /**
     * A null delegate only clears both fields and does not call the vehicle. The vehicle keeps its
     * last wrapper, whose callbacks then find no generated delegate and are dropped.
     */
    override fun setDelegate(delegate: GeneratedRemoteVehicleDelegate?) {
        threadContext.outputDispatcher.dispatch {
            if (delegate == null) {
                generatedRemoteVehicleDelegate = null
                remoteVehicleDelegateWrapper = null
            } else {
                generatedRemoteVehicleDelegate = delegate

                // Keep a strong reference to the wrapper handed to the vehicle.
                remoteVehicleDelegateWrapper = RemoteVehicleDelegateWrapper(this)
                // Each non-null call builds a new wrapper around this outer object and replaces
                // the vehicle's delegate with it.
                remoteVehicleConforming.setDelegate(remoteVehicleDelegateWrapper!!)
            }
        }
    }

    // Holds the outer wrapper weakly so the vehicle's delegate reference does not keep it alive.
    private class RemoteVehicleDelegateWrapper(remoteVehicleConformingWrapper: RemoteVehicleConformingWrapper) : RemoteVehicleDelegate {
        /**
         * Once the outer wrapper has been collected, get() returns null and every callback below
         * does nothing.
         */
        private val remoteVehicleConformingWrapper = WeakReference<RemoteVehicleConformingWrapper>(remoteVehicleConformingWrapper)

        override fun vehicleDidReceiveMessage(
            payload: ArrayList<Byte>,
            address: Long,
            priority: Byte
        ) {
            // Called on whatever thread the vehicle uses; the outer method moves the work onto the
            // input dispatcher.
            this.remoteVehicleConformingWrapper.get()?.vehicleDidReceiveMessage(payload, address, priority)
        }

        override fun vehicleChangedConnectionState(connectionState: ConnectionState) {
            this.remoteVehicleConformingWrapper.get()?.vehicleChangedConnectionState(connectionState)
        }

        override fun vehicleDidDetectConnectionError(
            connectionErrorType: ConnectionErrorType,
            connectionErrorDescription: String
        ) {
            this.remoteVehicleConformingWrapper.get()?.vehicleDidDetectConnectionError(connectionErrorType, connectionErrorDescription)
        }

        override fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
            this.remoteVehicleConformingWrapper.get()?.vehicleChangedSlidingWindowState(slidingWindowState)
        }
    }

    /**
     * Only address and payload reach the generated delegate, in that order; priority is not
     * forwarded.
     */
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte) {
        threadContext.inputDispatcher.dispatch {
            generatedRemoteVehicleDelegate?.vehicleDidReceiveMessage(address, payload)
        }
    }

    /**
     * The public enum is converted to its generated counterpart before forwarding.
     */
    fun vehicleChangedConnectionState(connectionState: ConnectionState) {
        threadContext.inputDispatcher.dispatch {
            generatedRemoteVehicleDelegate?.vehicleChangedConnectionState(connectionState.toGenerated())
        }
    }

    /**
     * The error description string is passed through unchanged.
     */
    fun vehicleDidDetectConnectionError(connectionErrorType: ConnectionErrorType, connectionErrorDescription: String) {
        threadContext.inputDispatcher.dispatch {
            generatedRemoteVehicleDelegate?.vehicleDidDetectConnectionError(connectionErrorType.toGenerated(), connectionErrorDescription)
        }
    }

    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
        threadContext.inputDispatcher.dispatch {
            generatedRemoteVehicleDelegate?.vehicleChangedSlidingWindowState(slidingWindowState.toGenerated())
        }
    }
}
