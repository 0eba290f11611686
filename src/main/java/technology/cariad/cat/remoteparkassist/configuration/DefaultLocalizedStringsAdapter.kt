/*
 * Resolves string IDs as Android string resource names in the app's own package and reports
 * developer strings as its representation.
 */
package technology.cariad.cat.remoteparkassist.configuration

import android.content.Context
import android.content.res.Resources

import technology.cariad.cat.remoteparkassist.Logging

class DefaultLocalizedStringsAdapter(context: Context) : LocalizedStringsAdapter {

    /**
     * Keeps the application context rather than the one passed in, so the adapter does not hold a
     * shorter-lived context.
     */
    private val applicationContext: Context = context.applicationContext
    override fun getStringRepresentation(): StringRepresentation = StringRepresentation.DEVELOPER_STRINGS

    override fun translatedStringFor(stringId: String): String {
        // Empty IDs skip the lookup and come back unchanged.
        return if (stringId.isNotEmpty()) {
            try {
                val identifier =
                    applicationContext.resources.getIdentifier(
                        stringId,
                        "string",
                        applicationContext.packageName
                    )
                // getIdentifier returns 0 for an unknown name and getString(0) throws
                // Resources.NotFoundException, so a missing ID is logged and the raw stringId is
                // returned.
                applicationContext.getString(identifier)
            } catch (exception: Resources.NotFoundException) {
                Logging.w("Could not find stringId: $stringId in resource!")
                stringId
            }
        } else stringId
    }
}
