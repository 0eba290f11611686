/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each changed value to it.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

internal class E2ESearchPOIFragmentObserverAdapter(
    private val function: kotlin.Function1<Any?, kotlin.Unit>
) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    public override fun getFunctionDelegate(): kotlin.Function<*> =
        function

    public override fun onChanged(value: Any?): kotlin.Unit {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when they wrap the same function. A collection that compares
     * observers with equals therefore treats them as one, and hashCode follows the same delegate
     * to stay consistent.
     */
    public override fun equals(other: Any?): kotlin.Boolean =
        if ((other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter)) {
            this@E2ESearchPOIFragmentObserverAdapter.functionDelegate == other.functionDelegate
        } else {
            false
        }

    public override fun hashCode(): kotlin.Int =
        functionDelegate.hashCode()

}
