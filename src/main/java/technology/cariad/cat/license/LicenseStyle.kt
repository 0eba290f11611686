/*
 * Renders scanned licenses as one self-contained HTML page. The html extension turns a license
 * list into title and body blocks, and LicenseStyle holds the options that htmlString reads.
 * htmlString places the CSS in the head and stacks the custom header, the two optional logo
 * headers, the license blocks and the custom footer in the body.
 */
package technology.cariad.cat.license

/**
 * Appends one title div and one body div per license in list order, naming appName in each title;
 * an empty list gives an empty string.
 */
fun List<License>.html(
    appName: String
) = StringBuilder().apply {
    for (license in this@html) {
        this.append(
            """<div class="license_title">
 $appName uses <b>${license.name}</b> classes<br/>
 </div>
""")
        this.append(
            """<div class="license_body">
 ${license.licenseText}<br/>
 </div><hr>
""")
    }
}.toString()

/**
 * With the defaults the two logo headers differ: aevHeaderHeaderStyle starts at HIDDEN, while the
 * qm header is shown unless ixmeVexInformationHidden is set to true.
 */
class LicenseStyle(
    val appName: String,
    val versionString: String? = null,
    val ixmeVexInformationHidden: Boolean = false,
    val aevHeaderHeaderStyle: AEVHeaderStyle = AEVHeaderStyle.HIDDEN,
    val css: LicenseCSS = LicenseCSS.Values(),
    val headerHtml: String? = null,
    val footerHtml: String? = null
) {

    enum class AEVHeaderStyle {
        HIDDEN,
        WITH_DARK_LOGO,
        WITH_LIGHT_LOGO
    }

    // A null headerHtml or footerHtml becomes an empty string, so the page keeps the same wrapper
    // whichever parts are left out.
    internal fun htmlString(licenses: List<License>) : String {
        val css = css.html
        val headerHtml = headerHtml ?: ""
        val aevHeaderString = aevHeaderString
        val qmHeaderString = qmHeaderString
        val licenseBodyHtml = licenses.html(appName)
        val footerHtml = footerHtml ?: ""

        return """<!DOCTYPE HTML>
   <html>
       <head>
           <style type="text/css">$css</style>
           <meta charset="utf-8">
           <meta content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0' name='viewport' />
       </head>
       <body>
           <div>
               $headerHtml               $aevHeaderString               $qmHeaderString               $licenseBodyHtml               $footerHtml           </div>
       </body>
   </html>"""
    }

    private val aevHeaderString: String
        get() {
            // Only the two logo styles pick an image; HIDDEN maps to null, which the following
            // when turns into an empty header.
            val base64Image = when (aevHeaderHeaderStyle) {
                AEVHeaderStyle.HIDDEN -> null
                AEVHeaderStyle.WITH_DARK_LOGO -> aevDarkBase64Image
                AEVHeaderStyle.WITH_LIGHT_LOGO -> aevLightBase64Image
            }

            return when (base64Image) {
                null -> ""
                else -> {
                    """<img class="logo" src='$base64Image'/><br/><br/>
<strong>Example Ventures Ltd</strong><br>
Beispielweg 1<br/>
12345 Beispielstadt<br/>
<hr>
"""
                }
            }
        }

    private val qmHeaderString : String
        get() {
            // Setting the flag removes this whole block, image and text together.
            return if (ixmeVexInformationHidden) ""
            else
                """<img class="logo" src='$qmBase64Image'/><br/><br/>
<strong>Sample Apps Ltd</strong><br>
Musterallee 2<br/>
54321 Musterort<br/>
<a href="http://www.vendor.example">www.vendor.example</a>
<hr>
"""
        }
}
