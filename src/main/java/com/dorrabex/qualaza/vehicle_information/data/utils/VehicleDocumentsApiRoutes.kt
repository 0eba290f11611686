/*
 * Holds vehicle document endpoint paths as singleton route objects. The list route takes a vehicle
 * {identifier} and the lookup route takes a document {id}. The update and delete routes stop at
 * the documents collection path and carry no placeholder.
 */
package com.dorrabex.qualaza.vehicle_information.data.utils

sealed class VehicleDocumentsApiRoutes(val path: String) {
    object GetVehicleDocuments : VehicleDocumentsApiRoutes(
        "/unica/my/vehicles/{identifier}/documents"
    )

    object GetVehicleDocumentById : VehicleDocumentsApiRoutes(
        "unica/my/documents/{id}"
    )

    object UpdateVehicleDocument : VehicleDocumentsApiRoutes(
        "unica/my/documents/"
    )
    object DeleteVehicleDocumentById : VehicleDocumentsApiRoutes(
        "/unica/my/documents/"
    )
}
