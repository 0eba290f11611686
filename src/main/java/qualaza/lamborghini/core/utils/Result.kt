package qualaza.lamborghini.core.utils

sealed class Result<out T> {

    /**
     * Not a data class, so two Loading instances are never equal.
     */
    class Loading<T> : Result<T>()

    /**
     * Emit Loading with message.
     */
    data class LoadingData<T>(val msg: String) : Result<T>()

    /**
     * Emit Success with data.
     *
     * @property data the returned data.
     */
    data class Success<T>(val data: T) : Result<T>()

    /**
     * Emit failed with the cause.
     *
     * @property throwable the cause of the failure.
     */
    data class Failed<T>(val throwable: Throwable) : Result<T>()

}
