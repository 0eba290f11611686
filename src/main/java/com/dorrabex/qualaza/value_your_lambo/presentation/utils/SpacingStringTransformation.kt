package com.dorrabex.qualaza.value_your_lambo.presentation.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun AnnotatedString.spacingStringTransformation(): TransformedText {
    val thousandseparator = "."
    val output = buildAnnotatedString {
        // A separator goes before each character whose remaining count is a multiple of three,
        // never before the first, e.g. "1234567" becomes "1.234.567" and "123" stays "123".
        this@spacingStringTransformation.text.forEachIndexed { index, char ->
            if (((this@spacingStringTransformation.text.length - index) % 3) == 0 && index != 0) {
                append(thousandseparator)
            }
            append(char)
        }
    }
    val offsetTranslator = object : OffsetMapping{
        override fun originalToTransformed(offset: Int): Int {
            // Shifts the offset by one separator per group of three digits
            return offset + (((offset - 1) / 3) * thousandseparator.length)
        }

        override fun transformedToOriginal(offset: Int): Int {
            return offset - (offset / (3+thousandseparator.length))*thousandseparator.length
        }
    }
    return TransformedText(output,offsetTranslator)
}
