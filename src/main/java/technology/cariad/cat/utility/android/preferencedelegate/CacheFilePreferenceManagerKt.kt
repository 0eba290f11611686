/*
 * Gives this package a logger module name, the same text that appmode uses.
 */
@file:JvmName("CacheFilePreferenceManagerKt")

package technology.cariad.cat.utility.android.preferencedelegate

import technology.cariad.cat.logger.L

internal val MODULE_NAME = L.ModuleName("Utility-Android")
