@file:JvmName("ResultKt")

package com.dorrabex.qualaza.core.domain.utils

inline fun <T, E: Error, R> Result<T, E>.map(map: (T) -> R): Result<R, E> {
    return when(this) {
        is Result.Error -> Result.Error(error)
        is Result.Success -> Result.Success(map(data))
    }
}

fun <T, E: Error> Result<T, E>.asEmptyResult(): Result<Unit, E> {
    return map { }
}

/** Same as [map]: maps the data of a success, an error passes unchanged. */
inline fun <T, E: Error, R> Result<T, E>.mapSuccess(map: (T) -> R): Result<R, E> = map(map)

typealias EmptyResult<E> = Result<Unit, E>
