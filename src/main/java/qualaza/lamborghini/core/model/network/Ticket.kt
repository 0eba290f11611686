/*
 * Holds one support case as read from JSON by Gson and made Parcelable so it can be passed in
 * Android bundles; getTicketStatus turns the raw status code into a readable label.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import qualaza.lamborghini.core.utils.translateKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class Ticket(
    @SerializedName("caseId") var caseId: String,
    @SerializedName("caseNumber") var caseNumber: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("topic") var topic: String? = null,
    @SerializedName("modelType") var modelType: String? = null,
    @SerializedName("vin") var vin: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("openDate") var openDate: String,
    @SerializedName("closeDate") var closeDate: String? = null,
    @SerializedName("status") var status: String? = null
) : TicketListItem, Parcelable {

    /**
     * With useBackendValue true this returns fixed English labels, otherwise localized text from
     * translateKey; any status matching neither TicketStatus.OPEN nor IN_PROGRESS, null included,
     * is reported as closed.
     */
    fun getTicketStatus(useBackendValue: Boolean = true): String {
        return when (status) {
            TicketStatus.OPEN.status -> if(useBackendValue) "Open" else translateKey("caring_status_open")
            TicketStatus.IN_PROGRESS.status -> {
                if(useBackendValue) "Work In Progress"
                else translateKey("caring_status_in_progress")
            }
            else -> if(useBackendValue) "Closed" else translateKey("caring_status_closed")
        }
    }
}
