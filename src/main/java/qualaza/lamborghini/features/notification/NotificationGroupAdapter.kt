/*
 * Shows one RecyclerView row per notification group, each with an icon, a translated title, a
 * subtitle and a count, all chosen from the group's NotificationTypeUI. The caller pushes a
 * complete list through updateGroups, which replaces the adapter's own copy and redraws every row.
 * onBindViewHolder then hands each position's group to the view holder. Tapping a row passes only
 * that group's type to the onItemClicked callback given at construction.
 */
package qualaza.lamborghini.features.notification

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.NotificationCloseGroupLayoutBinding

class NotificationGroupAdapter(
    private val onItemClicked: (NotificationTypeUI) -> Unit
) :
    RecyclerView.Adapter<NotificationGroupAdapter.NotificationGroupViewHolder>() {
    /**
     * Adapter-owned list that only updateGroups changes, so the positions used in onBindViewHolder
     * index the list as it was last replaced.
     */
    private val groups: MutableList<NotificationGroupUI> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationGroupViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // still passed so the layout params resolve against it.
        val binding = NotificationCloseGroupLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NotificationGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationGroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int = groups.size

    /**
     * Copies the incoming elements instead of keeping the caller's list, so later changes to that
     * list do not show until the next call; an empty list clears all rows.
     */
    fun updateGroups(newGroups: List<NotificationGroupUI>) {
        this.groups.clear()
        this.groups.addAll(newGroups)
        // The whole data set is reported as changed, so every visible row rebinds and no per-item
        // animations run.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so bind can reach the adapter's onItemClicked callback.
     */
    inner class NotificationGroupViewHolder(val binding: NotificationCloseGroupLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(notificationGroupUI: NotificationGroupUI) {
            val notificationType = notificationGroupUI.notificationType

            // Starts from ic_notification_aventador_read, so both CARS_AVENTADOR and CARS_REVUELTO
            // end up showing this icon.
            var iconResource = R.drawable.ic_notification_aventador_read
            when (notificationType) {
                NotificationTypeUI.EVENTS -> {
                    iconResource = R.drawable.ic_notification_event_read
                }

                NotificationTypeUI.NEWS -> {
                    iconResource = R.drawable.ic_notification_news_read
                }


                NotificationTypeUI.MBB -> {
                    iconResource = R.drawable.ic_notification_mbb_read
                }

                NotificationTypeUI.TELEMETRY -> {
                    iconResource = R.drawable.ic_notification_telemetry_read
                }

                NotificationTypeUI.ODA -> {
                    iconResource = R.drawable.ic_notification_appointment_read
                }

                NotificationTypeUI.TIMELINE -> {
                    iconResource = R.drawable.ic_tl_mandatory_maintenance_r
                }

                NotificationTypeUI.MARKETPLACE -> {
                    iconResource = R.drawable.ic_notification_marketplace_read
                }

                NotificationTypeUI.CARS_URUS -> {
                    iconResource = R.drawable.ic_notification_urus_read
                }

                NotificationTypeUI.CARS_HURACAN -> {
                    iconResource = R.drawable.ic_notification_huracan_read
                }

                NotificationTypeUI.CARS_AVENTADOR -> {
                    iconResource = R.drawable.ic_notification_aventador_read
                }

                NotificationTypeUI.CARS_REVUELTO -> {
                    // keeps the default icon
                }

                NotificationTypeUI.CARING -> {
                    iconResource = R.drawable.ic_customer_care_read
                }

                NotificationTypeUI.MEDIA_GALLERY -> {
                    iconResource = R.drawable.gallery_read
                }

                else -> {
                    // Only SECONDARY_USER and UNKOWN, the two enum values without a branch above,
                    // reach this fallback icon.
                    iconResource = R.drawable.white_dot
                }
            }

            binding.ivIcon.setImageResource(iconResource)

            var title = ""

            // Most branches set a translation key rather than display text, while the car-model
            // branches load a string from resources; every result then goes through translateKey
            // below.
            when (notificationType) {
                NotificationTypeUI.EVENTS -> {
                    title = "nt_group_events_name"
                }

                NotificationTypeUI.NEWS -> {
                    title = "nt_group_news_name"
                }

                NotificationTypeUI.MBB -> {
                    title = "nt_group_connected_name"
                }

                NotificationTypeUI.TELEMETRY -> {
                    title = "nt_set_telemetry_title"
                }

                NotificationTypeUI.ODA -> {
                    title = "nt_set_oda_title"
                }

                NotificationTypeUI.TIMELINE -> {
                    title = "nt_set_timeline_title"
                }

                NotificationTypeUI.MARKETPLACE -> {
                    title = "nt_set_marketplace_title"
                }

                NotificationTypeUI.CARS_URUS -> {
                    title = binding.root.context.getString(R.string.urus)
                }

                NotificationTypeUI.CARS_HURACAN -> {
                    title = binding.root.context.getString(R.string.huracan)
                }

                NotificationTypeUI.CARS_AVENTADOR -> {
                    title = binding.root.context.getString(R.string.aventador)
                }

                NotificationTypeUI.CARS_REVUELTO -> {
                    title = binding.root.context.getString(R.string.revuelto)
                }

                NotificationTypeUI.CARING -> {
                    title = "caring_notifications_title"
                }

                NotificationTypeUI.MEDIA_GALLERY -> {
                    title = "media_gallery_notifications_title"
                }

                else -> {
                    // Again only SECONDARY_USER and UNKOWN land here, so their rows get no title
                    // key.
                    title = ""
                }
            }

            binding.tvTitle.text = title.translateKey()
            binding.tvDescription.text = notificationGroupUI.subtitle
            // The count is shown as plain decimal digits, with no cap or plural handling.
            binding.tvNNumber.text = notificationGroupUI.numberOfNotification.toString()

            // The listener is set again on every bind, so a recycled row reports the type of the
            // group it shows now, not one it showed before.
            binding.root.setOnClickListener {
                onItemClicked(notificationGroupUI.notificationType)
            }
        }
    }
}
