/*
 * Shows an update prompt filled from a view model shared with the host activity. Each changelogs
 * emission sets the title, description, image and close-button visibility and logs a screen_view
 * event. Back presses are caught from onCreate onward and dismiss only when canSkipForUpdate is
 * true. Dismissal goes through the activity as ForceUpdateNavigation, while the store button
 * finishes the activity.
 */
package qualaza.lamborghini.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentUpdatePopupBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UpdatePopUpFragment : Hilt_UpdatePopUpFragment() {

    private var _binding: FragmentUpdatePopupBinding? = null

    private val sharedViewModel: SharedUpdateViewModel by activityViewModels()

    /**
     * Throws if read outside the view lifecycle, such as after onDestroyView.
     */
    private val binding get() = _binding!!

    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeView()
        }
    }

    private fun closeView() {
        // When skipping is not allowed, the back press is swallowed and the popup stays; removing
        // the callback lets later presses fall through.
        if (sharedViewModel.canSkipForUpdate) {
            onBackCallCallback.remove()
            (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the dispatcher drops it when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackCallCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpdatePopupBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One map is reused by every emission, and its two keys are overwritten each time.
        val eventMap: HashMap<String, String> = HashMap()

        sharedViewModel.changelogs.observe(viewLifecycleOwner) { changelog ->

            binding.close.isVisible = sharedViewModel.canSkipForUpdate
            eventMap["screen_name"] = "update_popup"
            // Inverse of canSkipForUpdate: a skippable update logs "false".
            eventMap["is_force_update"] =
                sharedViewModel.canSkipForUpdate.not().toString()
            // A null changelog falls back to fixed force-update labels and leaves the image unset.
            changelog?.let {
                binding.txtTitle.text = changelog.title
                binding.txtDescription.text = changelog.subtitle
                binding.image.resourceUrl = (changelog.image)
            } ?: run {
                binding.txtTitle.label = ("force_update_title")
                binding.txtDescription.label = ("force_update_message")
            }

            FirebaseUtils.sendEvent("screen_view", eventMap)
        }

        // Also set here so the button is right before changelogs first emits.
        binding.close.isVisible = sharedViewModel.canSkipForUpdate
        binding.close.setOnClickListener {
            FirebaseUtils.sendAction("close_update_popup", screenName = "changelog")
            (requireActivity() as? ForceUpdateNavigation)?.closeUpdatePopup()
        }

        binding.btnGoStore.setOnClickListener {
            FirebaseUtils.sendAction("click_go_to_app_store", screenName = "changelog")
            val marketUri = "market://details?id=lamborghini.qualaza"
            val webUrl = "https://play.google.com/store/apps/details?id=lamborghini.qualaza"
            // The market scheme needs an installed store app; without one,
            // ActivityNotFoundException sends the user to the web page.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)))
            } catch (exception: ActivityNotFoundException) {
                // No store app installed, open the store page in a browser
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
            }
            // Finishes after either intent, so the user leaves the app to update.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = UpdatePopUpFragment()
    }
}
