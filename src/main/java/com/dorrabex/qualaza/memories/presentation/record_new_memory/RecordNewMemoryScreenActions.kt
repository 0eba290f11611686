/*
 * User actions the record-new-memory screen can send: start or pause recording, go back, or open
 * customer care; each one is a singleton with no data.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

sealed interface RecordNewMemoryScreenActions {

    data object OnStartRecordingClick : RecordNewMemoryScreenActions

    data object OnPauseRecordingClick : RecordNewMemoryScreenActions

    data object OnGoBackClick : RecordNewMemoryScreenActions

    data object OnCustomerCareClick : RecordNewMemoryScreenActions
}
