package qualaza.lamborghini.features.caring.view_models

import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.model.network.TicketAttachment
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.file_selection_helper.FileType
import kotlinx.coroutines.launch

/**
 * Publishes the result through _remoteAttachments: Failed if the name or id is missing, the
 * request fails or no url comes back; otherwise Loading, then SuccessAttachmentUrl.
 */
fun CaringTicketViewModel.getRemoteAttachmentUrl(
    attachmentName: String?,
    attachmentId: String?,
    attachmentType: String
) {
    viewModelScope.launch {
        if (attachmentName==null || attachmentId == null) {
            _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
            return@launch
        }
        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Loading
        // A missing case id falls back to an empty string instead of stopping the request.
        val t = getCurrentCaseId()?:""
        caringRepository.getTicketAttachmentUrl(t, attachmentId).let {
            when (it) {
                is Result.Failed -> {
                    _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
                }
                is Result.Success -> {
                    val url = it.data.url
                    if (url == null) {
                        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
                    } else {
                        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.SuccessAttachmentUrl(TicketAttachment(
                            attachmentId,
                            attachmentName,
                            url,
                            FileType.fromString(attachmentType)
                        ))
                    }
                }
                else -> {
                    // Any other result leaves the state at Loading.
                    _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Loading
                }
            }
        }
    }
}
