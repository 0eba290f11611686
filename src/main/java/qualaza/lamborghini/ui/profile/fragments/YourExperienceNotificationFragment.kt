/*
 * Shows ten per-category notification switches and a master switch, and sends every category's
 * state to YourExperienceViewModel when a change is applied. The switches start from the user's
 * saved preferences. On Android 13+ after an earlier refusal of POST_NOTIFICATIONS, they start
 * from the system notification setting instead. A toggle on a category switch or the master switch
 * may first launch the runtime permission request. The launcher callback then runs the deferred
 * action, using the flags isSwitchAlClick and saveSelectedValue set just before the launch.
 * Binding access is valid only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceNotificationBinding
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.LamboProfileSwitchWidget
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperienceNotificationFragment : Hilt_YourExperienceNotificationFragment() {

    /**
     * Backing field for the view binding; it is non-null only while the view exists and is cleared
     * in onDestroyView.
     */
    private var _binding: FragmentYourExperienceNotificationBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so any
     * deferred callback must run while the view is alive.
     */
    private val binding get() = _binding!!

    /**
     * Both view models are activity-scoped, so they are shared with the other fragments of the
     * hosting activity.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()
    private val hpViewModel: HomepageViewModel by activityViewModels()

    private val args: YourExperienceNotificationFragmentArgs by navArgs()

    // permission switch
    private var isSwitchAlClick = false
    /**
     * Holds the last value chosen on a category switch, because the permission result arrives
     * later and the callback needs to know which value triggered the request.
     */
    private var saveSelectedValue: Boolean = false


    /**
     * Registered when the fragment is constructed, as activity-result registration requires. On a
     * grant it replays the action that started the request. On a denial nothing is sent to the
     * view model, while the toggled switch keeps its new visual state.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            if (isSwitchAlClick) clickOnSwitchAll() else updateSwitch(saveSelectedValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("user_profile",
            "your_experience_notifications"
        )
        _binding = FragmentYourExperienceNotificationBinding.inflate(inflater, container, false)

        // After a previous refusal the switches reflect the system notification setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && shouldShowRequestPermissionRationale(
                Manifest.permission.POST_NOTIFICATIONS
            )) {
            // shouldShowRequestPermissionRationale is true only after the user has refused once.
            // In that case the ten categories all mirror the single system-wide flag and the saved
            // user preferences are not loaded. For example, with system notifications off, all ten
            // switches and the master switch end up unchecked.
            val manager = NotificationManagerCompat.from(requireContext())
            setCheckedSwitch(manager.areNotificationsEnabled())
            // Reveals the explanatory description only on this refused-permission path.
            binding.txtDescription.isVisible = true
            binding.switchAll.setChecked(areAllChecked())

        } else {
            // Each emission of the user overwrites all switch states, so a newer user value
            // replaces whatever is on screen.
            viewModel.user.observe(viewLifecycleOwner) {
                setObserver(it)
            }
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTexts()
        binding.switchAll.setBackground()

        binding.toolbar.setNavigationOnClickListener {
            // When the screen was opened from the notification dialog, leaving it marks the
            // notification flow as seen and stores SET as the permission preference before going
            // back.
            if (args.isFromDialog) {
                hpViewModel.updateHasSeenNotificationAtLeastOnce()
                hpViewModel.notificationPermissionPreference = NotificationSharedPreference.SET.toString()
            }
            requireActivity().onBackPressed()
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner){
            // Only content returned non-null by getContentIfNotHandled opens the dialog, so a
            // consumed error event is not shown again.
            it.getContentIfNotHandled()?.let { desc -> openDialog(desc) }
        }

        binding.switchAll.setOnClickListener {

            // When no rationale is due (never asked, already granted, or permanently refused),
            // Android 13+ requests the permission and defers the work to the launcher callback.
            // Below API 33 there is no runtime notification permission, so the change is applied
            // at once. When a rationale is due, the change is applied without asking again.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Tells the launcher callback to run clickOnSwitchAll rather than
                    // updateSwitch.
                    isSwitchAlClick = true
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else
                    clickOnSwitchAll() // version < 33
            } else {
                clickOnSwitchAll()
            }
        }

        // The ten category switches share one listener. switchSecondaryUser only gets texts in
        // initTexts and takes part in no other logic here.
        manageListener(binding.switchEvents)
        manageListener(binding.switchNews)
        manageListener(binding.switchQualaZa)
        manageListener(binding.switchIDP)
        manageListener(binding.switchSurvey)
        manageListener(binding.switchTimeline)
        manageListener(binding.switchAppointments)
        manageListener(binding.switchMarketPlaceNotif)
        manageListener(binding.switchCaringNotif)
        manageListener(binding.switchMediaGalleryNotif)
    }

    /**
     * Fills each switch's title and subtitle from translation keys; it runs once per view
     * creation.
     */
    private fun initTexts() {
        binding.switchAll.setTitle(translateKey("nt_set_manager_title"))
        binding.switchAll.setSubtitle(translateKey("nt_set_manager_desc"))
        binding.switchEvents.setTitle(translateKey("nt_set_events_title"))
        binding.switchEvents.setSubtitle(translateKey("nt_set_events_desc"))
        binding.switchNews.setTitle(translateKey("nt_set_news_title"))
        binding.switchNews.setSubtitle(translateKey("nt_set_news_desc"))
        binding.switchIDP.setTitle(translateKey("nt_set_production_title"))
        binding.switchIDP.setSubtitle(translateKey("nt_set_production_desc"))
        binding.switchQualaZa.setTitle(translateKey("nt_set_connected_title"))
        binding.switchQualaZa.setSubtitle(translateKey("nt_set_connected_desc"))
        binding.switchSecondaryUser.setTitle(translateKey("nt_set_secondary_title"))
        binding.switchSecondaryUser.setSubtitle(translateKey("nt_set_secondary_desc"))
        binding.switchSurvey.setTitle(translateKey("nt_set_survey_title"))
        binding.switchSurvey.setSubtitle(translateKey("nt_set_survey_desc"))
        binding.switchTimeline.setTitle(translateKey("nt_set_timeline_title"))
        binding.switchTimeline.setSubtitle(translateKey("nt_set_timeline_desc"))
        binding.switchAppointments.setTitle(translateKey("nt_set_oda_title"))
        binding.switchAppointments.setSubtitle(translateKey("nt_set_oda_desc"))
        binding.switchMarketPlaceNotif.setTitle(translateKey("nt_set_marketplace_title"))
        binding.switchMarketPlaceNotif.setSubtitle(translateKey("nt_set_marketplace_desc"))
        binding.switchCaringNotif.setTitle(translateKey("caring_notifications_title"))
        binding.switchCaringNotif.setSubtitle(translateKey("caring_notifications_desc"))
        binding.switchMediaGalleryNotif.setTitle(translateKey("media_gallery_notifications_title"))
        binding.switchMediaGalleryNotif.setSubtitle(translateKey("media_gallery_notifications_desc"))
    }

    /**
     * Uses the non-short-circuit and, so every switch is read. The result is true only when all
     * ten categories are checked; one unchecked switch makes it false.
     */
    private fun areAllChecked(): Boolean {
        return binding.switchEvents.isChecked() and binding.switchNews.isChecked() and
                binding.switchQualaZa.isChecked() and binding.switchIDP.isChecked() and
                binding.switchSurvey.isChecked() and binding.switchTimeline.isChecked() and
                binding.switchAppointments.isChecked() and binding.switchMarketPlaceNotif.isChecked() and
                binding.switchCaringNotif.isChecked() and binding.switchMediaGalleryNotif.isChecked()
    }

    private fun setAllChecked(isChecked: Boolean){
        binding.switchEvents.setChecked(isChecked)
        binding.switchNews.setChecked(isChecked)
        binding.switchQualaZa.setChecked(isChecked)
        binding.switchIDP.setChecked(isChecked)
        binding.switchSurvey.setChecked(isChecked)
        binding.switchTimeline.setChecked(isChecked)
        binding.switchAppointments.setChecked(isChecked)
        binding.switchMarketPlaceNotif.setChecked(isChecked)
        binding.switchCaringNotif.setChecked(isChecked)
        binding.switchMediaGalleryNotif.setChecked(isChecked)
    }

    /**
     * Mirrors the master-switch click path, but sets isSwitchAlClick to false and stores the new
     * value first so the launcher callback calls updateSwitch.
     */
    private fun manageListener(widget:LamboProfileSwitchWidget){
        widget.setOnCheckedChangeListener { _, isChecked ->
            saveSelectedValue = isChecked

            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    isSwitchAlClick = false
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else
                    updateSwitch(saveSelectedValue) // version < 33
            } else {
                updateSwitch(saveSelectedValue)
            }
        }
    }


    /**
     * Keeps the master switch consistent with the categories. Unchecking any category unchecks the
     * master. Checking one checks the master only when all ten are now on. For example, with nine
     * switches on, turning on the tenth makes areAllChecked true and the master turns on.
     */
    private fun updateSwitch(isSelected:Boolean){
        if (!isSelected)
            binding.switchAll.setChecked(false)
        else if (isSelected && areAllChecked())
            binding.switchAll.setChecked(true)

        // Sends a full snapshot of all ten switches, not just the one that changed.
        viewModel.updatePreferences(
            eventNotificationCheck = binding.switchEvents.isChecked(),
            newsNotificationCheck = binding.switchNews.isChecked(),
            connectivityNotificationCheck = binding.switchQualaZa.isChecked(),
            productNotificationCheck = binding.switchIDP.isChecked(),
            surveyNotificationCheck = binding.switchSurvey.isChecked(),
            timelineNotificationCheck = binding.switchTimeline.isChecked(),
            odaNotificationCheck = binding.switchAppointments.isChecked(),
            marketplaceNotificationCheck = binding.switchMarketPlaceNotif.isChecked(),
            caringNotificationCheck = binding.switchCaringNotif.isChecked(),
            mediaGalleryNotificationCheck = binding.switchMediaGalleryNotif.isChecked(),
        )
    }

    /**
     * Copies the master switch's current checked state onto all ten categories. It then sends the
     * resulting snapshot, so the master switch must already hold the wanted value when this runs.
     */
    private fun clickOnSwitchAll(){
        setAllChecked(binding.switchAll.isChecked())
        viewModel.updatePreferences(
            eventNotificationCheck = binding.switchEvents.isChecked(),
            newsNotificationCheck = binding.switchNews.isChecked(),
            connectivityNotificationCheck = binding.switchQualaZa.isChecked(),
            productNotificationCheck = binding.switchIDP.isChecked(),
            surveyNotificationCheck = binding.switchSurvey.isChecked(),
            timelineNotificationCheck = binding.switchTimeline.isChecked(),
            odaNotificationCheck = binding.switchAppointments.isChecked(),
            marketplaceNotificationCheck = binding.switchMarketPlaceNotif.isChecked(),
            caringNotificationCheck = binding.switchCaringNotif.isChecked(),
            mediaGalleryNotificationCheck = binding.switchMediaGalleryNotif.isChecked(),
        )
    }

    /**
     * A null user leaves the switches unchanged. The master switch is derived only after all ten
     * categories are set, so it reflects the new values.
     */
    private fun setObserver(user: User?) {
        user?.let {
            binding.switchEvents.setChecked(it.notificationPreferences.eventNotification)
            binding.switchNews.setChecked(it.notificationPreferences.newsNotification)
            binding.switchQualaZa.setChecked(it.notificationPreferences.connectivityNotification)
            binding.switchIDP.setChecked(it.notificationPreferences.productNotification)
            binding.switchSurvey.setChecked(it.notificationPreferences.surveyNotification)
            binding.switchTimeline.setChecked(it.notificationPreferences.timelineNotification)
            binding.switchAppointments.setChecked(it.notificationPreferences.odaNotification)
            binding.switchMarketPlaceNotif.setChecked(it.notificationPreferences.marketplaceNotification)
            binding.switchCaringNotif.setChecked(it.notificationPreferences.caringNotification)
            binding.switchMediaGalleryNotif.setChecked(it.notificationPreferences.mediaGalleryNotification)
            binding.switchAll.setChecked(areAllChecked())
        }
    }

    /**
     * The title is passed as the raw text GENERIC_ERROR, while the subtitle is the translated
     * error key. Tapping the toolbar finishes the whole activity, not only this fragment.
     */
    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick { requireActivity().finish() }
            .create()
            .show()
    }



    /**
     * Sets all ten categories to one value; it is used only on the refused-permission path, where
     * the system setting drives every switch.
     */
    private fun setCheckedSwitch(value: Boolean) {
        binding.switchEvents.setChecked(value)
        binding.switchNews.setChecked(value)
        binding.switchQualaZa.setChecked(value)
        binding.switchIDP.setChecked(value)
        binding.switchSurvey.setChecked(value)
        binding.switchTimeline.setChecked(value)
        binding.switchAppointments.setChecked(value)
        binding.switchMarketPlaceNotif.setChecked(value)
        binding.switchCaringNotif.setChecked(value)
        binding.switchMediaGalleryNotif.setChecked(value)
    }


    /**
     * Drops the binding so the destroyed view hierarchy is not held by the fragment, which can
     * outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
