/*
 * Deletes this file, or a directory's direct children, when last modified before date. It returns
 * true only if every attempted deletion succeeds, and logs a warning and returns false on an
 * exception.
 */
package technology.cariad.cat.utility.extensions

import java.io.File
import java.util.Date

import technology.cariad.cat.logger.L

fun File.deleteFilesLastModifiedBefore(date: Date):Boolean
{
	return try {
		var success = true

		if (this.isDirectory) {
			// Every matching file is deleted, even after an earlier failure.
			this.listFiles { f -> f.lastModified() < date.time }?.forEach {
				success = it.delete() && success
			}
		}
		else if (this.lastModified() < date.time) {
			success = this.delete()
		}

		success
	}
	catch (e: Exception) { L.w(MODULE_NAME, e) { "deleteFilesLastModifiedBefore(): Failed to delete files from $path with lastModified before $date." }
		false
	}
}
