/*
 * Attachment in the form the app uses, with a resolved url and typed FileType.
 */
package qualaza.lamborghini.core.model.network

import qualaza.lamborghini.core.utils.file_selection_helper.FileType

data class TicketAttachment(
    val id: String,
    val name: String,
    val url: String,
    val fileType: FileType
)
