/*
 * LiveData observer that passes each emitted value, unchanged and possibly null, to the wrapped
 * function.
 */
package qualaza.lamborghini.features.news.detail

import androidx.lifecycle.Observer

class DynamicContentDetailActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is DynamicContentDetailActivityObserver && function == other.function

    /**
     * The hash comes from the function alone, so observers that are equal also share a hash code.
     */
    override fun hashCode(): Int = function.hashCode()
}
