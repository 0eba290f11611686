/*
 * Adapts a Kotlin function into a LiveData Observer by forwarding each changed value to that
 * function.
 */
package qualaza.lamborghini.features.dealers.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a function as a LiveData [Observer]; equality follows the wrapped function. */
internal class RoadsideAssistanceObserver(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
  public override fun onChanged(`object`: Any?) {
    function.invoke(`object`)
  }

  public override fun equals(other: Any?): kotlin.Boolean {
    // Equality is decided by the wrapped function, and hashCode agrees, so two adapters around the
    // same function count as one observer in equality-based lookups.
    if (other is Observer<*> && other is FunctionAdapter) {
      return functionDelegate == other.functionDelegate
    }
    return false
  }

  public override fun getFunctionDelegate(): kotlin.Function<*> = function

  public override fun hashCode(): Int = function.hashCode()
}
