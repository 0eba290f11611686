package com.dorrabex.qualaza.connectivity.utils

import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.ObservableComputedValue
import technology.cariad.cat.observing.addObserver

/**
 * Observing function flows new values to the collector.
 *
 * @return [Flow] of the data specified.
 *
 */
fun <T> ObservableComputedValue<T>.asFlow(): Flow<T> = callbackFlow {
    // A failed send, when the buffer is full or the channel is closed, drops the value instead of
    // blocking the observer.
    val observer: (T) -> Unit = { data ->
        trySend(data).isSuccess
    }
    this@asFlow.addObserver(
        notifyCurrentState = true,
        observer = observer
    )
    // Suspends until the collector cancels, then detaches the observer so it does not outlive the
    // flow.
    awaitClose {
        this@asFlow.observers.removeObserver(observer)
    }
}

/**
 * Checks if the [OperationList.Service] license is expired.
 *
 */
fun OperationList.Service.isExpired(): Boolean {
    val expirationDate = license?.expirationDate ?: return false
    val currentTime = Date().time
    return expirationDate.time < currentTime
}

/**
 * Checks if the [OperationList.Service] license is expiring within 14 days.
 *
 */
fun OperationList.Service.isExpiring(): Boolean {
    val expirationDate = license?.expirationDate ?: return false
    val currentTime = Date().time
    // 1,209,600,000 ms, which still fits in Int.
    val millsInTwoWeeks = 1000 * 60 * 60 * 24 * 14
    val isAfter = expirationDate.time - currentTime <= millsInTwoWeeks
    val isNotExpired = expirationDate.time >= currentTime

    // True from now up to exactly 14 days ahead; past dates never count as expiring.
    return isNotExpired && isAfter
}
