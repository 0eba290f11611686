/*
 * Passes recovery triggers from any sender to a collector through one app-wide rendezvous channel,
 * so each trigger reaches a single collector and none are buffered.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.management

import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.CredentialsRecoveryTrigger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object CredentialsRecoveryTriggerBus {
    private val _triggers = Channel<CredentialsRecoveryTrigger>(Channel.RENDEZVOUS)
    val triggers: Flow<CredentialsRecoveryTrigger> = _triggers.receiveAsFlow()
    /**
     * Suspends until a collector receives the trigger, so the caller waits while nobody is
     * collecting.
     */
    suspend fun sendTrigger(trigger: CredentialsRecoveryTrigger) {
        _triggers.send(trigger)
    }
}
