/*
 * Shows a PilopaPopup as a fragment with a title, a message and up to two buttons. newInstance
 * attaches the popup model, onCreateView fills the layout from it and makes each button visible
 * only when its configuration exists, and show and close hand the fragment to an AppNavigation to
 * add or remove it. A click on either button closes the fragment first and then runs that button's
 * optional action.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.dashboard.pilopa.model.PilopaPopup
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import com.dorrabex.qualaza.databinding.PilopaLayoutPopupBinding

class PilopaPopupFragment : PilopaBaseFragment() {

    private var popup: PilopaPopup? = null

    companion object {

        fun newInstance(popup: PilopaPopup): PilopaPopupFragment {
            val fragment = PilopaPopupFragment()
            fragment.popup = popup

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PilopaLayoutPopupBinding.inflate(inflater, container, false)

        // With no popup, the title and message are set to null and no button is made visible.
        binding.textViewTitleRpaLayoutPopup.text = popup?.title
        binding.textViewMessageRpaLayoutPopup.text = popup?.message

        popup?.let { popup ->
            popup.primaryButton?.let { buttonConfig ->
                binding.materialButtonContinueRpaLayoutPopup.let { button ->
                    button.visibility = View.VISIBLE
                    button.text = buttonConfig.buttonText
                    button.setOnClickListener {

                        // Closing comes before the action, so the popup leaves navigation before,
                        // for example, the engine stop is requested.
                        close()

                        buttonConfig.clicked?.invoke()
                    }
                }
            }
        }

        popup?.let { popup ->
            popup.secondaryButton?.let { buttonConfig ->
                binding.materialButtonCancelRpaLayoutPopup.let { button ->
                    button.visibility = View.VISIBLE
                    button.text = buttonConfig.buttonText
                    button.setOnClickListener {

                        close()

                        buttonConfig.clicked?.invoke()
                    }
                }
            }
        }

        return binding.root
    }

    fun show(appNavigation: AppNavigation) {
        appNavigation.showFragment(this)
    }

    fun close() {
        // show uses the navigation passed in, but close uses the base class appNavigation; when
        // that is null, close does nothing.
        appNavigation?.closeFragment(this)
    }
}
