/*
 * Inserts a dot before each group of three characters counted from the right, and maps cursor
 * offsets both ways between the raw and dotted text.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun AnnotatedString.spacingStringTransformation(): TransformedText {
    val thousandseparator = "."
    val output = buildAnnotatedString {
        this@spacingStringTransformation.text.forEachIndexed { index, char ->
            if (((this@spacingStringTransformation.text.length - index) % 3) == 0 && index != 0) {
                append(thousandseparator)
            }
            append(char)
        }
    }
    val offsetTranslator = object : OffsetMapping{
        override fun originalToTransformed(offset: Int): Int {
            // Shifts the offset by one separator per group of three digits, counted from the right
            val total = this@spacingStringTransformation.text.length
            // (total - 1) / 3 is the full separator count; for total 7 and offset 4 this gives 2 -
            // 1 = 1 dot, so 5.
            val separators = ((total - 1) / 3 - (total - offset) / 3).coerceAtLeast(0)
            return offset + (separators * thousandseparator.length)
        }

        override fun transformedToOriginal(offset: Int): Int {
            val total = this@spacingStringTransformation.text.length
            val groups = (total - 1) / 3
            val lead = total - groups * 3
            // lead is the first group's width; for "1.234.567", transformed offset 5 gives (5 - 1
            // + 3) / 4 = 1 dot, so original offset 4.
            return offset - ((offset - lead + 3) / (3+thousandseparator.length)).coerceAtMost(groups)*thousandseparator.length
        }
    }
    return TransformedText(output,offsetTranslator)
}
