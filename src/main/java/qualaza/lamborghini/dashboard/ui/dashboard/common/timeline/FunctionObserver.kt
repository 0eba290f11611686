/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each emitted value straight to the
 * lambda.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hash follow the wrapped lambda, so two wrappers around the same function
     * instance match, for example when removing an observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
