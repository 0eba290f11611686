/*
 * Lists the actions of the accessories catalogue PDF viewer screen; only a back-click exists.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer

sealed interface AccessoriesCataloguePdfViewerScreenActions {

    data object OnGoBackClick : AccessoriesCataloguePdfViewerScreenActions
}
