/*
 * Contract for translating string IDs and naming the string representation used.
 */
package technology.cariad.cat.remoteparkassist.configuration

interface LocalizedStringsAdapter {
    fun getStringRepresentation(): StringRepresentation
    fun translatedStringFor(stringId: String): String
}
