/*
 * Outcome of a Drive authorization attempt: an access token, an IntentSender for the user's
 * consent, or failure.
 */
package com.dorrabex.qualaza.memories.data.utils

import android.content.IntentSender

sealed class DriveAuthResult {
    data class Granted(val accessToken: String) : DriveAuthResult()
    data class RequiresUserConsent(val intentSender: IntentSender) : DriveAuthResult()
    object Failed : DriveAuthResult()
}
