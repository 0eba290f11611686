/*
 * Supplies the native app module with its start-up parameters: the host app's version name, a
 * string adapter that wraps the given localized strings adapter, and a default configuration. The
 * version name and the adapter are computed once in init and the same objects are returned on
 * every call.
 */
package technology.cariad.cat.remoteparkassist.configuration

import android.content.Context
import android.content.pm.PackageManager

import technology.cariad.cat.remoteparkassist.Logging
import technology.cariad.cat.remoteparkassist.generated.GeneratedAppModuleParameters
import technology.cariad.cat.remoteparkassist.generated.GeneratedDefaultConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedStringAdapter

class AppModuleParameters(
    context: Context,
    localizedStringsAdapter: LocalizedStringsAdapter
) : GeneratedAppModuleParameters {

    private val frameworkVersion: String
    private val stringAdapter: GeneratedStringAdapter

    init {
        this.frameworkVersion = getVersionName(context)
        this.stringAdapter = StringAdapterWrapper(context, localizedStringsAdapter)
    }

    override fun defaultConfiguration(): GeneratedDefaultConfiguration {
        return object : GeneratedDefaultConfiguration {
            /**
             * The configuration ignores the key and always answers an empty string, 0.0 or 0.
             */
            override fun stringForKey(key: String): String = ""
            override fun floatForKey(key: String): Double = 0.0
            override fun intForKey(key: String): Short = 0
        }
    }

    override fun stringAdapter(): GeneratedStringAdapter = stringAdapter

    override fun frameworkVersion(): String = frameworkVersion

    private fun getVersionName(context: Context): String {

        try {
            // Looks up the host app's own package with no flags; a null versionName skips the
            // early return and falls through to the fallback text.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName?.let { return it }
        } catch (e: PackageManager.NameNotFoundException) {
            Logging.w("The version of the app could not be found! " + e.stackTraceToString())
        }
        // Reached both when the package is not found and when it has no version name.
        return "AppVersion not found"
    }

}
