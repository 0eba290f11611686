/*
 * Shows the first delete-account screen, with three ways out: the toolbar close ends the host
 * activity with no result, the logout button ends it with an OK result, and the delete-profile
 * button moves on to the confirmation screen. Results go back to whichever activity launched the
 * host, as an Intent extra holding a String. The view binding lives in a nullable field that is
 * filled in onCreateView and cleared in onDestroyView, so views are only reachable between those
 * two calls.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.databinding.FragmentExperienceDeleteAccountFirstViewBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceDeleteAccountFirstView : LamboFragment() {
    private var _binding: FragmentExperienceDeleteAccountFirstViewBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if used before onCreateView assigns the
     * binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "user_profile",
            "your_experience_delete_account_first_view"
        )
        _binding = FragmentExperienceDeleteAccountFirstViewBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishes the whole activity instead of popping the navigation stack, so the launcher
        // gets the default RESULT_CANCELED.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding.btnLogout.setOnClickListener {
            val resultIntent = Intent().apply {
                // The value is the String "true", not a boolean, so the receiver must read it with
                // getStringExtra.
                putExtra("isLogOutPressed", "true")
            }
            requireActivity().apply {
                // The result is set before finish so that the launching activity receives it.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        
        binding.btnDeleteProfile.setOnClickListener {
            findNavController().navigate(YourExperienceDeleteAccountFirstViewDirections.actionYourExperienceDeleteAccountFirstViewToYourExperienceDeleteAccountSecondView())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment may still live on the back stack.
        _binding = null
    }
}
