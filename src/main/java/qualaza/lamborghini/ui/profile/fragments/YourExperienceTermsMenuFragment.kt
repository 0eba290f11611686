/*
 * Shows a menu of legal entries, and each item's click navigates through the generated directions
 * to its own destination. Imprint and open source share one generic legal-info destination and
 * differ only in the key and the translated text passed to it. The toolbar's navigation button
 * ends the whole host activity instead of stepping back.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceTermsMenuBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceTermsMenuFragment : LamboFragment() {

    private var _binding: FragmentYourExperienceTermsMenuBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy sets _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("user_profile", "your_experience_terms")
        _binding = FragmentYourExperienceTermsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = "legal_terms"
        // finish closes the activity and every fragment in it, not just this menu.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        binding.termsOfServiceItem.setOnClickListener {
            findNavController().navigate(YourExperienceTermsMenuFragmentDirections.actionYourExperienceTermsMenuFragmentToYourExperienceLegalTermsFragment())
        }

        binding.privacyPolicyItem.setOnClickListener {
            findNavController().navigate(YourExperienceTermsMenuFragmentDirections.actionYourExperienceTermsMenuFragmentToYourExperiencePrivacyFragment())
        }

        binding.privacyPreferencesItem.setOnClickListener {
            findNavController().navigate(YourExperienceTermsMenuFragmentDirections.actionYourExperienceTermsMenuFragmentToYourExperiencePrivacyPrefsFragment())
        }

        binding.imprintItem.setOnClickListener {
            // The text is translated here before navigating, so the generic destination receives
            // ready-to-show text along with the key.
            findNavController().navigate(YourExperienceTermsMenuFragmentDirections.actionYourExperienceTermsMenuFragmentToYourExperienceLegalInfoGenericFragment(
                "imprint", translateKey("imprint_text")
            ))
        }

        binding.openSourceItem.setOnClickListener {
            findNavController().navigate(YourExperienceTermsMenuFragmentDirections.actionYourExperienceTermsMenuFragmentToYourExperienceLegalInfoGenericFragment(
                "open_source", translateKey("open_source_text")
            ))
        }

    }

    override fun onDestroy() {
        // From here on, any read of binding throws because _binding is null.
        _binding = null
        super.onDestroy()
    }


}
