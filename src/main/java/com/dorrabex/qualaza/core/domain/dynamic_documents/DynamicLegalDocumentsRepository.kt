package com.dorrabex.qualaza.core.domain.dynamic_documents

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel

/**
 * Dynamic Legal Documents Repository interface.
 * This interface defines the contract for fetching dynamic legal documents.
 */
interface DynamicLegalDocumentsRepository {
    /**
     * A successful Result may still hold a null String, so an absent document is a separate case
     * from a DataError.Network failure.
     */
    suspend fun getLegalDocument(documentType: LegalDocumentType, model: CarModel? = null): Result<String?, DataError.Network>
    suspend fun getRegistrationPrivacyAndTerms(
        documentType: LegalDocumentType,
        language: String
    ): Result<String?, DataError.Network>

}
