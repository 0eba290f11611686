/*
 * Lists the files of a named log directory, newest first, and acts on the ones marked selected.
 * Calling loadData publishes FileItems through fileItems. Share and delete then take those items
 * back and keep only the ones with isSelected set. Deleting reloads the list afterwards, so
 * observers see what remains. Sharing zips the selected files on the IO dispatcher.
 */
package qualaza.lamborghini.ui.logs

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.utils.FileUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class LogsViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {
    val fileItems = MutableLiveData<List<FileItem>>()

    fun loadData(dir: String) {
        // Assigning through value requires the main thread, and the directory is listed
        // synchronously before that.
        fileItems.value = getLogFileItems(dir)
    }

    private fun getLogFiles(dir: String): List<File> {
        // listFiles gives null when the path is not a readable directory, and that case falls
        // through to an empty list.
        File(QuartettLogging.getLogDirectory(context, dir)).listFiles()?.let { files ->
            return files.sortedByDescending { it.lastModified() }
        }
        return emptyList()
    }

    private fun getLogFileItems(dir: String) = getLogFiles(dir).map { FileItem(it) }

    fun shareOnlySelectedFiles(items: List<FileItem>, dir: String) {
        val selectedFiles = items.selectedFiles()
        shareFiles(selectedFiles, dir)
    }

    fun List<FileItem>.selectedFiles(): List<File> {
        return filter { it.isSelected }.map { it.file }
    }

    fun deleteOnlySelectedFiles(items: List<FileItem>, dir: String): Boolean {
        val selectedFiles = items.selectedFiles()

        val success = try {
            // map runs every delete before all checks the results, so one failure does not stop
            // the remaining deletes. For example, if one of three files fails, this returns false
            // while the other two are still removed.
            selectedFiles.map { it.delete() }.all { it }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        loadData(dir)
        return success
    }

    private fun shareFiles(files: List<File>, dir: String) {
        // This only checks that the directory holds at least one log file; the selected list
        // itself is not inspected.
        if (isLogFileAvailable(dir)) {
            viewModelScope.launch(Dispatchers.IO) {
                FileUtils.zipAndShareFiles(files, context, "Logs could not be shared.")
            }
        }
    }

    private fun isLogFileAvailable(dir: String) = getLogFiles(dir).isNotEmpty()
}
