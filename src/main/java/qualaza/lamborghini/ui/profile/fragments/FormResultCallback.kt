/*
 * Reports the outcome of showing the form named by formId: success is only logged, while failure
 * is logged with the error's message and then answered by a full-screen dialog whose toolbar and
 * single button both just dismiss it.
 */
package qualaza.lamborghini.ui.profile.fragments

import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import timber.log.Timber

class FormResultCallback(
    private val formId: String,
    private val fragment: YourExperienceMainFragment
) :
    MDResultCallback {

    override fun onSuccess() {
        Timber.d("Successfully showed form : $formId")
    }

    override fun onError(error: MDExternalError) {
        Timber.d("Failed to show form : $formId, Reason : ${error.message}")
        // requireContext and requireActivity throw if the fragment is no longer attached when the
        // error arrives.
        FullScreenDialog.Builder(
            fragment.requireContext()
        )
            .setActivity(fragment.requireActivity())
            .setTitle(translateKey("no_survey"))
            .setToolbar()
            .setSubtitle(translateKey("no_survey_description"))
            .setToolbarOnClickDismiss { dialog, _ ->
                dialog.dismiss()
            }
            .setBackIcon(
            ).setFirstButton(
                translateKey("ok_i_got_it")
            ) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }


}
