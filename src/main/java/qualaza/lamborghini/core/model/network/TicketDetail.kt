/*
 * Holds one support case as Gson reads it from JSON, and turns its raw status and type codes into
 * display labels. Both label methods return a fixed English string when useBackendValue is true,
 * which is the default. When it is false they return a translated string from translateKey
 * instead. Only caseId is required; every other field may be absent.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName
import qualaza.lamborghini.core.utils.translateKey

data class TicketDetail(
    @SerializedName("caseId")
    var caseId: String,
    @SerializedName("caseNumber")
    var caseNumber: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("topic")
    var topic: String? = null,
    @SerializedName("modelType")
    var modelType: String? = null,
    @SerializedName("vin")
    var vin: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("timeline")
    var timeline: TicketTimeLine? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("solution")
    val solution: String? = null,
    @SerializedName("getRecalled")
    val getRecalled: Boolean = false,
    @SerializedName("attachments")
    val attachments: List<TicketAttachmentEntity>? = null,
    @SerializedName("contactMethod")
    val contactMethod: String? = null
) {
    /**
     * The open status is always translated, whatever the flag; only in-progress follows
     * useBackendValue. Any other status, including null or an unknown code, gets the closed label.
     */
    fun getTicketDetailStatus(useBackendValue: Boolean = true): String {
        return when (status) {
            TicketStatus.OPEN.status -> translateKey("caring_status_open")
            TicketStatus.IN_PROGRESS.status -> if (useBackendValue) {
                "Work In Progress"
            } else {
                translateKey("caring_status_in_progress")
            }

            else -> translateKey("caring_status_closed")
        }
    }

    fun getTicketDetailType(useBackendValue: Boolean = true): String {
        // Any type other than the complaint code, null included, is labelled as a request, so both
        // branches always return text.
        return if (type == TicketType.COMPLAINT.type) {
            if (useBackendValue) {
                "Complaint"
            } else {
                translateKey("caring_complaint")
            }
        } else {
            if (useBackendValue) {
                "Request/General Information"
            } else {
                translateKey("caring_request")
            }
        }
    }
}
