/*
 * Adapts a one-argument function into an androidx Observer whose equals and hashCode come from the
 * wrapped function. Two adapters around one function instance therefore compare as the same
 * observer.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a plain function as a LiveData observer; equality follows the wrapped function.
private class ObserverFunctionAdapter<T>(private val function: Function1<T, Unit?>) : Observer<T>,
    FunctionAdapter {
  /**
   * Only another Observer that also exposes a function delegate can match, and any other value,
   * including null, gives false.
   */
  override fun equals(other: Any?): Boolean = if(other is Observer<*> && other is FunctionAdapter) {
      this.functionDelegate == other.functionDelegate
  } else {
      false
  }

  override fun hashCode(): Int = this.functionDelegate.hashCode()

  override fun getFunctionDelegate(): Function1<T, Unit?> = this.function

  /**
   * The function's nullable Unit result is dropped.
   */
  override fun onChanged(value: T) {
    this.function.invoke(value)
  }
}
