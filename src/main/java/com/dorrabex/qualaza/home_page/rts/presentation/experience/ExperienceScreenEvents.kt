/*
 * One-off screen events: a sign-in failure notice, or a consent IntentSender for the UI to launch.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.experience

import android.content.IntentSender

sealed interface ExperienceScreenEvents {
    data object OnFailureGoogleSignIn : ExperienceScreenEvents
    data class LaunchDriveConsent(val intentSender: IntentSender) : ExperienceScreenEvents
}
