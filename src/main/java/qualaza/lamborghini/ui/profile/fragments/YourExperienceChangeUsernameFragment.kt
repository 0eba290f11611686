/*
 * Lets the user edit their username and submit it through the activity-scoped view model. The
 * first non-null user emission seeds an editable copy, and the text watcher writes each edit into
 * that copy while enabling the save buttons only for valid, changed names. Saving locks the view
 * and sends the copy. A success event finishes the activity, and an error event shows a dialog and
 * unlocks the view. A global layout listener follows the soft keyboard to swap between the large
 * and small save buttons, and it is removed in onDestroyView before the binding is cleared.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceChangeUsernameBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class YourExperienceChangeUsernameFragment : LamboFragment() {
    private var _binding: FragmentYourExperienceChangeUsernameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the user and update events outlive this fragment's view.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()
    /**
     * The edited copy that gets submitted; it is assigned by the first non-null user emission.
     */
    private lateinit var userLocal: User
    /**
     * Kept so onDestroyView can unregister the exact listener it added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile", "your_experience_change_username")
        _binding = FragmentYourExperienceChangeUsernameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvChangeUsernameTitle.label = (translateKey("edit_username"))
            tvChangeUsernameDescr.label = (translateKey("edit_username_descr"))

            btnSave.setText(translateKey("save_button"))
            btnSmallSave.setText(translateKey("confirm"))

            // Installed before the observer calls setText, so the initial username also passes
            // through the watcher; on first load it equals the stored name, so both buttons start
            // disabled.
            inputUsername.setTextWatcher(textWatcher)
            inputUsername.setInputTextTitle(translateKey("username"))

            imgBack.setOnClickListener {
                requireActivity().finish()
            }
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                // Copied only once, so a later emission or a re-observe after the view is
                // recreated keeps the user's edits. Editing the copy leaves the view model's user
                // object untouched.
                if (!::userLocal.isInitialized) {
                    userLocal = user.copy()
                }
                // Runs on every emission and refills the field from the local copy, not from the
                // emitted user.
                binding.inputUsername.setText(userLocal.username)
            }
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner) { errorOnUpdatingUserInfo ->
            errorOnUpdatingUserInfo.getContentIfNotHandled()?.let { desc ->
                openDialog(desc)
                // Unlocks the view so the user can correct the name and retry.
                lockView(false)
            }
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // A successful update closes the whole activity rather than only popping this
                // fragment.
                requireActivity().finish()
            }
        }

        binding.btnSave.setOnClickListener { confirm() }
        binding.btnSmallSave.setOnClickListener { confirm() }

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass. Above Android Q the window's IME inset is read directly,
            // and missing root insets count as a hidden keyboard.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // The keyboard counts as shown when it covers more than 15% of the screen
                val rect = Rect()
                binding.root.getWindowVisibleDisplayFrame(rect)
                val screenHeight = binding.root.rootView.height
                // For example, with a root height of 2000 and a visible frame bottom of 1200,
                // keypadHeight is 800, which exceeds 300, so the keyboard counts as shown.
                val keypadHeight = screenHeight - rect.bottom
                (keypadHeight > screenHeight * 0.15).also(this::isSetImeVisible)
            } else {
                (binding.root.rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime())
                    ?: false).also(this::isSetImeVisible)
            }
        }
        layoutListener = listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Locks first, so neither button nor back can fire again until an error unlocks the view or
     * success finishes the activity.
     */
    private fun confirm() {
        FirebaseUtils.sendDynamicAction("username_update/confirm")
        lockView(true)
        viewModel.updateLocalUserPersonalInfo(userLocal)
    }

    /**
     * Resets to the keyboard-hidden layout and then applies the branch: with the keyboard up, the
     * small button and line show on a white background.
     */
    private fun isSetImeVisible(isVisible: Boolean) {
        with(binding) {
            btnSave.isVisible = true
            btnSmallSave.isVisible = false
            vBottomLine.isVisible = true
            vSmallBottomLine.isVisible = false

            when (isVisible) {
                true -> {
                    btnSave.isVisible = false
                    btnSmallSave.isVisible = true
                    clBtnsContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    vBottomLine.isVisible = false
                    vSmallBottomLine.isVisible = true
                }

                else -> {
                    btnSave.isVisible = true
                    btnSmallSave.isVisible = false
                    clBtnsContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    vBottomLine.isVisible = true
                    vSmallBottomLine.isVisible = false
                }
            }
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val isValid = checkUsernameValidity(s.toString())
            with(binding) {
                btnSave.isEnabled = isValid
                btnSmallSave.isEnabled = isValid
            }
            userLocal.username = s.toString()
        }
    }

    /**
     * True only when the text differs from the stored username and has at least one character with
     * no whitespace. For example, "john" gives true, "" gives false, "john doe" gives false, and
     * the current name gives false.
     */
    private fun checkUsernameValidity(username: String): Boolean {
        return if (viewModel.user.value?.username != username) {
            val isUserNameValid = "[^\\s]+".toRegex().matches(username)
            if (isUserNameValid) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * The title is passed untranslated, while the subtitle key goes through translateKey. The
     * toolbar action pops the navigation back stack.
     */
    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                findNavController().popBackStack()
            }.create().show()
    }

    /**
     * While locked, the progress bar shows and the buttons, back arrow and input stop responding.
     * Unlocking restores all of them.
     */
    private fun lockView(isLocked: Boolean) {
        when (isLocked) {
            true -> {
                binding.progressBar.isVisible = true
                binding.btnSave.isClickable = false
                binding.btnSmallSave.isClickable = false
                binding.imgBack.isClickable = false
                binding.inputUsername.isEnabled = false
            }

            else -> {
                binding.progressBar.isVisible = false
                binding.btnSave.isClickable = true
                binding.btnSmallSave.isClickable = true
                binding.imgBack.isClickable = true
                binding.inputUsername.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        // Removed while binding is still valid, because the getter throws once _binding is set to
        // null below.
        layoutListener?.let { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
        _binding = null
    }
}
