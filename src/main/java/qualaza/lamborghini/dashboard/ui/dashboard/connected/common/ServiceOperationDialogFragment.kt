/*
 * Shows a full-screen, non-cancelable dialog that reports the progress of a connected-car service
 * operation and lets the user close it or retry once the operation ends. newInstance, or later
 * reloadUI, stores an OperationStatus plus optional title, subtitle and callbacks in fields;
 * setUpUI then redraws the views from the status's Result state and sends an analytics screen
 * event for that state. Loading hides the buttons and disables navigation. Success and Failed show
 * one button that dismisses the dialog before running onSuccess or onError. The vehicle model is
 * read from the activity-scoped CarInformationViewModel only to fill failure messages.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.DialogFragmentServiceOperationBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.HashMap

import timber.log.Timber

@AndroidEntryPoint
class ServiceOperationDialogFragment: Hilt_ServiceOperationDialogFragment() {

    private var binding: DialogFragmentServiceOperationBinding? = null
    /**
     * When set, this replaces opStatus.getTitle() in the title views.
     */
    private var title: String? = null
    /**
     * When set, this replaces the per-state message from OperationStatus. A LoadingData message
     * and a RemoteHonkAndFlash success message still take precedence over it.
     */
    private var subTitle: String? = null
    /**
     * setUpUI reads this without a check, so newInstance or reloadUI must set it before the view
     * is created. A dialog the system re-creates has it unset, and onViewCreated closes it.
     */
    private lateinit var opStatus: OperationStatus
    private val carInformationViewModel: CarInformationViewModel by activityViewModels()

    private var serviceType: QualaZaServiceType = QualaZaServiceType.UNKNOWN
    /**
     * Both callbacks run only after dismiss() has been called, from the button or toolbar handlers
     * set in setUpUI.
     */
    private var onSuccess: (()->Unit)? = null
    private var onError: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set before super.onCreate so it is already in place when the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogFragmentServiceOperationBinding.inflate(inflater, container, false)
        // Back presses and outside taps can't close the dialog, so a loading state, which also
        // hides the buttons and navigation icon, can only end through reloadUI.
        this.dialog?.setCancelable(false)
        UIutils.setUpFoldableConfiguration(binding!!.root, requireActivity())
        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status and callbacks can't be kept in arguments, so a re-created dialog closes itself.
        if (!::opStatus.isInitialized) return dismiss()
        setUpUI()
    }
    /**
     * Updates a dialog that is already showing with a new status. Title and subtitle change only
     * when non-null, so earlier overrides persist. If the view is gone, the null-safe binding
     * calls skip all view updates, but the fields change and the analytics event is still sent.
     */
    fun reloadUI(operationStatus: OperationStatus,
                 onError: (()->Unit)? = null,
                 onSuccess: (()->Unit)? = null,
                 ntitle: String? = null,
                 nsubTitle: String? = null) {
        serviceType = operationStatus.serviceType
        this.onSuccess = onSuccess
        this.opStatus = operationStatus
        this.onError = onError
        if (ntitle != null) {
            this.title = ntitle
        }
        if (nsubTitle != null) {
            this.subTitle = nsubTitle
        }
        setUpUI()
    }
    private fun setUpUI() {
        binding?.serviceOperationTitle?.label = title ?: opStatus.getTitle()
        binding?.serviceOperationSubtitle?.label = subTitle
        val params = HashMap<String, String>()
        // Result states other than the three handled below leave the views exactly as they were.
        when(opStatus.status) {
            is Result.LoadingData<*>,
            is Result.Loading -> {
                // The event value is the status title plus a state suffix. For example, a title of
                // "Lock" is logged as "Lock_loading".
                params["connectivity"] = "${opStatus.getTitle()}_loading"
                FirebaseUtils.sendEvent("screen_view", params)
                Timber.d("Result.Loading")
                var message = subTitle ?: opStatus.getLoadingMessage()
                if (opStatus.status is Result.LoadingData<*>) {
                    message = (opStatus.status as Result.LoadingData<*>).msg
                }
                setLoadingView(title ?: opStatus.getTitle(), message)
                binding?.toolbar?.disableNavigationIcon()
                binding?.btnYes?.visibility = View.INVISIBLE
                binding?.btnNo?.visibility = View.INVISIBLE
            }
            is Result.Success<*> -> {
                params["connectivity"] = "${opStatus.getTitle()}_success"
                FirebaseUtils.sendEvent("screen_view", params)
                binding?.progressBarOperationStatus?.visibility = View.INVISIBLE
                Timber.d("Result.Success")
                var message = subTitle ?: opStatus.getSuccessMessage()
                if ((opStatus.status as Result.Success<*>).data is RemoteHonkAndFlash) {
                    message =  ((opStatus.status as Result.Success<*>).data as RemoteHonkAndFlash).successOperationMessage
                }
                binding?.serviceOperationSubtitle?.label = message
                binding?.btnNo?.show()
                binding?.btnNo?.label = "ok_done"
                binding?.btnNo?.setStrokeWidth(2)
                binding?.btnNo?.isEnabled = true
                binding?.btnYes?.visibility = View.INVISIBLE
                binding?.btnYes?.setOnClickListener {
                    this.dismiss()
                    onError?.invoke()
                }
                binding?.btnNo?.setOnClickListener {
                    this.dismiss()
                    onSuccess?.invoke()
                }
                binding?.toolbar?.enableNavigationIcon()
                // The status check runs at click time against the current opStatus, so a later
                // reloadUI call changes what this click does.
                binding?.toolbar?.setNavigationOnClickListener {
                    if (opStatus.status is Result.Success<*> && onSuccess != null) {
                        onSuccess?.invoke()
                    }
                    this.dismiss()
                }
            }
            is Result.Failed -> {
                params["connectivity"] = "${opStatus.getTitle()}_failed"
                FirebaseUtils.sendEvent("screen_view", params)
                binding?.progressBarOperationStatus?.visibility = View.INVISIBLE
                Timber.d("Result.Failed")
                // The *car* placeholder is replaced by the vehicle model
                val message = subTitle ?: opStatus.getErrorMessage(requireContext())
                    .translateKey()
                    .replace("*car*", (carInformationViewModel.carInformation.value?.vehicle?.model ?: ""))

                binding?.serviceOperationSubtitle?.text = message
                binding?.btnYes?.isEnabled = false
                binding?.btnNo?.isEnabled = true
                binding?.btnYes?.visibility = View.INVISIBLE
                binding?.btnNo?.show()
                binding?.btnNo?.setStrokeWidth(2)
                binding?.btnNo?.label = "try_again"
                // The retry button closes the dialog first and leaves the retry itself to onError.
                binding?.btnNo?.setOnClickListener {
                    this.dismiss()
                    onError?.invoke()
                }
                binding?.toolbar?.enableNavigationIcon()
                binding?.toolbar?.setNavigationOnClickListener {
                    // While the status is still Failed this only dismisses; onSuccess runs only if
                    // reloadUI has since switched the status to Success.
                    if (opStatus.status is Result.Success<*> && onSuccess != null) {
                        onSuccess?.invoke()
                    }
                    this.dismiss()
                }
            }
            else -> {}
        }
    }

    /**
     * Sets the stroke to 0 and disables both buttons; the Success and Failed branches enable btnNo
     * and set the stroke back to 2.
     */
    private fun setLoadingView(title: String?, loadingMsg: String?) {
        binding?.serviceOperationTitle?.label = title
        binding?.progressBarOperationStatus?.show()
        binding?.serviceOperationSubtitle?.label = loadingMsg
        binding?.btnYes?.isEnabled = false
        binding?.btnNo?.isEnabled = false
        binding?.btnNo?.setStrokeWidth(0)
    }

    override fun onDestroyView() {
        // Cleared so the view isn't held after destruction. Every later setUpUI access goes
        // through the null-safe binding.
        binding = null
        super.onDestroyView()
    }
    companion object {
        /**
         * Assigns the fields on the new instance before it is shown, so opStatus is set when
         * onViewCreated runs. None of these values survive re-creation by the system.
         */
        fun newInstance(
            title: String? = null,
            subTitle: String? = null,
            operationStatus: OperationStatus,
            onError: (()->Unit)? = null,
            onSuccess: (()->Unit)? = null): ServiceOperationDialogFragment {

            return ServiceOperationDialogFragment().apply {
                this.serviceType = operationStatus.serviceType
                this.title = title
                this.subTitle = subTitle
                this.onSuccess = onSuccess
                this.opStatus = operationStatus
                this.onError = onError
            }
        }
    }

}
