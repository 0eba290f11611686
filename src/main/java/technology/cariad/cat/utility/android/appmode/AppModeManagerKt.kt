/*
 * Declares the logger module name that the appmode package passes to its log calls.
 */
@file:JvmName("AppModeManagerKt")

package technology.cariad.cat.utility.android.appmode

import technology.cariad.cat.logger.L

internal val MODULE_NAME = L.ModuleName("Utility-Android")
