/*
 * Downloads a legal PDF for the optional consent screen and exposes its pages as images through a
 * state flow. On creation it reads the document type from saved state, turns the current language
 * into a server code and asks the repository for download paths of both that document and the
 * registration terms. It downloads the first path that yields bytes. Non-empty bytes go to a
 * second coroutine that renders the pages, decodes them and publishes them. isLoading is set true
 * at the start and cleared by both the success and the failure branches, which also show a toast.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.utils.loadPdf
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.lamborghini_design_system.events.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

class OptionalLegalDocsViewModel(
    private val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository,
    private val translationsRepository: TranslationsRepository,
    private val applicationContext: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // region Parameters
    var optionalLegalDocsScreenState = MutableStateFlow(OptionalLegalDocsScreenState())
        private set
    /**
     * "marketing" maps to MARKETING and "experience" to EXPERIENCE; any other value, including a
     * missing argument, maps to SURVEYS.
     */
    val documentType =
        when (savedStateHandle.get<String>("optionalLegalDocType")) {
            "/marketing".substring(1) -> LegalDocumentType.MARKETING
            "/experience".substring(1) -> LegalDocumentType.EXPERIENCE
            else -> LegalDocumentType.SURVEYS
        }
    // endregion

    init {
        // This works only because documentType is declared above, since Kotlin runs property
        // initializers and init blocks in declaration order.
        getTermsAndPrivacyDocumentPath(documentType)
    }

    private fun getTermsAndPrivacyDocumentPath(documentType: LegalDocumentType) {
        viewModelScope.launch {
            optionalLegalDocsScreenState.update { it.copy(isLoading = true) }

            // An empty language value falls back to the English ISO code.
            val languageHyphenCode = (translationsRepository.currentLanguage as StateFlow<String>).value.ifEmpty {
                LanguageIsoCode.EN.isoCode
            }

            // The server expects its own code form, lowercased.
            val serverLanguageCode = LanguageIsoCode.getServerIsoCode(languageHyphenCode).lowercase()
            val policyResult = dynamicLegalDocumentsRepository.getRegistrationPrivacyAndTerms(
                documentType = documentType,
                language = serverLanguageCode,
            )

            // Any non-success result becomes null, so no download is attempted for that path.
            val policyPath: String? = when (policyResult) {
                is Result.Success -> policyResult.data
                else -> null
            }

            // The terms path is always requested, after the policy request, even when the policy
            // request succeeded.
            val termsResult = dynamicLegalDocumentsRepository.getRegistrationPrivacyAndTerms(
                documentType = LegalDocumentType.REGISTRATION_TERMS,
                language = serverLanguageCode,
            )

            val termsPath: String? = when (termsResult) {
                is Result.Success -> termsResult.data
                else -> null
            }

            // Falls back to the registration terms when the policy document can't be downloaded
            val pdfBytes: ByteArray? = policyPath?.let { downloadPdfBytes(it) }
                ?: termsPath?.let { downloadPdfBytes(it) }

            // An empty body counts as a failure, the same as a null one.
            if (pdfBytes != null && pdfBytes.isNotEmpty()) {
                // Rendering runs in its own coroutine, so isLoading stays true until
                // handlePdfBytes finishes.
                handlePdfBytes(applicationContext, pdfBytes)
            } else {
                optionalLegalDocsScreenState.update { it.copy(isLoading = false) }
                this.showToast("Pdf load failed")
            }
        }
    }

    /**
     * Returns null for a non-2xx response, a missing body or any exception, such as a timeout (30
     * s to connect, 60 s to read). The caller reads null as a signal to try the next path.
     */
    private suspend fun downloadPdfBytes(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            val request = Request.Builder()
                .url(url)
                .build()

            // execute() blocks, which is why this function runs on the IO dispatcher.
            val response = httpClient.newCall(request).execute()
            if (response.isSuccessful) {
                response.body?.bytes()
            } else {
                // Closing releases the connection for a response whose body is not read.
                response.close()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun handlePdfBytes(context: Context, pdfBytes: ByteArray) {
        viewModelScope.launch {
            try {
                val bitmaps = withContext(Dispatchers.IO) {
                    // loadPdf returns one path per rendered page, and each path is decoded below
                    // as an image file.
                    val pdfPageFilePaths = context.loadPdf(ByteArrayInputStream(pdfBytes))

                    val pageBitmaps = mutableListOf<ImageBitmap>()
                    pdfPageFilePaths.forEach { filePath ->
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        pageBitmaps.add(bitmap.asImageBitmap())
                    }
                    // Pages stay in the order loadPdf returned them.
                    pageBitmaps
                }

                optionalLegalDocsScreenState.update {
                    // Pages and the loading flag change in one update, so observers never see the
                    // new pages while loading is still true.
                    it.copy(pdfPageImageBitmaps = bitmaps, isLoading = false)
                }
            } catch (e: Exception) {
                // Catches any failure from rendering or decoding, so the screen leaves its loading
                // state.
                e.printStackTrace()
                optionalLegalDocsScreenState.update { it.copy(isLoading = false) }
                this.showToast("Pdf load failed")
            }
        }
    }
}
