/*
 * Adapts a LocalizedStringsAdapter to the generated string adapter interface. On each lookup, the
 * wrapped adapter's current representation decides where the text comes from: the wrapped adapter
 * itself, a default adapter built from the context, or the identifier returned unchanged.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import technology.cariad.cat.remoteparkassist.generated.GeneratedStringAdapter
import technology.cariad.cat.remoteparkassist.configuration.DefaultLocalizedStringsAdapter
import technology.cariad.cat.remoteparkassist.configuration.LocalizedStringsAdapter
import technology.cariad.cat.remoteparkassist.configuration.StringRepresentation
import technology.cariad.cat.remoteparkassist.generated.GeneratedStringRepresentation

internal class StringAdapterWrapper(
    context: Context,
    private val localizedStringsAdapter: LocalizedStringsAdapter
): GeneratedStringAdapter {
    /**
     * Created at construction, even if the developer-strings case is never used.
     */
    private val defaultStringsAdapter = DefaultLocalizedStringsAdapter(context)
    override fun stringRepresentation(): GeneratedStringRepresentation {
        return localizedStringsAdapter.getStringRepresentation().toGenerated()
    }

    /**
     * Reads the representation again on every call, so a change in the wrapped adapter applies to
     * the next lookup.
     */
    override fun translatedStringFor(stringId: String): String = when (this.localizedStringsAdapter.getStringRepresentation()) {
        StringRepresentation.CUSTOM_STRINGS -> this.localizedStringsAdapter.translatedStringFor(stringId)
        StringRepresentation.DEVELOPER_STRINGS -> this.defaultStringsAdapter.translatedStringFor(stringId)
        StringRepresentation.DEVELOPER_STRING_IDS -> stringId
    }
}
