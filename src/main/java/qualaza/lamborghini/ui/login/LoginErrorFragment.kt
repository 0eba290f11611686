/*
 * Shows a full-screen dialog after a failed login, with text chosen by the isOffline navigation
 * argument: an offline message or a login-failed message. onCreateView inflates the binding,
 * onCreateDialog applies the theme, and onViewCreated wires the close icon and sets the two
 * labels.
 */
package qualaza.lamborghini.ui.login

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.DialogFragmentLoginErrorBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginErrorFragment : Hilt_LoginErrorFragment() {

    private val args by navArgs<LoginErrorFragmentArgs>()
    private lateinit var binding: DialogFragmentLoginErrorBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentLoginErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog builds the dialog, so the full-screen theme is
        // in place when the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener {
            // Unlike dismiss, this still closes the dialog after the host's state has been saved.
            dismissAllowingStateLoss()
        }

        // Each branch sets a title and subtitle pair, passing the strings to label unchanged.
        if(args.isOffline) {
            binding.tvErrorLoginTitle.label = ("GENERIC_ERROR")
            binding.tvErrorLoginSubtitle.label = ("offline_title")
        } else {
            binding.tvErrorLoginTitle.label = ("login_failed")
            binding.tvErrorLoginSubtitle.label = ("login_failed_desc")
        }
    }
}
