/*
 * Shows an error screen whose title and subtitle labels depend on the PilopaError given to
 * newInstance. onCreateView inflates the binding and makes the toolbar's navigation button close
 * the host activity. onViewCreated then sets the label strings for that error, so the error must
 * be set before the view is created.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.dashboard.pilopa.model.PilopaError
import qualaza.lamborghini.databinding.PilopaFragmentErrorBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class PilopaErrorFragment : LamboFragment() {
    private var binding: PilopaFragmentErrorBinding? = null
    /**
     * Set only by newInstance; when it is null, onViewCreated takes the else branch and the labels
     * stay as inflated.
     */
    private var pilopaError: PilopaError? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PilopaFragmentErrorBinding.inflate(inflater, container, false)
        // The non-null assertion holds because the binding was assigned on the line above.
        // Navigation finishes the whole host activity rather than popping this fragment.
        binding!!.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        when (pilopaError) {
            PilopaError.IncompatibleAppVersion -> {
                binding?.titleErrorPilopa?.label = "pilopa_incompatible_app_version_title"
                binding?.subtitleErrorPilopa?.label = "pilopa_incompatible_app_version_subtitle"
            }

            PilopaError.IncompatibleAntennaVersion -> {
                binding?.titleErrorPilopa?.label = "pilopa_incompatible_app_version_title"
                binding?.subtitleErrorPilopa?.label = "pilopa_incompatible_app_version_subtitle"
            }
            PilopaError.batteryProtectionCan -> {
                binding?.titleErrorPilopa?.label = "pilopa_battery_protection_title"
                binding?.subtitleErrorPilopa?.label = "pilopa_battery_protection_description"
            }

            else -> Unit
        }
    }

    override fun onDestroyView() {
        // Clearing the binding when the view is destroyed stops the fragment holding on to the old
        // view tree.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    companion object {
        /**
         * Stores the error in a field on the new instance, not in its arguments Bundle.
         */
        fun newInstance(error: PilopaError): PilopaErrorFragment {
            val fragment = PilopaErrorFragment()
            fragment.pilopaError = error
            return fragment
        }
    }
}
