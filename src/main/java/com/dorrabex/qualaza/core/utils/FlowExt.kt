/*
 * Wrappers over the coroutines combine for two or three flows that emit the latest value of each
 * source together.
 */
package com.dorrabex.qualaza.core.utils

import kotlinx.coroutines.flow.Flow

/**
 * A custom transform may change the values but must still return a Triple of the same three types.
 */
fun <T1, T2, T3> Flow<T1>.combine(
    flow2: Flow<T2>, flow3: Flow<T3>,
    transform: suspend (a: T1, b: T2, c: T3) -> Triple<T1, T2, T3> = { a, b, c -> Triple(a, b, c) }
): Flow<Triple<T1, T2, T3>> {
    return kotlinx.coroutines.flow.combine(this, flow2, flow3, transform)
}


fun <T1, T2> Flow<T1>.combine(
    flow2: Flow<T2>,
    transform: suspend (a: T1, b: T2) -> Pair<T1, T2> = { a, b -> Pair(a, b) }
): Flow<Pair<T1, T2>> {
    return kotlinx.coroutines.flow.combine(this, flow2, transform)
}
