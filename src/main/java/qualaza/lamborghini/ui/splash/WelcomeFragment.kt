/*
 * Shows the welcome screen, routing its buttons to login, registration, an access-code web view
 * and, in debug mode, environment selection. Registration starts its own activity, and the rest
 * navigate through the nav controller. Language changes from the shared SplashViewModel reassign
 * the button and welcome labels.
 */
package qualaza.lamborghini.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentSplashBinding
import qualaza.lamborghini.ui.registration.activity.RegistrationActivity
import qualaza.lamborghini.widgets.common.LamboFragment
import timber.log.Timber

class WelcomeFragment : LamboFragment() {

    private val viewModel by activityViewModels<SplashViewModel>()

    private var _binding: FragmentSplashBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("splash", "welcome")
        // ADJUST_NOTHING keeps the layout fixed when the keyboard opens, and it applies to the
        // whole activity window, not just this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnEnviroment.setOnClickListener {
            findNavController()
                .navigate(WelcomeFragmentDirections.actionSplashFragmentToDebugEnvironmentSelection())
        }
        binding.btnPress.setOnClickListener {

            findNavController()
                .navigate(WelcomeFragmentDirections.actionSplashFragmentToNavGraphLogin())
        }

        binding.buttonRegister.setOnClickListener {
            // Registration leaves the nav graph and runs in its own activity, and this activity
            // stays on the back stack.
            startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
        }

        binding.buttonInvitation.setOnClickListener {
            findNavController()
                .navigate(WelcomeFragmentDirections.actionSplashFragmentToRegistrationWebViewFragment())
        }

        // The environment button is only shown here; otherwise it keeps whatever visibility the
        // layout gives it.
        if (isDebugModeOn()) {
            binding.btnEnviroment.show()
        }

        // The view model is activity-scoped, so a language change anywhere in the activity reaches
        // here, and each emission resets all four labels whatever its value.
        viewModel.languageChangedLiveData.observe(viewLifecycleOwner) {
            Timber.i("languageChangedLiveData")
            binding.btnPress.label = ("login_title")
            binding.buttonRegister.label = ("start_your_sync")
            binding.buttonInvitation.label = ("request_an_access_code")
            binding.txtWelcome.label = ("description_label_home_page")
        }
    }
}
