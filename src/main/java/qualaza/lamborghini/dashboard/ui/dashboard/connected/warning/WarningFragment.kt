/*
 * Portrait version of the warning screen, shown through navigation. It reads the car model and the
 * warnings from WarningFragmentArgs, builds the adapter with isLandscape false and hands it the
 * warnings as a list. The view binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.adapter.WarningAdapter
import qualaza.lamborghini.databinding.FragmentWarningBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.widgets.common.LamboFragment

class WarningFragment : LamboFragment() {

    private var _binding: FragmentWarningBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    private val args: WarningFragmentArgs by navArgs()
    private lateinit var warningAdapter: WarningAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("warning", "warning")
        _binding = FragmentWarningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        warningAdapter = WarningAdapter(isLandscape = false, carModel = args.carModel) {
            startActivity(
                DealersActivity.newIntent(
                    requireActivity(),
                    translateKey("contact_dealer"),
                    false,
                    translateKey("dealers_tab"),
                    true
                )
            )
        }

        binding.rvWarnings.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = warningAdapter
        }

        binding.toolbar.title = translateKey("unity_extra_warnings_title").uppercase()
        // args.warnings is an Array, so it is converted to a List before the adapter receives it.
        warningAdapter.submitList(args.warnings.toList())
        binding.toolbar.setNavigationOnClickListener {
            // The back arrow goes through the activity's back handling instead of finishing the
            // activity directly.
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment does not keep a reference to the destroyed view hierarchy.
        _binding = null
    }
}
