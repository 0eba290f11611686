/*
 * Adapts a Kotlin function into a LiveData Observer and calls it with each changed value. Equality
 * and hashing both come from the wrapped function. As a result, two adapters around the same
 * function compare equal.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ModifyPersonalDataObserver<T>(
    private val function: Function1<T,
            Unit>,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(value: T) {
        this.function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that also implements FunctionAdapter, not only this class, by
        // comparing the functions they delegate to.
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
