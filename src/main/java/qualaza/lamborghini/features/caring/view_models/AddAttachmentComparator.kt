/*
 * The two values DateUtils.parseAttachmentDate returns are compared with compareValues, so the
 * result follows that type's natural order.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile

// Orders attachments by the date found after " - " in their file names.
class AddAttachmentComparator : java.util.Comparator<RichFile> {
    override fun compare(a: RichFile, b: RichFile): Int {
        // Only the text between the first and any second " - " is used, cut to 28 characters; a
        // name without " - " gives null.
        val first = a.getNameWithoutExtension().split(" - ").getOrNull(1)?.take(28)
        val second = b.getNameWithoutExtension().split(" - ").getOrNull(1)?.take(28)

        return compareValues(
            DateUtils.parseAttachmentDate(first),
            DateUtils.parseAttachmentDate(second)
        )
    }
}
