/*
 * Builds the vehicle documents archive screen. The root composable collects state from the view
 * model, reacts to its one-shot error events, and sends each user interaction both to the view
 * model or a bottom sheet and to an analytics event mapping. The stateless screen renders that
 * state as a header, a search field, a lazy document list and, depending on edit mode, either a
 * bulk-delete section or a floating add button. Every child callback only wraps its arguments in
 * an OnInteraction value and passes it up through the single onInteraction parameter, so all
 * behaviour is decided in the root.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.vehicle_information.domain.models.DocumentOwner
import com.dorrabex.qualaza.vehicle_information.domain.models.DocumentOwnerType
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.presentation.composables.EditDocumentsActionSection
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_more_actions_bottom_sheet.documentMoreActionsBottomSheet
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.documentsRemovalConfirmationBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Gets its view model from Koin unless one is passed in, and is the only place that talks to it;
 * navigation leaves through onNavigation, which here only ever receives OnGoBackClick.
 */
@Composable
fun DocumentsArchiveScreenRoot(
    viewModel: DocumentsArchiveViewModel = koinViewModel(),
    onNavigation: (DocumentsArchiveScreenActions.OnNavigation) -> Unit,
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is not at
    // least started, and each new value recomposes the screen.
    val state by viewModel.documentsArchiveScreenState.collectAsStateWithLifecycle()
    // Bottom sheets are opened as extensions on a CoroutineScope from plain callbacks, which
    // cannot call suspend or composable code themselves, so they need this remembered scope.
    val coroutineScope = rememberCoroutineScope()

    // The list state is hoisted to the root so the upload effect below can scroll the same list
    // that the screen displays.
    val lazyListState = rememberLazyListState()

    // Keyed on Unit, this runs once when the root enters composition, not on every recomposition,
    // so one screen view is sent per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            screen = AnalyticsValues.VehicleInformation.Screen.DocumentsArchive,
        )
    }

    // Restarts whenever the upload flag changes but scrolls only when it becomes true. Index 0 is
    // where documentListItems inserts the uploading placeholder, so the user sees the upload row
    // appear.
    LaunchedEffect(state.isUploadingDocument) {
        if (state.isUploadingDocument) {
            lazyListState.animateScrollToItem(0)
        }
    }

    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            DocumentsArchiveEvents.OnDocumentsArchiveApiError -> {
                // The API error is the only event handled, and it shows the shared generic error
                // sheet.
                coroutineScope.genericErrorBottomSheet()
            }
        }
    }

    // Two lambdas are handed to InteractionsHandler: the first performs the action, the second
    // picks the analytics event for that interaction, or returns null when none applies.
    val interactionHandler = InteractionsHandler<DocumentsArchiveScreenActions.OnInteraction>(
        onHandleInteraction = { interaction ->
            when (interaction) {
                DocumentsArchiveScreenActions.OnInteraction.OnAddNewDocumentClick -> {
                    viewModel.selectDocumentToAddToDocumentsArchive()
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnCheckedDocumentChange -> {
                    // Only the document id is sent; whether it is added to or removed from the
                    // selection is decided by the view model.
                    viewModel.onHandleDocumentCheckedChange(interaction.documentId)
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentById -> {
                    // Deleting a single document first asks for confirmation in a sheet that shows
                    // its name. The id is wrapped in a one-element list because
                    // deleteDocumentsById takes a list, and the deletion runs only from the
                    // confirm callback.
                    coroutineScope.documentsRemovalConfirmationBottomSheet(interaction.documentName) {
                        viewModel.deleteDocumentsById(listOf(interaction.documentId))
                    }
                }

                DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentsClick -> {
                    // Bulk delete uses the same confirmation sheet without a name and deletes the
                    // ids held in selectedDocuments.
                    coroutineScope.documentsRemovalConfirmationBottomSheet {
                        viewModel.deleteDocumentsById(state.selectedDocuments)
                    }
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnEditEditModeChange -> {
                    viewModel.onEditModeChange(interaction.isEditModeEnabled)
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryChange -> {
                    // Every keystroke, and the empty string sent by the clear icon, goes to the
                    // view model; the screen renders state.documents as given and does no
                    // filtering itself.
                    viewModel.onSearchQueryChange(interaction.searchQuery)
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnDocumentOptionsClick -> {
                    // The more-actions sheet receives the full document list plus this document's
                    // id, name and shares. A successful manage action reloads all data so the list
                    // reflects the change, and a delete chosen there calls deleteDocumentsById
                    // directly rather than opening the confirmation sheet used above.
                    coroutineScope.documentMoreActionsBottomSheet(
                        documentList = state.documents,
                        documentName = interaction.documentName,
                        documentId = interaction.documentId,
                        sharedWithList = interaction.sharedWith,
                        onSuccessManage = { viewModel.loadData() },
                        onDeleteDocumentConfirmation = { viewModel.deleteDocumentsById(listOf(interaction.documentId)) }
                    )
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnDocumentItemClicked -> {
                    // Opening a document forwards its id, name and format, and the view model
                    // decides how to present it.
                    viewModel.onDocumentItemClick(
                        id = interaction.documentId,
                        name = interaction.documentName,
                        format = interaction.format
                    )
                }

                DocumentsArchiveScreenActions.OnInteraction.OnGoBackClick -> {
                    // The header's back icon sends this only outside edit mode; inside edit mode
                    // it turns edit mode off instead.
                    onNavigation(DocumentsArchiveScreenActions.OnNavigation.OnGoBackClick)
                }

                // Gaining focus has no action of its own; it exists so the analytics mapping below
                // can record SearchDocument.
                DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryHasFocus -> {}
            }
        },
        eventForInteraction = { interaction ->
            when (interaction) {
                DocumentsArchiveScreenActions.OnInteraction.OnAddNewDocumentClick -> {
                    AnalyticsValues.VehicleInformation.Event.AddDocument
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnCheckedDocumentChange -> null

                is DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentById -> {
                    AnalyticsValues.VehicleInformation.Event.RemoveDocument
                }

                DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentsClick -> {
                    AnalyticsValues.VehicleInformation.Event.DeleteDocument
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnEditEditModeChange -> {
                    // Only entering edit mode is tracked; leaving it with the Done button or the
                    // back icon records nothing.
                    if (interaction.isEditModeEnabled) {
                        AnalyticsValues.VehicleInformation.Event.TapEdit
                    } else {
                        null
                    }
                }

                DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryHasFocus -> {
                    AnalyticsValues.VehicleInformation.Event.SearchDocument
                }

                is DocumentsArchiveScreenActions.OnInteraction.OnDocumentOptionsClick ->
                    AnalyticsValues.VehicleInformation.Event.MoreActions

                is DocumentsArchiveScreenActions.OnInteraction.OnDocumentItemClicked -> null

                is DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryChange -> null

                DocumentsArchiveScreenActions.OnInteraction.OnGoBackClick -> null
            }
        }
    )

    // The stateless screen receives the handler as a plain function value, which is how it is
    // passed to onInteraction here.
    DocumentsArchiveScreen(
        listState = lazyListState,
        state = state,
        onInteraction = interactionHandler
    )
}

/**
 * Has no view model or side effects: it reads everything from state and emits only OnInteraction
 * values, which lets the preview drive it with fixed data.
 */
@Composable
private fun DocumentsArchiveScreen(
    listState: LazyListState,
    state: DocumentsArchiveScreenState,
    onInteraction: (DocumentsArchiveScreenActions.OnInteraction) -> Unit
) {
    // BottomEnd alignment applies to the add button, the Box's second child, so it sits in the
    // corner above the full-size column.
    Box(
        modifier = Modifier
            .background(
                Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).onSurface.base11
            )
            .fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read once and shared by the header and the bulk-delete section, so both follow the
            // same edit-mode value.
            val isEditModeEnabled = state.isEditModeEnabled
            Header(
                onGoBackClick = {
                    onInteraction(DocumentsArchiveScreenActions.OnInteraction.OnGoBackClick)
                },
                onDisableEditMode = {
                    onInteraction(
                        DocumentsArchiveScreenActions.OnInteraction.OnEditEditModeChange(
                            false
                        )
                    )
                },
                onEnableEditMode = {
                    onInteraction(
                        DocumentsArchiveScreenActions.OnInteraction.OnEditEditModeChange(
                            true
                        )
                    )
                },
                isEditModeEnabled = isEditModeEnabled
            )
            Spacer40()
            // The trailing icon also works as a clear button. It shows a search icon while the
            // query is empty and a close icon once there is text, and only the close state sends
            // an empty query, so tapping the search icon does nothing. Focus is reported only when
            // it is gained, so each new focus sends one SearchDocument event.
            LamboTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p3),
                value = state.searchQuery,
                label = TranslationProvider.translateString("vehicle_document_archive_search_placeholder"),
                trailingIcon = if (state.searchQuery.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
                onFocusChanged = {
                    if (it)
                        onInteraction.invoke(DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryHasFocus)
                },
                onTrailingIconClick = {
                    if (state.searchQuery.isNotEmpty())
                        onInteraction.invoke(DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryChange(""))
                },
                onValueChange = { value -> onInteraction(DocumentsArchiveScreenActions.OnInteraction.OnSearchQueryChange(value)) }
            )
            Spacer40()
            // weight(1f) lets the list take only the height left over, so the spacer and the
            // bulk-delete section below it stay visible instead of being pushed off screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Tokens.paddings.p3),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
            ) {
                // The no-results card needs both a non-empty query and an empty list. An empty
                // archive with no query goes to the other branch, which renders nothing, or only
                // the uploading placeholder while an upload is running.
                if (state.searchQuery.isNotEmpty() && state.documents.isEmpty()) {
                    item {
                        NoSearchResultsSection(modifier = Modifier.fillMaxWidth())
                    }
                } else {
                    documentListItems(
                        documents = state.documents,
                        isUploadingNewDocument = state.isUploadingDocument,
                        isEditModeEnabled = state.isEditModeEnabled,
                        checkedDocuments = state.selectedDocuments,
                        onCheckedChange = { documentId ->
                            onInteraction(
                                DocumentsArchiveScreenActions.OnInteraction.OnCheckedDocumentChange(
                                    documentId
                                )
                            )
                        },
                        onEditModeEnabled = { enabled ->
                            onInteraction(
                                DocumentsArchiveScreenActions.OnInteraction.OnEditEditModeChange(
                                    enabled
                                )
                            )
                        },
                        onDeleteDocumentById = { documentId, documentName ->
                            onInteraction(
                                DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentById(
                                    documentId,
                                    documentName
                                )
                            )
                        },
                        onOptionsButtonClick = { documentId, documentName, sharedWith ->
                            onInteraction(
                                DocumentsArchiveScreenActions.OnInteraction.OnDocumentOptionsClick(
                                    documentId = documentId,
                                    documentName = documentName,
                                    sharedWith = sharedWith
                                )
                            )
                        },
                        onItemClick = { documentId, documentName, format ->
                            onInteraction(
                                DocumentsArchiveScreenActions.OnInteraction.OnDocumentItemClicked(
                                    documentId = documentId,
                                    documentName = documentName,
                                    format = format
                                )
                            )
                        }
                    )
                }
            }
            Spacer16()
            // Bulk delete is offered only in edit mode and only when there is at least one
            // document to select.
            if (isEditModeEnabled && state.documents.isNotEmpty()) {
                EditDocumentsActionSection(
                    onDeleteClick = {
                        onInteraction(DocumentsArchiveScreenActions.OnInteraction.OnDeleteDocumentsClick)
                    }
                )
            }
        }
        // Add button floats over the list, anchored to the bottom end of the Box
        if (!state.isEditModeEnabled) {
            // Hidden in edit mode, so new documents cannot be added while a selection is being
            // made.
            ButtonAccent(
                modifier = Modifier.padding(
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p2
                ),
                size = ButtonSize.Big,
                leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                onClick = {
                    onInteraction(DocumentsArchiveScreenActions.OnInteraction.OnAddNewDocumentClick)
                }
            )
        }
    }
}

/**
 * A LazyListScope extension, not a composable, so it can add items directly inside the LazyColumn
 * builder; all callbacks receive plain ids and names, never the document object.
 */
private fun LazyListScope.documentListItems(
    documents: List<VehicleDocument>,
    isUploadingNewDocument: Boolean,
    isEditModeEnabled: Boolean,
    checkedDocuments: List<String>,
    onCheckedChange: (String) -> Unit,
    onEditModeEnabled: (Boolean) -> Unit,
    onDeleteDocumentById: (String, String) -> Unit,
    onOptionsButtonClick: (String, String, List<SharedWithOption>) -> Unit,
    onItemClick: (String, String, String) -> Unit,
) {
    // The placeholder is added before the documents, so it is always item 0, the index the root
    // scrolls to when an upload starts.
    if (isUploadingNewDocument) {
        item {
            LamboQuickActionsListUploadingItem(
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
    // Keys are document ids, so per-item state such as a swipe stays with its document when the
    // list is filtered or items are removed. LazyColumn rejects duplicate keys, so ids must be
    // unique within the list.
    items(
        count = documents.size,
        key = {
            documents[it].id
        }
    ) { idx ->
        val item = documents[idx]
        // A document flagged as loading is drawn as a shimmer row with no actions until the flag
        // clears.
        if (item.isLoading) {
            LamboShimmerSmall(Modifier, false)
        } else {
            // The subtitle is the owner label followed by the translated user-owner text when the
            // owner type is USER, otherwise by the owner's name. Options appear only outside edit
            // mode. Content swipes only in edit mode, and swipe-to-delete only outside it, both
            // only for USER-owned documents, so documents of other owners cannot be deleted by
            // swipe. Swiping also reports its Boolean as an edit-mode change. Checked state is a
            // linear contains check on the selected ids.
            LamboQuickActionsList(
                modifier = Modifier
                    .fillMaxWidth(),
                title = item.name,
                style = Tokens.typography.body2.bold,
                subtitle = "${TranslationProvider.translateString("vehicle_document_archive_owner")}${ if (item.owner?.type == DocumentOwnerType.USER) TranslationProvider.translateString("vehicle_document_archive_user_owner") else item.owner?.name}",
                leadingImage = item.thumbnail.nullIfEmpty(),
                checked = checkedDocuments.contains(item.id),
                trailingIcon = if (!isEditModeEnabled) R.drawable.ic_more_documents_archive else null,
                onTrailingClick = { onOptionsButtonClick(item.id, item.name, item.sharedWith) },
                shouldSwipeContent = isEditModeEnabled && item.owner?.type == DocumentOwnerType.USER,
                onSwipe = { onEditModeEnabled(it) },
                onDismiss = if (isEditModeEnabled.not() && item.owner?.type == DocumentOwnerType.USER) {
                    { onDeleteDocumentById(item.id, item.name) }
                } else null,
                onCheckedChange = { onCheckedChange(item.id) },
                onClick = { onItemClick(item.id, item.name, item.format) }
            )
        }
    }
}

/**
 * Builds the nav bar with back, title and an Edit or Done toggle, then a larger title below it; it
 * holds no state and only calls the callbacks it is given.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
    onDisableEditMode: () -> Unit,
    onEnableEditMode: () -> Unit,
    isEditModeEnabled: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                // In edit mode the back icon only leaves edit mode, so a user has to press back
                // twice to leave the screen from edit mode.
                backIcon(
                    onClick = {
                        if (isEditModeEnabled)
                            onDisableEditMode.invoke()
                        else
                            onGoBackClick.invoke()
                    }
                )
                defaultTitle(TranslationProvider.translateString("vehicle_information_documents_archive"))
            }
            endItems {
                // Exactly one of the two texts is shown: Edit when edit mode is off and Done when
                // it is on, each switching to the other mode.
                if (isEditModeEnabled.not())
                    custom {
                        Text(
                            modifier = Modifier.clickableOpacityEffect {
                                onEnableEditMode.invoke()
                            },
                            text = TranslationProvider.translateString("vehicle_document_archive_edit"),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                            style = Tokens.typography.body3.regular
                        )
                    }
                else
                    custom {
                        Text(
                            modifier = Modifier.clickableOpacityEffect {
                                onDisableEditMode.invoke()
                            },
                            text = TranslationProvider.translateString("vehicle_document_archive_done"),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                            style = Tokens.typography.body3.regular
                        )
                    }
            }
        }
        Spacer32()
        // The same translation key as the nav bar title, drawn again as a large h3 heading under
        // the bar.
        Text(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            text = TranslationProvider.translateString("vehicle_information_documents_archive"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h3
        )
    }
}

/**
 * Shown in place of the list when a search finds no document.
 */
@Composable
private fun NoSearchResultsSection(modifier: Modifier) {
    // Title and description come from their own translation keys and do not include the query that
    // was searched.
    LamboCardInfo(
        modifier = modifier,
        title = TranslationProvider.translateString("documents_archive_no_results_title"),
        description = TranslationProvider.translateString("documents_archive_no_results_description")
    )
}

/**
 * Placeholder row at the top of the list while a new document uploads.
 */
@Composable
private fun LamboQuickActionsListUploadingItem(modifier: Modifier) {
    // No arrow is drawn, which keeps the row from looking like a document that can be opened.
    LamboShimmerSmall(modifier = modifier, showArrow = false)
}

/**
 * Shows two USER-owned documents outside edit mode, with the second one checked, so the options
 * icons, swipe-to-delete and the add button are all visible. Interactions are ignored.
 */
@PreviewAllDevices
@Composable
private fun DocumentsArchiveScreenPreview() {
    LamborghiniTheme {
        Surface(color = Tokens.colorSchemeSystem.onSurface.base11) {
            DocumentsArchiveScreen(
                listState = rememberLazyListState(),
                state = DocumentsArchiveScreenState(
                    documents = listOf(
                        VehicleDocument(
                            id = "1",
                            name = "Libretto",
                            owner = DocumentOwner(
                                id = "1",
                                type = DocumentOwnerType.USER,
                                name = "John Doe"
                            ),
                            sharedWith = emptyList()
                        ),
                        VehicleDocument(
                            id = "2",
                            name = "Proof of Purchase",
                            owner = DocumentOwner(
                                id = "1",
                                type = DocumentOwnerType.USER,
                                name = "John Doe"
                            ),
                            sharedWith = emptyList()
                        ),
                    ),
                    isEditModeEnabled = false,
                    selectedDocuments = listOf("2")
                ),
                onInteraction = {}
            )
        }
    }
}
