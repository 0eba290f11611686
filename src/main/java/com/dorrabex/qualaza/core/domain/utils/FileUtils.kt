/*
 * Turns a file into a content Uri through FileProvider under the authority packageName +
 * ".provider", which must name a declared provider whose paths cover the file.
 */
package com.dorrabex.qualaza.core.domain.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {
    fun createFileUriFromFileProvider(applicationContext: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            applicationContext,
            applicationContext.packageName + ".provider",
            file
        )
    }
}
