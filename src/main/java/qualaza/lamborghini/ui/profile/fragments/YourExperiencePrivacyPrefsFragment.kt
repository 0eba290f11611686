/*
 * Shows three consent checkboxes for marketing, profile privacy and photo policy, filled from the
 * user held by the shared view model, and sends their states when the toolbar's navigation button
 * is tapped. That tap shows progress, locks the checkboxes and calls updatePrivacy. The result
 * stream then either leaves the screen on true or unlocks the checkboxes on false. The error
 * stream opens a full-screen dialog. The view model belongs to the host activity, so the user and
 * the update events are shared with other fragments of that activity.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperiencePrivacyPrefsBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperiencePrivacyPrefsFragment : Hilt_YourExperiencePrivacyPrefsFragment() {

    private var _binding: FragmentYourExperiencePrivacyPrefsBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    /**
     * activityViewModels returns the instance owned by the host activity rather than one owned by
     * this fragment.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("user_profile", "your_experience_privacy_prefs")
        _binding = FragmentYourExperiencePrivacyPrefsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each translated text may carry HTML markup. fromHtml parses it, and toString keeps only
        // the plain text, dropping styling and links.
        val marketingMsg = HtmlCompat.fromHtml(
            translateKey("second_privacy_message"), HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()
        val privacyMsg = HtmlCompat.fromHtml(
            translateKey("third_privacy_message"), HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()
        val photoDisclaimer = HtmlCompat.fromHtml(
            translateKey("photo_privacy_disclaimer"), HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()

        binding.toolbar.title = "privacy_preferences"
        // Leaving the screen saves the current choices
        binding.toolbar.setNavigationOnClickListener {
            // Locking the checkboxes keeps the sent values fixed while the request runs. Only a
            // false result unlocks them again.
            binding.progressBar.show()
            disableCheckboxes()
            viewModel.updatePrivacy(
                binding.checkMarketing.isChecked(),
                binding.checkPrivacy.isChecked(),
                binding.checkPhoto.isChecked())
        }

        binding.checkMarketing.setText(marketingMsg)
        binding.checkPrivacy.setText(privacyMsg)
        binding.checkPhoto.setText(photoDisclaimer)

        // getContentIfNotHandled yields a value only on its first read, so a re-delivered event
        // does not navigate twice. Progress is still hidden on every emission.
        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            binding.progressBar.gone()
            it.getContentIfNotHandled()?.let {result ->
                if(result)
                    requireActivity().onBackPressed()
                else
                    enableCheckboxes()
            }
        }
        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            binding.progressBar.gone()
            // On error the checkboxes stay locked, and the message is passed on as a translation
            // key.
            it.getContentIfNotHandled()?.let { errMsg ->
                openDialog(errMsg)
            }
        }
        viewModel.user.observe(viewLifecycleOwner) {
            // A null user leaves the checkboxes in their current state.
            if(it != null) {
                binding.checkMarketing.setChecked(it.notificationPreferences.marketingPrivacyAccepted)
                binding.checkPrivacy.setChecked(it.notificationPreferences.profilePrivacyAccepted)
                binding.checkPhoto.setChecked(it.notificationPreferences.photoPolicyAccepted)
            }

        }

    }

    private fun disableCheckboxes() {
        binding.checkMarketing.isEnabled = false
        binding.checkPrivacy.isEnabled = false
        binding.checkPhoto.isEnabled = false
    }

    private fun enableCheckboxes() {
        binding.checkMarketing.isEnabled = true
        binding.checkPrivacy.isEnabled = true
        binding.checkPhoto.isEnabled = true
    }

    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
               // With false, yourExperienceMainFragment stays on the stack and only the
               // destinations above it are removed.
               findNavController().popBackStack(R.id.yourExperienceMainFragment, false)
            }
            .create()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}
