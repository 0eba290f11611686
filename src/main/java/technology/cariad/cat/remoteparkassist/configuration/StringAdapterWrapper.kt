/*
 * Adapts a supplied LocalizedStringsAdapter to the generated string-adapter interface, picking the
 * source of each translation from the representation mode that adapter reports.
 */
package technology.cariad.cat.remoteparkassist.configuration

import android.content.Context

import technology.cariad.cat.remoteparkassist.generated.GeneratedStringAdapter
import technology.cariad.cat.remoteparkassist.generated.GeneratedStringRepresentation

internal class StringAdapterWrapper(
    context: Context,
    private val localizedStringsAdapter: LocalizedStringsAdapter
) : GeneratedStringAdapter {
    /**
     * Built once at construction from the context, and consulted only in DEVELOPER_STRINGS mode.
     */
    private val defaultLocalizedStringsAdapter = DefaultLocalizedStringsAdapter(context)

    override fun stringRepresentation(): GeneratedStringRepresentation {
        return this.localizedStringsAdapter.getStringRepresentation().toGenerated()
    }

    override fun translatedStringFor(stringId: String): String {
        // The mode is read again on every lookup, so a mode change in the supplied adapter applies
        // to the next string requested.
        return when (this.localizedStringsAdapter.getStringRepresentation()) {
            StringRepresentation.CUSTOM_STRINGS     -> this.localizedStringsAdapter.translatedStringFor(stringId)
            StringRepresentation.DEVELOPER_STRINGS  -> this.defaultLocalizedStringsAdapter.translatedStringFor(stringId)
            StringRepresentation.DEVELOPER_STRING_IDS -> stringId
        }
    }
}
