/*
 * Declares a marker annotation, without parameters or meta-annotations of its own.
 */
package com.dorrabex.qualaza.core.presentation.utils.preview

annotation class PreviewPixel9Medium
