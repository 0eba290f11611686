/*
 * Annotation class carrying the three device-named annotations, so one annotation stands for all
 * three.
 */
package com.dorrabex.qualaza.core.presentation.utils.preview

@PreviewGalaxyS24UltraLarge
@PreviewPixel2Small
@PreviewPixel9Medium
annotation class PreviewAllDevices
