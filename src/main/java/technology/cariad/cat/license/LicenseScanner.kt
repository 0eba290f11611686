/*
 * Collects the license entries bundled in the licenses asset folder. scanLicenses lists that
 * folder's subfolders and reads two files from each one: the plist goes through
 * parsePropertiesFile and the license text goes through parseLicenseFile. It then builds a License
 * from the text and three plist values. Both parsers read an open stream and leave closing it to
 * the caller, which wraps each stream in use. An unlistable root gives an empty list, and a
 * failing subfolder is logged and dropped while the others are still returned.
 */
package technology.cariad.cat.license

import android.content.Context
import android.util.Log
import android.util.Xml
import androidx.annotation.VisibleForTesting
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import kotlin.text.Charsets

////////////////////////////////////////////////////////////////////////////////////////////////////
//region Internal
////////////////////////////////////////////////////////////////////////////////////////////////////

internal object LicenseScanner {

    /**
     * Returns one License per subfolder that reads without error, kept in the order the asset
     * listing gives them.
     */
    fun scanLicenses(context: Context): List<License> {
        val licenseFolderNames = try {
            context.assets.list(LICENSES_SCAN_PATH)
        } catch (e: Exception) {
            Log.e("LicenseKit", "scanLicenses(): Failed to read licenses from assets.", e)
            return emptyList()
        }

        // a folder that can't be listed yields no licenses
        return licenseFolderNames?.map { licenseFolderName ->
            try {
                val propertiesMap = context.assets.open("${LICENSES_SCAN_PATH}/$licenseFolderName/${LICENSE_PROPERTIES_FILE_NAME}")
                    .use { inputStream ->
                        parsePropertiesFile(inputStream)
                    }

                val licenseText = context.assets.open("${LICENSES_SCAN_PATH}/$licenseFolderName/${LICENSE_FILE_NAME}")
                    .use { inputStream ->
                        parseLicenseFile(inputStream)
                    }

                // A key missing from the plist passes null for that field instead of failing the
                // entry.
                License(licenseText, propertiesMap[NAME_KEY], propertiesMap[VERSION_KEY], propertiesMap[STATUS_KEY])
            } catch (e: Exception) {
                // Returning null lets filterNotNull drop only this folder. An empty LICENSE.txt
                // also ends up here, because Scanner.next throws when there is no token.
                Log.e("LicenseKit", "scanLicenses(): Failed to read licenses from assets.", e)
                null
            }
        }?.filterNotNull() ?: emptyList()
    }

    @VisibleForTesting
    @Throws(XmlPullParserException::class, IOException::class)
    internal fun parsePropertiesFile(inputStream: InputStream): Map<String, String> {
        val propertiesMap = mutableMapOf<String, String>()

        val xmlPullParser = Xml.newPullParser()
        // With namespaces off, the require calls below match plain tag names against a null
        // namespace.
        xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        xmlPullParser.setInput(inputStream, null)

        // reading root element <plist>
        xmlPullParser.nextTag() // step inside root element
        xmlPullParser.nextTag() // step inside top level dictionary
        xmlPullParser.require(XmlPullParser.START_TAG, null, "dict")

        // reading top level dictionary <dict>
        do {
            // Reads token by token: the first END_TAG met at this level is taken as the close of
            // the dict, and text, whitespace and elements other than key are skipped.
            val dictToken = xmlPullParser.next()
            if (dictToken == XmlPullParser.END_TAG) break
            if (dictToken != XmlPullParser.START_TAG) continue
            if (xmlPullParser.name != "key") continue

            xmlPullParser.require(XmlPullParser.START_TAG, null, "key")
            val key = xmlPullParser.nextText()
            xmlPullParser.require(XmlPullParser.END_TAG, null, "key")

            // Each key must be followed directly by a string element, and any other value type
            // makes require throw for the whole file. Example:
            // <key>CFBundleName</key><string>Foo</string> stores CFBundleName to Foo, and a
            // repeated key keeps its last value.
            xmlPullParser.nextTag()
            xmlPullParser.require(XmlPullParser.START_TAG, null, "string")
            val value = xmlPullParser.nextText()
            xmlPullParser.require(XmlPullParser.END_TAG, null, "string")

            propertiesMap[key] = value
        } while (true)

        return propertiesMap
    }

    /**
     * Returns the whole stream as one UTF-8 token, since the \Z delimiter only matches at the end
     * of input.
     */
    @VisibleForTesting
    internal fun parseLicenseFile(inputStream: InputStream): String = Scanner(inputStream, Charsets.UTF_8.name())
        .useDelimiter("\\Z")
        .next()

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //region Constants
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private const val LICENSES_SCAN_PATH = "licenses"

    private const val LICENSE_PROPERTIES_FILE_NAME = "Info.plist"
    private const val LICENSE_FILE_NAME = "LICENSE.txt"

    private const val NAME_KEY = "CFBundleName"
    private const val VERSION_KEY = "CFBundleVersion"
    private const val STATUS_KEY = "LicenseStatus"

    //endregion
}

//endregion
