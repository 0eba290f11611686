/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value to that
 * function. Equality and hashing follow the wrapped function.
 */
package qualaza.lamborghini.features.dealers.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
  override fun onChanged(t: Any?) {
    function(t)
  }

  /**
   * Two adapters around the same function compare equal.
   */
  override fun equals(other: Any?) =
      other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

  override fun hashCode() = function.hashCode()

  override fun getFunctionDelegate(): Function<*> = function
}
