/*
 * UI state that is one of Initial, Loading, Success carrying data, or Failure carrying the
 * throwable.
 */
package qualaza.lamborghini.core.utils

sealed class ResultState<out R> {
    data class Success<out R>(val data: R) : ResultState<R>()
    data class Failure(val msg: Throwable) : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
    object Initial : ResultState<Nothing>()
}
