package technology.cariad.cat.license

/**
 * The style sheet of the license page, inserted into its <style> element.
 */
sealed class LicenseCSS {

    abstract val html: String

    /**
     * The default style: plain text, titles in a larger bold face, logos scaled to the page width.
     */
    class Values : LicenseCSS() {
        override val html: String = """
            body { font-family: sans-serif; margin: 16px; }
            .license_title { font-size: 1.1em; font-weight: bold; margin-top: 16px; }
            .license_body { font-size: 0.9em; white-space: pre-wrap; word-wrap: break-word; }
            .logo { max-width: 50%; }
        """.trimIndent()
    }
}
