package com.dorrabex.qualaza.manuals.presentation.photo360

import android.content.Context
import android.widget.FrameLayout

// FrameLayout that always reports a click as handled.
private class ClickableFrameLayout(context: Context) : FrameLayout(context) {
    /**
     * The base handling still runs, but true is returned even when no listener fired.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
