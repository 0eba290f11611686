package technology.cariad.cat.remoteparkassist

import java.util.concurrent.TimeUnit

/**
 * The delayed overload treats delay as milliseconds unless delayUnit is given. Each implementation
 * decides when and where function runs.
 */
interface Dispatcher {
    /**
     * Immediately dispatches the calling of function to the context of the dispatcher.
     * @param [function] function to be executed in the context of the dispatcher.
     */
    fun dispatch(function: () -> Unit)

    /**
     * Dispatches the calling of function to the context of the dispatcher, with delay.
     * @param [delay] amount of time to delay
     * @param [delayUnit] unit [java.util.concurrent.TimeUnit] for the delay
     * @param [function] function to be executed in the context of the dispatcher.
     */
    fun dispatch(delay: Long, delayUnit: TimeUnit = TimeUnit.MILLISECONDS, function: () -> Unit)
}
