/*
 * Extension functions that make partial, atomic edits to a MutableStateFlow holding
 * SupportCaseDetailsScreenState. The general update copies the current state and replaces only the
 * fields whose arguments are non-null. The loading and image-loading helpers are one-line calls to
 * it. setAttachmentDeleting edits the set of attachment ids that are being deleted. Every write
 * goes through MutableStateFlow.update, which retries its lambda on contention, so two concurrent
 * callers cannot overwrite each other's changes.
 */
@file:JvmName("SupportCaseDetailsScreenStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseAttachmentUI
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseRequestSource
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every parameter defaults to null, and null means "keep the current value". A nullable field such
 * as dealer therefore cannot be reset to null through this function. For example, update(pageTitle
 * = "A") on a state where isLoading is true yields pageTitle "A" with isLoading still true.
 */
fun MutableStateFlow<SupportCaseDetailsScreenState>.update(
    detailedSupportCase: DetailedSupportCase? = null,
    vehicleImage: String? = null,
    vehicleFallbackImage: String? = null,
    vehicleColorHex: Long? = null,
    attachmentsImagesList: List<SupportCaseAttachmentUI>? = null,
    isLoading: Boolean? = null,
    areImagesLoading: Boolean? = null,
    displayableContactMethod: String? = null,
    timeLineItems: List<AccordionCardExpandedItemData>? = null,
    isOpportunityRequest: Boolean? = null,
    requestSource: SupportCaseRequestSource? = null,
    isCaringCase: Boolean? = null,
    dealer: DealerDetails? = null,
    pageTitle: String? = null,
    showVehicleInfo: Boolean? = null,
    deletingAttachmentIds: Set<String>? = null,
) {
    // The lambda may run more than once if another writer changes the value first, so it only
    // reads currentValue and builds a copy, with no side effects.
    update { currentValue ->
        currentValue.copy(
            detailedSupportCase = detailedSupportCase ?: currentValue.detailedSupportCase,
            vehicleImage = vehicleImage ?: currentValue.vehicleImage,
            vehicleFallbackImage = vehicleFallbackImage ?: currentValue.vehicleFallbackImage,
            vehicleColorHex = vehicleColorHex ?: currentValue.vehicleColorHex,
            attachmentsImagesList = attachmentsImagesList ?: currentValue.attachmentsImagesList,
            isLoading = isLoading ?: currentValue.isLoading,
            areImagesLoading = areImagesLoading ?: currentValue.areImagesLoading,
            displayableContactMethod = displayableContactMethod ?: currentValue.displayableContactMethod,
            timeLineItems = timeLineItems ?: currentValue.timeLineItems,
            isOpportunityRequest = isOpportunityRequest ?: currentValue.isOpportunityRequest,
            requestSource = requestSource ?: currentValue.requestSource,
            isCaringCase = isCaringCase ?: currentValue.isCaringCase,
            dealer = dealer ?: currentValue.dealer,
            pageTitle = pageTitle ?: currentValue.pageTitle,
            showVehicleInfo = showVehicleInfo ?: currentValue.showVehicleInfo,
            deletingAttachmentIds = deletingAttachmentIds ?: currentValue.deletingAttachmentIds,
        )
    }
}

/**
 * This is the same as update(isLoading = true). Every other field keeps its current value.
 */
fun MutableStateFlow<SupportCaseDetailsScreenState>.startLoading() = update(isLoading = true)

fun MutableStateFlow<SupportCaseDetailsScreenState>.stopLoading() = update(isLoading = false)

/**
 * This flag is separate from isLoading, so image loading can start and stop while the main loading
 * state is untouched.
 */
fun MutableStateFlow<SupportCaseDetailsScreenState>.startLoadingImages() = update(areImagesLoading = true)

fun MutableStateFlow<SupportCaseDetailsScreenState>.stopLoadingImages() = update(areImagesLoading = false)

/**
 * This marks or unmarks a single attachment id. It works directly on the current set instead of
 * going through update, because update can only replace the whole set.
 */
fun MutableStateFlow<SupportCaseDetailsScreenState>.setAttachmentDeleting(
    attachmentId: String,
    isDeleting: Boolean,
) {
    update { currentValue ->
        currentValue.copy(
            deletingAttachmentIds =
                if (isDeleting) {
                    // Set addition, so marking an id that is already present leaves the set
                    // unchanged.
                    currentValue.deletingAttachmentIds + attachmentId
                } else {
                    // Set removal, so unmarking an id that is absent is a no-op.
                    currentValue.deletingAttachmentIds - attachmentId
                },
        )
    }
}
