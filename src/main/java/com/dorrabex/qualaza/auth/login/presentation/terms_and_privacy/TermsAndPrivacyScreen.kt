/*
 * Shows a legal document as rendered PDF pages under a navigation bar with back and download
 * actions. The root composable collects screen state from a Koin-provided view model, resolves the
 * document type from its id, and asks the view model to load that document. It then hands
 * everything to the stateless screen. Download clicks come back up as interactions, which the root
 * turns into a save call using the current raw bytes and the Android context. Navigation events
 * pass straight through to the caller.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy.TermsAndPrivacyActions.Interaction
import com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy.TermsAndPrivacyActions.Navigation
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer.LamboPdfViewer
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme

@Composable
fun TermsAndPrivacyScreenRoot(
    viewModel: TermsAndPrivacyViewModel = koinViewModel(),
    legalDocumentTypeId: String,
    onNavigation: (item: Navigation) -> Unit,
) {
    // Keeping the State holder instead of its value lets the remembered lambda below read
    // state.value when a click happens, so it sees the newest bytes without being rebuilt.
    val state = viewModel.termsAndPrivacyScreenState.collectAsStateWithLifecycle()
    val type = LegalDocumentType.Companion.fromId(
        id = legalDocumentTypeId,
    )
    val context = LocalContext.current

    // Keyed on state, viewModel, context and type, so the handler object is reused across
    // recompositions and only recreated when one of these changes.
    val onInteraction: (item: Interaction) -> Unit = remember(
        state,
        viewModel,
        context,
        type,
    ) {
        { interaction ->
            when (interaction) {
                is Interaction.OnDownloadDocument -> {
                    // Reads the bytes at click time. If nothing has loaded yet, the download
                    // interaction does nothing.
                    val rawFile = state.value.rawFile
                    if (rawFile != null) {
                        viewModel.saveDocumentLocally(
                            context = context,
                            fileName = type.fileName,
                            pdfBytes = rawFile,
                        )
                    }
                }
            }
        }
    }

    // Keyed on type, so loading runs once on entering composition and again only when the document
    // type changes. It is not repeated on ordinary recompositions.
    LaunchedEffect(type) {
        viewModel.loadDocument(
            documentType = type,
        )
    }

    TermsAndPrivacyScreen(
        uiState = state.value,
        documentType = type,
        onInteraction = onInteraction,
        onNavigation = onNavigation,
    )
}

@Composable
fun TermsAndPrivacyScreen(
    uiState: TermsAndPrivacyScreenState,
    documentType: LegalDocumentType,
    onInteraction: (Interaction) -> Unit,
    onNavigation: (item: Navigation) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeSystem.onSurface.base11,
            ),
    ) {
        // Keying the builder on uiState rebuilds the bar whenever state changes, which is what
        // makes the download icon appear once bytes arrive.
        LamboNavBar(
            modifier = Modifier.fillMaxWidth(),
            content = remember<LamboNavBarScope.() -> Unit>(
                uiState,
                documentType,
                onInteraction,
                onNavigation,
            ) {
                {
                    // Start items
                    startItems {
                        backIcon {
                            onNavigation(
                                Navigation.GoBack,
                            )
                        }

                        val title = documentType.pageHeading
                        defaultTitle(title)
                    }

                    // End items
                    endItems {
                        // The download icon is offered only when raw PDF bytes exist, matching the
                        // null check in the root handler.
                        if (uiState.rawFile != null) {
                            customIcon(
                                resId = R.drawable.ic_download,
                                onClick = {
                                    onInteraction(
                                        Interaction.OnDownloadDocument,
                                    )
                                },
                            )
                        }
                    }
                }
            },
        )

        // The loading overlay takes priority over the pages. When the screen is neither loading
        // nor holding any pages, nothing is drawn below the bar.
        if (uiState.isLoading) {
            LamboLoadingOverlay("")
        } else if (uiState.pdfPageImageBitmaps.isNotEmpty()) {
            // weight(1F) gives the viewer all height left under the bar. The list state is
            // remembered inside this branch, so scroll position resets if the loading branch
            // replaces it.
            LamboPdfViewer(
                modifier = Modifier
                    .weight(
                        1F,
                    ),
                pdfPageImageBitmaps = uiState.pdfPageImageBitmaps,
                lazyListState = rememberLazyListState(),
            )
        }
    }
}

@PreviewAllDevices
@Composable
private fun TermsAndPrivacyScreenPreview() {
    // Renders the screen with default state and no-op callbacks, just to check layout across
    // devices.
    LamborghiniTheme {
        TermsAndPrivacyScreen(
            uiState = TermsAndPrivacyScreenState(),
            onInteraction = {},
            onNavigation = {},
            documentType = LegalDocumentType.PROFILE_PRIVACY,
        )
    }
}
