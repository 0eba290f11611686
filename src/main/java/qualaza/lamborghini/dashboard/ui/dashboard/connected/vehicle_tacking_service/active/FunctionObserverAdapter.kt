/*
 * Lets a plain function be registered as a LiveData Observer. onChanged forwards each value to the
 * function, and equals and hashCode come from the function, so two adapters around one function
 * are interchangeable.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit) :
  Observer<T>, FunctionAdapter {

  override fun onChanged(t: T) {
    function.invoke(t)
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(other: Any?): Boolean {
    // Both interfaces are required, so a plain Observer is never equal to this adapter.
    return if (other is Observer<*> && other is FunctionAdapter) {
      getFunctionDelegate() == other.getFunctionDelegate()
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
