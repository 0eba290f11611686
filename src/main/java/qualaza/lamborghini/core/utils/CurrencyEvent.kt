/*
 * Sealed set of four singleton states: success, failure, loading and empty.
 */
package qualaza.lamborghini.core.utils

sealed class CurrencyEvent {
    object Success : CurrencyEvent()
    object Failed : CurrencyEvent()
    object Loading : CurrencyEvent()
    object Empty : CurrencyEvent()
}
