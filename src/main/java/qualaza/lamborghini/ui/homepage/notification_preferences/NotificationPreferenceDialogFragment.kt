/*
 * Shows a full-screen dialog that greets the user by name and asks whether they want
 * notifications, sharing the activity-scoped HomepageViewModel with the homepage. Each of the
 * three buttons first records the choice in the view model. On Android 13 and later, "customize"
 * and "yes" request POST_NOTIFICATIONS through the launcher. Its callback reads
 * hasCustomizedPressed to tell which button made the request. Each path ends in one of two ways:
 * it navigates to the notification experience screen with isFromDialog true, or it marks the
 * prompt as seen, stores a SET or NOT_SET string and triggers the activity's back press.
 */
package qualaza.lamborghini.ui.homepage.notification_preferences

import android.Manifest
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.capitalizeFirstLetter
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DialogFragmentNotificationPreferenceBinding
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationPreferenceDialogFragment : Hilt_NotificationPreferenceDialogFragment() {

    private lateinit var binding: DialogFragmentNotificationPreferenceBinding

    private val hpViewModel: HomepageViewModel by activityViewModels()

    /**
     * Set only by the customize button; the permission callback reads it to tell a customize
     * request from a yes request.
     */
    private var hasCustomizedPressed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, or the
        // full-screen theme would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment machinery adds the returned root
        // itself.
        binding = DialogFragmentNotificationPreferenceBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so updates stop once the view is destroyed; if
        // capitalizeFirstLetter yields null, the greeting text is set to null.
        hpViewModel.user.observe(viewLifecycleOwner) { user ->
            val name = capitalizeFirstLetter(user.name)
            // The translated "home_greetings" template has its "*name*" placeholder replaced with
            // the capitalized name.
            binding.txtWelcome.text = name?.let { username ->
                translateKey("home_greetings").replace(
                    "*name*", username
                )
            }
        }

        binding.btnCustomize.setOnClickListener {
            hpViewModel.updateUserNotificationPreferences(true)
            hasCustomizedPressed = true

            // Below API 33 no runtime notification permission exists, so customize navigates at
            // once; on 33+ the outcome is handled in the launcher callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val action = NotificationPreferenceDialogFragmentDirections.actionNotificationPreferenceDialogFragmentToYourExperienceNotificationFragment(true)
                findNavController().navigate(action)
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        binding.txtMaybeLater.setOnClickListener {
            hpViewModel.updateUserNotificationPreferences(false)
            hpViewModel.updateHasSeenNotificationAtLeastOnce()
            // Stored as the enum's name string, here "NOT_SET".
            hpViewModel.notificationPermissionPreference = NotificationSharedPreference.NOT_SET.toString()

            requireActivity().onBackPressed()
        }

        binding.btnYes.setOnClickListener {
            hpViewModel.updateUserNotificationPreferences(true)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                hpViewModel.updateHasSeenNotificationAtLeastOnce()
                hpViewModel.notificationPermissionPreference = NotificationSharedPreference.SET.toString()

                requireActivity().onBackPressed()
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
            if (hasCustomizedPressed) {
                // Only a granted permission after customize leads on to the experience screen; a
                // denial closes the dialog the same way "yes" does.
                if (isGranted) {
                    val action = NotificationPreferenceDialogFragmentDirections.actionNotificationPreferenceDialogFragmentToYourExperienceNotificationFragment(true)
                    findNavController().navigate(action)
                } else {
                    hpViewModel.updateHasSeenNotificationAtLeastOnce()
                    hpViewModel.notificationPermissionPreference = NotificationSharedPreference.SET.toString()

                    requireActivity().onBackPressed()
                }
            } else {
                // Reached from "yes" on API 33+, where SET is stored whether or not the permission
                // was granted.
                hpViewModel.updateHasSeenNotificationAtLeastOnce()
                hpViewModel.notificationPermissionPreference = NotificationSharedPreference.SET.toString()

                requireActivity().onBackPressed()
            }
    }
}
