/*
 * Shows privacy choices as three checkboxes with translated labels, filled from the user held by
 * an activity-scoped view model. Pressing back sends the three checked states to the view model
 * instead of leaving directly. The screen closes only when the update result reports true, and an
 * update error opens a full-screen dialog. Privacy text is rendered from the view model's terms
 * each time the user emits.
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
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperiencePrivacyBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourFragmentPrivacyFragment: Hilt_YourFragmentPrivacyFragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so the user, terms and update
     * results come from that shared instance rather than one made for this fragment.
     */
    private val viewModel by activityViewModels<YourExperienceViewModel>()
    /**
     * Nullable so it can be released in onDestroy; onCreateView assigns it before onViewCreated
     * reads it.
     */
    private var binding: FragmentYourExperiencePrivacyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("user_profile", "your_experience_privacy")
        binding = FragmentYourExperiencePrivacyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.txtProfileTitle?.setText(translateKey("privacy_policy"))

        // fromHtml followed by toString strips the markup, so the checkbox labels carry only plain
        // text and lose any formatting.
        val secondMessage = HtmlCompat.fromHtml(translateKey("second_privacy_message"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val thirdMessage = HtmlCompat.fromHtml(translateKey("third_privacy_message"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val photoMessage = HtmlCompat.fromHtml(translateKey("photo_privacy_disclaimer"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        binding?.checkMarketing?.setText(secondMessage)
        binding?.checkPrivacy?.setText(thirdMessage)
        binding?.checkPhoto?.setText(photoMessage)

        // Going back saves the current privacy choices
        binding?.imgBack?.setOnClickListener {
            // If the binding is gone, the click is ignored and nothing is sent.
            val marketing = binding?.checkMarketing ?: return@setOnClickListener
            val privacy = binding?.checkPrivacy ?: return@setOnClickListener
            val photo = binding?.checkPhoto ?: return@setOnClickListener

            viewModel.updatePrivacy(marketing.isChecked(), privacy.isChecked(), photo.isChecked())
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            // Because it navigates back only on true, a false or already consumed result keeps the
            // user on this screen.
            if(it.getContentIfNotHandled() == true) requireActivity().onBackPressed()
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            // peekContent passes the error key, and openDialog translates it for the subtitle.
            if (it.getContentIfNotHandled() != null) openDialog(it.peekContent())
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                // The checkboxes are set from the latest user, so any unsaved ticks are
                // overwritten each time the user emits.
                binding?.checkMarketing?.setChecked(user.notificationPreferences.marketingPrivacyAccepted)
                binding?.checkPrivacy?.setChecked(user.notificationPreferences.profilePrivacyAccepted)
                binding?.checkPhoto?.setChecked(user.notificationPreferences.photoPolicyAccepted)

                // The privacy text is rendered only when the user emits. If privacyTerms has no
                // value at that moment, the text stays unset.
                viewModel.privacyTerms.value?.let {
                    // Unlike the checkbox labels, this keeps the Spanned from fromHtml, so the
                    // formatting stays visible.
                    binding?.txtPrivacy?.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun openDialog(desc: String){
        // The toolbar action pops back to yourExperienceMainFragment and keeps it on the stack,
        // since inclusive is false. The title is passed untranslated, while the subtitle is
        // translated.
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick { findNavController().popBackStack(R.id.yourExperienceMainFragment, false) }
            .create().show()
    }
}
