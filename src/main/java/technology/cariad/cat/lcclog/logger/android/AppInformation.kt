/*
 * Carries the app identity and version data printed in the log header; the Context constructor
 * fills the package name, version name and version code from the installed package.
 */
package technology.cariad.cat.lcclog.logger.android

import android.content.Context

data class AppInformation(val appId: String, val packageName: String, val buildType: String? = null, val buildFlavor: String? = null, val versionName: String? = null, val versionCode: Long? = null) {
    constructor(context: Context, appId: String, buildType: String? = null, buildFlavor: String? = null) : this(
                appId,
                context.packageName,
                buildType,
                buildFlavor,
                context.versionName(),
                context.versionCode()
            )
}
