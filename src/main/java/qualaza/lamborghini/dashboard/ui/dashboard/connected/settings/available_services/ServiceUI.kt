package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class represents the customized object ServiceUI that has been prepared
 * to be displayed on the Service List fragment's RecyclerView.
 */
@Parcelize
data class ServiceUI(
    val name: String?,
    val expirationDate: String
) : Parcelable
