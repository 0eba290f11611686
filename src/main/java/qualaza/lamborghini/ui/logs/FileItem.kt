/*
 * Pairs a log file with whether the user has selected it.
 */
package qualaza.lamborghini.ui.logs

import java.io.File

data class FileItem(
    val file: File,
    var isSelected: Boolean = false
)
