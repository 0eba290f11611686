package qualaza.lamborghini.ui.profile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two adapters are equal when they wrap the same function.
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
  FunctionAdapter {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  /**
   * Any Observer that is also a FunctionAdapter matches when it wraps an equal function, even if
   * it is a different adapter.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Observer<*> || other !is FunctionAdapter) return false
    return getFunctionDelegate() == other.getFunctionDelegate()
  }

  /**
   * Hashing the wrapped function keeps hashCode consistent with equals.
   */
  override fun hashCode() = function.hashCode()

  override fun getFunctionDelegate() = function
}
