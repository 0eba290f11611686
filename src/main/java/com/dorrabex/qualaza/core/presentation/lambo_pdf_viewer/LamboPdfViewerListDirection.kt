/*
 * Orientation choices, horizontal or vertical, for the PDF viewer's page list.
 */
package com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer

enum class LamboPdfViewerListDirection {
    HORIZONTAL,
    VERTICAL,
}
