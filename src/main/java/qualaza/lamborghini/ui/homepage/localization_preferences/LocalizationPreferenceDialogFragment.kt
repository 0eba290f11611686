/*
 * Shows a full-screen prompt asking the user to turn on location, with a greeting built from the
 * user in the activity-scoped HomepageViewModel. Pressing yes requests fine and coarse location
 * together. Whatever the user answers, the result callback records in the view model that the
 * prompt was seen, stores the SET preference and closes the dialog.
 */
package qualaza.lamborghini.ui.homepage.localization_preferences

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.capitalize
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DialogFragmentLocalizationPreferenceBinding
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocalizationPreferenceDialogFragment : Hilt_LocalizationPreferenceDialogFragment() {

    /**
     * Assigned in onCreateView, so it can be used from onViewCreated onward.
     */
    private lateinit var binding: DialogFragmentLocalizationPreferenceBinding

    private val hpViewModel: HomepageViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentLocalizationPreferenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the dialog so the full-screen theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtWantActivateLocation.label = (translateKey("location_permission_question"))
        // Observing with viewLifecycleOwner stops greeting updates once the dialog view is
        // destroyed. The "*name*" placeholder in the translated text is replaced with the
        // capitalized user name.
        hpViewModel.user.observe(viewLifecycleOwner) { user ->
            binding.txtWelcome.text = translateKey("home_greetings").replace("*name*", user.name.capitalize())
        }

        binding.btnYes.setOnClickListener {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Registered in a field initializer, because the activity result API requires registration
     * before the fragment is started.
     */
    private val locationPermissionRequest =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // The map of granted permissions is ignored, so granting and denying lead to the same
            // outcome.
            hpViewModel.updateHasSeenLocationAtLeastOnce()
            hpViewModel.locationPermissionPreference = NotificationSharedPreference.SET.toString()
            // Allows dismissal after state has been saved, since the result can arrive while the
            // fragment is stopped.
            dismissAllowingStateLoss()
        }

}
