/*
 * String and Context helpers: one upper-cases a string's first character, and two return File
 * handles for app-specific external picture and document folders.
 */
package com.dorrabex.lamborghini_design_system.extensions

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * Only the first character changes, through titlecase under Locale.ROOT so the device locale has
 * no effect: "hello world" becomes "Hello world", and an empty string is returned as is.
 */
fun String.capitalize(): String =
    if (isNotEmpty()) {
        buildString {
            append(
                if (this@capitalize[0].isLowerCase()) this@capitalize[0].titlecase(Locale.ROOT) else this@capitalize[0].toString(),
                this@capitalize.substring(1)
            )
        }
    } else this

/**
 * Only builds the path; the folder itself is not created here.
 */
fun Context.picturesDirectory(subfolder: String = "") =
    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), subfolder)

fun Context.documentsDirectory(subfolder: String = "") =
    File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), subfolder)
