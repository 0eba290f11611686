/*
 * Shows the final delete-account confirmation. Yes ends the host activity with an OK result
 * carrying the String extra "isDeleteAccountPressed" set to "true". No and the toolbar close both
 * end it without a result. It is reached from the first delete-account screen, and it keeps its
 * binding in the same nullable-field pattern, valid from onCreateView to onDestroyView.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import qualaza.lamborghini.databinding.FragmentExperienceDeleteAccountSecondViewBinding
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceDeleteAccountSecondView : LamboFragment() {
    private var _binding: FragmentExperienceDeleteAccountSecondViewBinding? = null
    /**
     * Throws NullPointerException if read outside the window between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val hpViewModel: HomepageViewModel by activityViewModels()
    private val viewModel: YourExperienceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reports this screen through the base fragment before the layout is inflated.
        setScreenView(
            "user_profile",
            "your_experience_delete_account_second_view"
        )
        _binding = FragmentExperienceDeleteAccountSecondViewBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            // Finishes the activity rather than returning to the first screen, so backing out here
            // also cancels the whole flow.
            requireActivity().finish()
        }
        binding.btnYes.setOnClickListener {
            val resultIntent = Intent().apply {
                // The receiver tells this result apart from the logout result of the first screen
                // by the extra's key, since both use RESULT_OK.
                putExtra("isDeleteAccountPressed", "true")
            }
            requireActivity().apply {
                // setResult must come before finish, or the launcher will not see the result.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        binding.btnNo.setOnClickListener {
            // Same as the toolbar close: no result is set, so the launcher receives
            // RESULT_CANCELED.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
