/*
 * Maps the vehicle documents endpoints onto the shared HttpClient helpers. Each method builds a
 * route from VehicleDocumentsApiRoutes, sends it against the simple base URL with a bearer header,
 * and returns the helper's Result, reshaped with map where the caller wants domain data. The class
 * holds no state between calls. authorization reads the token anew for every request, so a
 * refreshed token is used without rebuilding this class.
 */
package com.dorrabex.qualaza.vehicle_information.data.remote

import com.dorrabex.qualaza.core.data.networking.delete
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.vehicle_information.data.mappers.toVehicleDocument
import com.dorrabex.qualaza.vehicle_information.data.models.SingleVehicleDocumentResponse
import com.dorrabex.qualaza.vehicle_information.data.models.UpdateVehicleDocumentRequestDto
import com.dorrabex.qualaza.vehicle_information.data.models.UploadVehicleDocumentRequest
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleDocumentsResponse
import com.dorrabex.qualaza.vehicle_information.data.utils.VehicleDocumentsApiRoutes
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleDocumentsRemoteDataSource
import io.ktor.client.HttpClient

/**
 * The documents archive on the app's gateway: the vehicle's documents, and one document by id.
 * Every call carries the current access token.
 */
class VehicleDocumentsRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : VehicleDocumentsRemoteDataSource {

    /**
     * Fills the {identifier} placeholder of the list route. A response whose items are null yields
     * an empty list rather than an error, and each item becomes a domain VehicleDocument. A
     * network failure passes through map unchanged.
     */
    override suspend fun getVehicleDocuments(identifier: String): Result<List<VehicleDocument>, DataError.Network> {
        return httpClient.get<VehicleDocumentsResponse>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = VehicleDocumentsApiRoutes.GetVehicleDocuments.path.replace("{identifier}", identifier),
            headers = authorization()
        ).map { response -> response.items.orEmpty().map { it.toVehicleDocument() } }
    }

    override suspend fun uploadNewVehicleDocument(
        base64: String,
        name: String,
        identifier: String,
        shareWith: List<String>,
    ): Result<Unit, DataError.Network> {
        // Posts to the same route as the list read, with the identifier filled in the same way, so
        // upload and listing share one path. The body carries content the caller has already
        // base64-encoded. Unit means no response body is read.
        return httpClient.post<Unit, UploadVehicleDocumentRequest>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = VehicleDocumentsApiRoutes.GetVehicleDocuments.path.replace("{identifier}", identifier),
            body = UploadVehicleDocumentRequest(base64 = base64, name = name, shareWith = shareWith),
            headers = authorization()
        )
    }

    /**
     * The document's content, base64-encoded.
     */
    override suspend fun getVehicleDocumentById(documentId: String): Result<String, DataError.Network> {
        // Fills the {id} placeholder and keeps only the base64 field of the response, dropping the
        // rest of it.
        return httpClient.get<SingleVehicleDocumentResponse>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = VehicleDocumentsApiRoutes.GetVehicleDocumentById.path.replace("{id}", documentId),
            headers = authorization()
        ).map { it.base64 }
    }

    override suspend fun updateVehicleDocument(
        name: String,
        shareWith: List<String>,
        id: String
    ): Result<Unit, DataError.Network> {
        // Unlike the reads, the id is appended straight to the end of the route path instead of
        // filling a placeholder, so the path itself decides what sits between them. The body sends
        // the new name and share list.
        return httpClient.put<Unit, UpdateVehicleDocumentRequestDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = VehicleDocumentsApiRoutes.UpdateVehicleDocument.path + id,
            body = UpdateVehicleDocumentRequestDto(name = name, shareWith = shareWith),
            headers = authorization()
        )
    }

    override suspend fun deleteVehicleDocumentById(documentId: String): Result<Unit, DataError.Network> {
        // Builds the route the same way as the update, by appending the document id to the path. A
        // successful call yields Unit with no body read.
        return httpClient.delete<Unit>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = VehicleDocumentsApiRoutes.DeleteVehicleDocumentById.path + documentId,
            headers = authorization()
        )
    }

    /**
     * Suspends to read the access token at call time. The header value is the word Bearer, a
     * space, then the token; for example, a token abc gives "Bearer abc".
     */
    private suspend fun authorization() = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
}
