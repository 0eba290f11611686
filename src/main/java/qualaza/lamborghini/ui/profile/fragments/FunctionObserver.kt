/*
 * Wraps a one-argument function as a LiveData Observer that hands each emitted value to it, with
 * equality and hashing taken from the wrapped function rather than from the wrapper.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer], passing every emitted value on to it.
 */
private class FunctionObserver(private val function: (Any?) -> Unit) :
  Observer<Any?>,
  FunctionAdapter {
  /**
   * Two adapters count as equal only when both wrap the same function.
   */
  override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
    functionDelegate == other.functionDelegate
  } else {
    false
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  override fun onChanged(value: Any?) {
    this.function(value)
  }
}
