package com.dorrabex.qualaza.core.utils

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

/**
 * Extension function to retrieve the FragmentActivity from the current Context.
 *
 * This function iteratively traverses the Context hierarchy by checking if the current Context
 * is a ContextWrapper. If it finds the underlying FragmentActivity, it returns it. If the Context
 * is not a ContextWrapper or no FragmentActivity is found, it returns null.
 *
 * Usage example:
 *
 * ```kotlin
 * val fragmentActivity = context.findFragmentActivity()
 * fragmentActivity?.let {
 *     // Use the fragmentActivity instance safely
 * }
 * ```
 *
 * @receiver Context The context from which to extract the FragmentActivity.
 * @return FragmentActivity? The extracted FragmentActivity or null if not found.
 */
fun Context.findFragmentActivity(): FragmentActivity? {
    var context = this
    while (context is ContextWrapper) {
        // A FragmentActivity is itself a ContextWrapper, so it must be tested before unwrapping,
        // or the loop would step past it into its base context.
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    // Reached a Context that is not a ContextWrapper without meeting a FragmentActivity, for
    // example when starting from an Application context.
    return null
}
