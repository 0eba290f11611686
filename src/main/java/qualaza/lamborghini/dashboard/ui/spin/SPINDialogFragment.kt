/*
 * Shows a dialog that asks for a numeric SPIN, either from a biometric prompt that returns a
 * stored value or typed on a custom number keyboard. The dialog content is built in setUpDialog,
 * which runs from onCreateDialog and again on every orientation change. Each candidate SPIN goes
 * to the caller's checkSpinValidity, and the loading LiveData is set around that check to show a
 * spinner and lock the keyboard. A valid typed SPIN is enrolled for biometrics before
 * onSpinSuccess and dismiss, while a valid biometric value goes straight to success. Use one of
 * the newInstance factories, because they set the lateinit callbacks.
 */
package qualaza.lamborghini.dashboard.ui.spin

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot.ForgotSpinActivity
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricEnrollError
import qualaza.lamborghini.widgets.LamboTextView
import qualaza.lamborghini.widgets.common.LamboDialogFragment

class SPINDialogFragment : LamboDialogFragment() {

    /**
     * Kept so setUpDialog can swap the content view of the same Dialog after rotation; it is null
     * until onCreateDialog runs.
     */
    private var mDialog: Dialog? = null
    /**
     * Used both for setStyle in onCreate and as the theme of the Dialog built in onCreateDialog.
     */
    private var themeResId = R.style.SpinVerificationDialogStyle

    /**
     * Only the first factory sets vin and modelType; when both are non-null the forgot-SPIN link
     * is shown and passes them on.
     */
    private var vin: String? = null
    private var modelType: String? = null
    /**
     * Runs on cancel and on the close button, but not when the dialog is dismissed after a
     * successful SPIN.
     */
    private var onSimpleDismiss: (() -> Unit)? = null
    var onBiometricEnrollFailed: (() -> Unit)? = null
    var onSpinSuccess: (String) -> Unit = {}
    var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Digit count that triggers a check, and also the progress divisor: with a max of 100 and
     * length 4, each digit adds 25.
     */
    var spinLength = 4
    /**
     * True while checkSpinValidity is pending; it is reset only inside the onResult callback.
     */
    val loading = MutableLiveData(false)
    /**
     * Must call onResult, or loading stays true and the keyboard stays disabled.
     */
    lateinit var checkSpinValidity: (spin: String, onResult: (result: Boolean) -> Unit) -> Unit
    
    /**
     * Both factories set this; reading it on an instance built another way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var biometricEntryPoint: BiometricEntryPoint

    companion object {
        /**
         * Variant for callers that know the vehicle; it enables the forgot-SPIN link but sets no
         * dismiss or enroll-failure callbacks.
         */
        fun newInstance(
            themeResId: Int,
            vin: String,
            modelType: String,
            orientation: Int,
            biometricEntryPoint: BiometricEntryPoint,
            onSpinSuccess: (String) -> Unit,
            checkSpinValidity: (spin: String, onResult: (result: Boolean) -> Unit) -> Unit,
        ): SPINDialogFragment {
            val instance = SPINDialogFragment()
            instance.themeResId = themeResId
            instance.vin = vin
            instance.modelType = modelType
            instance.orientation = orientation
            instance.biometricEntryPoint = biometricEntryPoint
            instance.checkSpinValidity = checkSpinValidity
            instance.onSpinSuccess = onSpinSuccess
            return instance
        }

        /**
         * Variant without vin or modelType, so the forgot-SPIN link is hidden; it adds the dismiss
         * and enroll-failure callbacks.
         */
        fun newInstance(
            themeResId: Int,
            orientation: Int,
            biometricEntryPoint: BiometricEntryPoint,
            onSimpleDismiss: () -> Unit,
            onBiometricEnrollFailed: () -> Unit,
            onSpinSuccess: (String) -> Unit,
            checkSpinValidity: (spin: String, onResult: (result: Boolean) -> Unit) -> Unit,
        ): SPINDialogFragment {
            val instance = SPINDialogFragment()
            instance.themeResId = themeResId
            instance.orientation = orientation
            instance.biometricEntryPoint = biometricEntryPoint
            instance.checkSpinValidity = checkSpinValidity
            instance.onSimpleDismiss = onSimpleDismiss
            instance.onBiometricEnrollFailed = onBiometricEnrollFailed
            instance.onSpinSuccess = onSpinSuccess
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is set before the dialog is created.
        setStyle(STYLE_NORMAL, themeResId)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sent each time the dialog is created, including when the fragment is recreated.
        FirebaseUtils.sendEvent(
            "screen_view",
            hashMapOf("screen_name" to "spin/insert_spin", "screen_section" to "spin")
        )

        mDialog = Dialog(requireContext(), themeResId)
        setUpDialog()
        // The value is non-null here because it was assigned two lines above.
        return mDialog!!
    }

    /**
     * Rebuilds the content view with the layout for the new orientation. This also starts a fresh
     * biometric prompt and replaces the loading observer.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation

        setUpDialog()
    }

    /**
     * Reached by back press or an outside tap, so the caller hears of a plain dismissal here too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onSimpleDismiss?.invoke()
    }

    private fun setUpDialog() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(if (orientation == Configuration.ORIENTATION_LANDSCAPE) R.layout.dialog_spin_verification_landscape else R.layout.dialog_spin_verification, null, false)

        // Each layout has its own root id, so the lookup must match the layout inflated above.
        val spinRootId = if (orientation == Configuration.ORIENTATION_LANDSCAPE) R.id.spin_dialog_root_landscape else R.id.spin_dialog_root
        val spinVerificationRootView = view.findViewById<ViewGroup>(spinRootId)
        UIutils.setUpFoldableConfiguration(spinVerificationRootView, requireActivity())

        val progressBar = view.findViewById<ProgressBar>(R.id.spinProgress)
        val edtSpinText = view.findViewById<LamboTextView>(R.id.edtSpinText)
        val edtSpin = view.findViewById<AppCompatTextView>(R.id.edtSpin)
        val keyboardView = view.findViewById<LamborghiniNumberKeyboard>(R.id.keyboard)


        val dataType = BiometricDataType.SPIN
        val entryPoint = biometricEntryPoint
        
        val biometricAuthManager = BiometricAuthManager(
            this,
            dataType,
            entryPoint,
            orientation
        )
        // The returned secure value is checked as a SPIN; unlike the keyboard path, no enrollment
        // follows, and a rejected value makes the manager show its error.
        biometricAuthManager.authenticate(object : BiometricAuthCallback() {
            override fun onAuthenticationSucceeded(secure: String) {
                loading.value = true
                checkSpinValidity(secure) { isValid ->
                    loading.value = false
                    if (isValid) {
                        onSpinSuccess(secure)
                        dismiss()
                    } else {
                        biometricAuthManager.showAuthenticationError()
                    }
                }
            }
        })

        // Without this, each rotation would add another observer bound to an old, discarded view.
        loading.removeObservers(this)
        loading.observe(this) { isLoading ->
            val progressBar = view.findViewById<ProgressBar>(R.id.spinValidationProgress)

            if (isLoading) {
                progressBar.show()
            } else {
                progressBar.gone()
            }

            // Locks input during a check so no further digits are added to a SPIN already
            // submitted.
            keyboardView.isEnabled = !isLoading
        }


        view.findViewById<ImageButton>(R.id.btnClose)
            .setOnClickListener {
                onSimpleDismiss?.invoke()
                this.dismiss()
            }

        val txtForgottenSpin = view.findViewById<LamboTextView>(R.id.txtForgottenSpin)
        // The link appears only when both values exist, so the non-null assertions below hold at
        // click time.
        if (vin != null && modelType != null) {
            txtForgottenSpin.show()
            txtForgottenSpin.setOnClickListener { view ->
                requireActivity().startActivity(
                    ForgotSpinActivity.newIntent(requireActivity(), vin!!, modelType!!)
                )
                // This dismissal skips onSimpleDismiss.
                this.dismiss()
            }
        } else {
            txtForgottenSpin.hide()
        }

        // Appends the pressed key and updates progress with integer division first: with max 100,
        // spinLength 6 and "123", the result is 16*3 = 48.
        keyboardView.onKeyClicked = {
            val spin = edtSpin.text.toString() + it

            edtSpinText.gone()
            edtSpin.text = spin
            progressBar.progress = progressBar.max / spinLength * spin.length

            if (edtSpin.text.length == spinLength) {
                // A check starts only when the text reaches exactly spinLength characters.
                loading.value = true

                checkSpinValidity(spin) { isValid ->
                    loading.value = false
                    if (isValid) {
                        // A valid typed SPIN counts as success only after enrollment completes; if
                        // enrollment fails, the caller is told and the dialog stays open.
                        BiometricAuthManager(
                            this,
                            BiometricDataType.SPIN,
                            biometricEntryPoint,
                            orientation
                        ).enroll(value = spin, callback = object : BiometricEnrollCallback() {
                            override fun onEnrollCompleted() {
                                onSpinSuccess(spin)
                                this@SPINDialogFragment.dismiss()
                            }

                            override fun onEnrollFailed(error: BiometricEnrollError) {
                                onBiometricEnrollFailed?.invoke()
                            }
                        })
                    } else {
                        // A wrong SPIN clears the input, shows the translated error in place of
                        // the hint, and resets progress to zero.
                        edtSpin.text = ""
                        edtSpinText.text = "wrong_pin".translateKey()
                        edtSpinText.show()

                        progressBar.progress =
                            progressBar.max / spinLength * edtSpin.text.length
                    }
                }
            }
        }

        // Removes the last digit; on empty text nothing changes, and the hint label reappears once
        // the text is empty.
        keyboardView.onDeleteClicked = {
            if (edtSpin.text.length == 1) {
                edtSpin.text = ""
            } else if (edtSpin.text.isNotEmpty()) {
                edtSpin.text = edtSpin.text.subSequence(0, edtSpin.text.length - 1).toString()
            }

            if (edtSpin.text.isEmpty()) {
                edtSpinText.show()
            }

            progressBar.progress = progressBar.max / spinLength * edtSpin.text.length
        }

        // Sets full-screen size on each setUpDialog call before attaching the freshly inflated
        // view.
        mDialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mDialog?.setContentView(view)
    }
}
