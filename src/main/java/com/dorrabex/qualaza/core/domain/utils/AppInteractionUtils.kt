/*
 * Reports whether a chosen sharing app can be launched on this device, and NONE always counts as
 * installed.
 */
package com.dorrabex.qualaza.core.domain.utils

import android.content.Context
import android.content.Intent

object AppInteractionUtils {
    private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    private const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
    private const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"

    enum class AppToShare(val packageName: String) {
        INSTAGRAM(INSTAGRAM_PACKAGE_NAME),
        FACEBOOK(FACEBOOK_PACKAGE_NAME),
        WHATSAPP(WHATSAPP_PACKAGE_NAME),
        /**
         * The empty package name is never looked up, because isAppInstalled returns true for NONE
         * first.
         */
        NONE("")
    }

    fun isAppInstalled(context: Context, appToShare: AppToShare): Boolean {
        return when (appToShare) {
            AppToShare.NONE -> true
            else -> {
                // With no launchable activity for the package, this intent is null, which counts
                // as not installed.
                val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(appToShare.packageName)

                launchIntent != null
            }
        }
    }
}
