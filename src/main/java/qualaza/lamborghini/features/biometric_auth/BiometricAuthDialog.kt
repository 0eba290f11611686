/*
 * Shows a full-screen prompt that the user cannot cancel, which asks them to turn on biometric
 * sign-in or reports a biometric error, and runs the caller's accept or decline callback before
 * closing. The Builder collects data type, error flag, orientation and callbacks and hands them to
 * the private constructor. onCreateDialog builds the Dialog and calls initialize, which inflates
 * the portrait or landscape binding, fills in the texts and wires the buttons.
 * onConfigurationChanged runs initialize again with the new orientation. The get helpers cast the
 * binding by the orientation field, so that field must match the binding they receive.
 */
package qualaza.lamborghini.features.biometric_auth

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.DialogBiometricAuthBinding
import qualaza.lamborghini.databinding.DialogBiometricAuthLandscapeBinding
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.widgets.common.LamboDialogFragment

/**
 * Instances come from Builder.show. The system re-creates a shown dialog through the empty
 * constructor, without its listeners, and that dialog closes itself.
 */
class BiometricAuthDialog private constructor(
    private val biometricDataType: BiometricDataType,
    private val withError : Boolean,
    private var orientation : Int,
    private val onAcceptListener: (() -> Unit)?,
    private val onDeclineListener: (() -> Unit)?
) :LamboDialogFragment() {

    /**
     * Used when the framework re-creates the fragment; it sets SPIN, no error, portrait and null
     * listeners.
     */
    constructor() : this(BiometricDataType.SPIN, false, Configuration.ORIENTATION_PORTRAIT, null, null)

    /**
     * Set only in onCreateDialog; until then initialize skips setContentView because of the safe
     * call.
     */
    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A re-created dialog has lost its listeners, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        // Assigned before initialize so that initialize can put the inflated layout into this
        // dialog.
        mDialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        initialize()
        return mDialog!!
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Stored before initialize because initialize and every get helper choose the layout from
        // this field; for example, rotating to landscape inflates
        // DialogBiometricAuthLandscapeBinding and replaces the content view.
        orientation = newConfig.orientation
        initialize()
    }

    private fun initialize() {
        // Back presses and outside taps do not close the dialog, so it closes only through its
        // buttons.
        setCancelable(false)

        // The two bindings share no common type beyond ViewBinding, which is why each view is read
        // through a helper that casts.
        val binding = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DialogBiometricAuthLandscapeBinding.inflate(LayoutInflater.from(requireContext()))
        } else {
            DialogBiometricAuthBinding.inflate(LayoutInflater.from(requireContext()))
        }

        UIutils.setUpFoldableConfiguration(getRoot(binding), requireActivity())

        // The image is hidden in the error variant and shown in the activation prompt.
        getAuthImage(binding).isVisible = !withError

        // The screen view is logged only for the activation prompt, not for the error variant.
        if(!withError)
            FirebaseUtils.sendScreenView("biometric", "biometric_view_permission")

        // Only SPIN sets a title and description; for any other data type the texts stay as the
        // layout defines them.
        when (biometricDataType) {
            BiometricDataType.SPIN -> {
                getTitle(binding).text = translateKey(if (withError) "face_id_error_on_pin_title" else "activate_biometric_title")
                getDescription(binding).text = translateKey(if (withError) "biometric_error_on_pin_description" else "activate_biometric_description")
            }
            else -> { }
        }

        getAcceptButton(binding).apply {
            text = translateKey(if (withError) "ok_i_got_it" else "btn_yes_thanks")
            // The callback runs before dismiss; if no listener was set, the tap only closes the
            // dialog.
            setOnClickListener {
                onAcceptListener?.invoke()
                dismiss()
            }
        }

        getDeclineButton(binding).apply {
            text = translateKey("notification_do_later")
            setOnClickListener {
                onDeclineListener?.invoke()
                dismiss()
            }
        }

        // The close button counts as a decline and runs the same callback as the decline button.
        getCloseButton(binding)?.setOnClickListener {
            onDeclineListener?.invoke()
            dismiss()
        }

        // Replaces the dialog content with the newly inflated view; after a configuration change
        // this swaps in the layout for the new orientation.
        mDialog?.setContentView(binding.root)
    }

    /**
     * Casts to the layout class for the current orientation; a binding of the other class would
     * throw ClassCastException.
     */
    private fun getRoot(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).root
    } else {
        (binding as DialogBiometricAuthBinding).root
    }

    private fun getAuthImage(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).biometricAuthImage
    } else {
        (binding as DialogBiometricAuthBinding).biometricAuthImage
    }

    private fun getTitle(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).title
    } else {
        (binding as DialogBiometricAuthBinding).title
    }

    private fun getDescription(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).description
    } else {
        (binding as DialogBiometricAuthBinding).description
    }

    private fun getAcceptButton(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).btnAccept
    } else {
        (binding as DialogBiometricAuthBinding).btnAccept
    }

    private fun getDeclineButton(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (binding as DialogBiometricAuthLandscapeBinding).btnDecline
    } else {
        (binding as DialogBiometricAuthBinding).btnDecline
    }

    // The landscape layout has no close button
    private fun getCloseButton(binding: ViewBinding) = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        null
    } else {
        (binding as DialogBiometricAuthBinding).closeButton
    }

    /**
     * Orientation is fixed when the Builder is created; the other settings default to SPIN, no
     * error and no callbacks.
     */
    class Builder constructor(private val orientation: Int) {
        private var biometricDataType = BiometricDataType.SPIN
        private var withError = false
        private var onAcceptListener: (() -> Unit)? = null
        private var onDeclineListener: (() -> Unit)? = null

        fun forDataType(biometricDataType: BiometricDataType) = apply {
            this.biometricDataType = biometricDataType
        }

        /**
         * There is no call that clears the flag again.
         */
        fun withError() = apply {
            this.withError = true
        }

        fun setOnAcceptListener(listener: () -> Unit) = apply {
            this.onAcceptListener = listener
        }

        fun setOnDeclineListener(listener: () -> Unit) = apply {
            this.onDeclineListener = listener
        }

        /**
         * Each call creates and shows a new dialog tagged with the class name, so calling it twice
         * shows two dialogs.
         */
        fun show(supportFragmentManager: FragmentManager) {
            BiometricAuthDialog(
                biometricDataType = biometricDataType,
                withError = withError,
                orientation = orientation,
                onAcceptListener = onAcceptListener,
                onDeclineListener = onDeclineListener
            ).show(supportFragmentManager, BiometricAuthDialog::class.java.name)
        }
    }
}
