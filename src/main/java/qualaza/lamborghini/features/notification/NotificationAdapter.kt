/*
 * Shows notifications in a RecyclerView list, one row per NotificationUI, through a ListAdapter
 * that diffs each new list against the shown one with the companion callback. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder hands the item at that position to
 * NotificationViewHolder.bind, which fills in the relative time, title, text and an icon picked by
 * type and read state. Both constructor values are fixed for the adapter's life: showActionIcon
 * sets whether every row's action icon is visible, and onNotificationClicked receives the item
 * when either the row or that icon is tapped.
 */
package qualaza.lamborghini.features.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemNotificationBinding
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.HOURS
import java.time.temporal.ChronoUnit.MINUTES
import java.time.temporal.ChronoUnit.SECONDS

class NotificationAdapter(
    val showActionIcon: Boolean,
    val onNotificationClicked: (NotificationUI) -> Unit
) : ListAdapter<NotificationUI, NotificationAdapter.NotificationViewHolder>(diffUtil) {

    /**
     * The pattern is picked once, when the adapter is built, so a later language change has no
     * effect here; Italian puts the day before the month. No locale is passed, so month and
     * weekday names follow the device default locale, not getAppLanguage().
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(if (getAppLanguage() == "IT") "EEE dd MMM, HH:mm" else "MMM, EEE dd HH:mm").withZone(
        ZoneId.systemDefault())

    inner class NotificationViewHolder(val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Runs again each time a recycled holder gets a new position, so every view field and both
        // click listeners are set on each call rather than once when the holder is created.
        fun bind(notificationUI: NotificationUI) {
            // Relative publication time; older items show the formatted date
            binding.txtPublishedDate.text = when {
                // Branches are tried in order, and until counts only whole units, so the day test
                // comes first: 30 hours ago gives 1 day and the day text, while 2 days or more
                // match no branch and reach the formatted date. A publish time in the future gives
                // negative counts, which pass the seconds-under-4 test.
                notificationUI.publishedDate.until(LocalDateTime.now(), DAYS) == 1L -> {
                    translateKey("notification_date_day")
                }
                // Reached only under one whole day; 1 hour 50 minutes still counts as 1 hour and
                // gets the singular text.
                notificationUI.publishedDate.until(LocalDateTime.now(), HOURS) == 1L -> {
                    translateKey("notification_date_hour")
                }
                // The whole-hour count replaces the *time* placeholder in the translated text,
                // e.g. 5 hours 40 minutes shows 5.
                notificationUI.publishedDate.until(LocalDateTime.now(), HOURS) in 2..23L -> {
                    translateKey("notification_date_hours").replace(
                        "*time*",
                        notificationUI.publishedDate.until(LocalDateTime.now(), HOURS).toString()
                    )
                }
                // Reached only under one whole hour; 90 seconds counts as 1 minute.
                notificationUI.publishedDate.until(LocalDateTime.now(), MINUTES) == 1L -> {
                    translateKey("notification_date_minute")
                }
                // With 1 already taken by the branch above, this range in practice takes 2 to 59
                // minutes, e.g. 45 minutes 10 seconds puts 45 into the text.
                notificationUI.publishedDate.until(LocalDateTime.now(), MINUTES) in 1..59L -> {
                    translateKey("notification_date_minutes").replace(
                        "*time*",
                        notificationUI.publishedDate.until(LocalDateTime.now(), MINUTES).toString()
                    )
                }
                // Under one whole minute, 0 to 3 seconds show the single text with no number.
                notificationUI.publishedDate.until(LocalDateTime.now(), SECONDS) < 4L -> {
                    translateKey("notification_date_second")
                }
                // 4 to 59 seconds put the count into the text, e.g. 30 seconds shows 30.
                notificationUI.publishedDate.until(LocalDateTime.now(), SECONDS) in 4..59L -> {
                    translateKey("notification_date_seconds").replace(
                        "*time*",
                        notificationUI.publishedDate.until(LocalDateTime.now(), SECONDS)
                            .toString()
                    )
                }
                else -> {
                    dateFormatter.format(notificationUI.publishedDate)
                }
            }
            binding.txtTitle.text = notificationUI.title
            binding.txtDescription.text = notificationUI.text

            // Each listed type chooses between a read and an unread drawable by isRead; any type
            // not listed falls to the else branch and shows the dot drawable whatever its read
            // state.
            binding.imvIcon.setImageResource(
                when (notificationUI.type) {
                    NotificationTypeUI.MBB -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_mbb_read
                        else
                            R.drawable.ic_notification_mbb_unread
                    }
                    NotificationTypeUI.TIMELINE -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_tl_mandatory_maintenance_r
                        else
                            R.drawable.ic_tl_mandatory_maintenance_nr
                    }
                    NotificationTypeUI.NEWS -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_news_read
                        else
                            R.drawable.ic_notification_news_unread
                    }
                    NotificationTypeUI.EVENTS -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_event_read
                        else
                            R.drawable.ic_notification_event_unread
                    }
                    NotificationTypeUI.ODA -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_appointment_read
                        else
                            R.drawable.ic_notification_appointment_unread
                    }
                    NotificationTypeUI.TELEMETRY -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_telemetry_read
                        else
                            R.drawable.ic_notification_telemetry_unread
                    }
                    NotificationTypeUI.MARKETPLACE -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_marketplace_read
                        else
                            R.drawable.ic_notification_marketplace_not_read
                    }
                    NotificationTypeUI.CARS_URUS -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_urus_read
                        else
                            R.drawable.ic_notification_urus_unread
                    }
                    NotificationTypeUI.CARS_HURACAN -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_huracan_read
                        else
                            R.drawable.ic_notification_huracan_unread
                    }
                    NotificationTypeUI.CARS_AVENTADOR -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_aventador_read
                        else
                            R.drawable.ic_notification_aventador_unread
                    }
                    NotificationTypeUI.CARS_REVUELTO -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_notification_aventador_read
                        else
                            R.drawable.ic_notification_aventador_unread
                    }
                    NotificationTypeUI.CARING -> {
                        if (notificationUI.isRead)
                            R.drawable.ic_customer_care_read
                        else
                            R.drawable.ic_customer_care_not_read
                    }
                    NotificationTypeUI.MEDIA_GALLERY -> {
                        if (notificationUI.isRead)
                            R.drawable.gallery_read
                        else
                            R.drawable.gallery_not_read
                    }
                    else -> R.drawable.white_dot
                }
            )

            // Set on each bind from the adapter-wide flag, so every row of one adapter shows or
            // hides the icon alike.
            if (showActionIcon)
                binding.imvAction.show()
            else
                binding.imvAction.gone()

            // Both listeners capture this bind's item, replacing the ones left from the holder's
            // previous item, and both call the same callback, so tapping the row or the action
            // icon has the same effect.
            binding.root.setOnClickListener { onNotificationClicked.invoke(notificationUI) }
            binding.imvAction.setOnClickListener { onNotificationClicked.invoke(notificationUI) }
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row itself; parent is still passed so
     * the layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            ItemNotificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // getItem reads from the list last given through submitList.
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * ListAdapter uses these two checks to work out which rows were moved, inserted, removed
         * or changed when a new list arrives.
         */
        val diffUtil = object : DiffUtil.ItemCallback<NotificationUI>() {
            override fun areItemsTheSame(
                oldItem: NotificationUI,
                newItem: NotificationUI
            ): Boolean {
                // Two items count as the same row when drupalId matches, even if other fields
                // differ.
                return oldItem.drupalId == newItem.drupalId
            }

            override fun areContentsTheSame(
                oldItem: NotificationUI,
                newItem: NotificationUI
            ): Boolean {
                // Called only for pairs that passed areItemsTheSame; a false result makes that row
                // rebind, so whatever NotificationUI's equals compares decides when a row
                // refreshes.
                return oldItem == newItem
            }
        }
    }
}
