/*
 * Gets a legal document's PDF address from a repository, downloads the PDF as Base64 and decodes
 * it, then renders its pages to images that the screen observes through a state flow. loadDocument
 * sets the loading flag and fetches the document, then passes the decoded bytes to handle, which
 * renders the pages in its own coroutine. Every failure path clears the loading flag and shows a
 * toast. saveDocumentLocally is separate: it writes the given bytes to a file and shares that
 * file.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.getPdfAsBase64StringFromUrl
import com.dorrabex.qualaza.core.data.utils.loadPdf
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaShareUtils
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.lamborghini_design_system.events.showToast
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class TermsAndPrivacyViewModel(
    private val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository,
    private val applicationContext: Context,
    private val dashboardRepository: DashboardRepository,
    private val translationsRepository: TranslationsRepository,
) : ViewModel() {

    /**
     * Readable from outside but reassignable only in this class; loadDocument and handle are the
     * writers.
     */
    var termsAndPrivacyScreenState = MutableStateFlow(TermsAndPrivacyScreenState())
        private set

    fun loadDocument(documentType: LegalDocumentType) {
        viewModelScope.launch {
            termsAndPrivacyScreenState.update(isLoading = true)
            val result =
                if (documentType in listOf(LegalDocumentType.REGISTRATION_PRIVACY, LegalDocumentType.REGISTRATION_TERMS)) {
                    dynamicLegalDocumentsRepository.getRegistrationPrivacyAndTerms(
                        documentType = documentType,
                        language = LanguageIsoCode.getServerIsoCode(
                            (translationsRepository.currentLanguage as StateFlow<String>).value.ifEmpty {
                                LanguageIsoCode.EN.isoCode
                            }
                        ).lowercase()
                    )
                } else {
                    dynamicLegalDocumentsRepository.getLegalDocument(
                        documentType = documentType,
                        model = dashboardRepository.getMyDashboardData().firstOrNull()?.modelType
                    )
                }

            when (result) {
                is Result.Error -> {
                    termsAndPrivacyScreenState.update(isLoading = false)
                    showToast("Pdf load failed")
                }

                is Result.Success -> {
                    try {
                        // The Success payload is taken as the PDF address. A payload that is not a
                        // String throws here and is handled by the catch below.
                        val pdfBytes = getPdfAsBase64StringFromUrl(pdfUrl = result.data as String)
                        val pdfRawBytes = Base64.decode(pdfBytes, Base64.DEFAULT)
                        if(pdfRawBytes != null){
                            // The bytes are stored before rendering starts, so the state holds
                            // them while isLoading is still true.
                            termsAndPrivacyScreenState.update(rawFile = pdfRawBytes)
                            val pdfStream = ByteArrayInputStream(pdfRawBytes)
                            // handle launches a separate coroutine, so rendering errors are caught
                            // inside handle and not by this try.
                            handle(pdfStream)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        termsAndPrivacyScreenState.update(isLoading = false)
                        showToast("Pdf load failed")
                    }
                }
            }
        }
    }

    private fun handle(inputStream: InputStream) {
        viewModelScope.launch {
            try {
                val pdfFiles = applicationContext.loadPdf(inputStream)
                // Each path that BitmapFactory cannot decode gives null and is dropped, so the
                // list can be shorter than the paths loadPdf returns.
                val bitmaps = pdfFiles.mapNotNull { path ->
                    val bitmap = BitmapFactory.decodeFile(path)
                    bitmap?.asImageBitmap()
                }
                // Loading is cleared and the pages are published in one update, so observers see
                // both at the same time.
                termsAndPrivacyScreenState.update(
                    isLoading = false,
                    pdfPageImageBitmaps = bitmaps
                )
            } catch (e: Exception) {
                e.printStackTrace()
                termsAndPrivacyScreenState.update(isLoading = false)
                showToast("Pdf load failed")
            }
        }
    }

    /**
     * Runs on the caller's thread and never touches the screen state.
     */
    fun saveDocumentLocally(context: Context, fileName: String, pdfBytes: ByteArray) {
        val mediaDownloader = MediaDownloaderUtils(context)
        val localUri = mediaDownloader.savePdfLocally(pdfBytes, fileName)

        // A null Uri means the save failed; in that case nothing is shown and nothing is shared.
        if (localUri != null) {
            val message = TranslationProvider.translateString("garage_tab_item_saved")
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()

            val mediaShareUtils = MediaShareUtils(context)
            mediaShareUtils.shareFile(localUri)
        }
    }

}
