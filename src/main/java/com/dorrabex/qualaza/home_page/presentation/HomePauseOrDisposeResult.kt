/*
 * Returned from a resume/pause lifecycle effect; when the effect pauses or is disposed, it casts
 * its effect scope to LifecycleOwner.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class HomePauseOrDisposeResult(private val scope: LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        val owner = scope as LifecycleOwner
    }

}
