/*
 * Displays the services passed as navigation arguments in a vertical RecyclerView. onCreate copies
 * the argument array into a list and onCreateView inflates the binding. onViewCreated then
 * filters, translates and sorts that list before submitting it to the adapter. The binding exists
 * only between onCreateView and onDestroyView. Both toolbar navigation and the back callback
 * remove the callback before handing the back press to the activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.adapter.ServicesAdapter
import qualaza.lamborghini.databinding.FragmentServicesListBinding
import qualaza.lamborghini.widgets.common.LamboFragment

/**
 * Shows the list of available connected car services, with translated names
 * and expiration descriptions.
 */
class ServicesListFragment : LamboFragment() {
    //------------------------------------------------------------------------------------------
    //region Variable declaration
    //------------------------------------------------------------------------------------------
    // ui
    private var _binding: FragmentServicesListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Created once with the fragment, so it outlives each view and is detached from the
     * RecyclerView in onDestroyView.
     */
    private val servicesAdapter = ServicesAdapter()

    // services passed as arguments
    private lateinit var services: List<ServiceUI>

    //endregion

    //------------------------------------------------------------------------------------------
    //region Arguments
    //------------------------------------------------------------------------------------------

    // the arguments passed to the fragment
    private val args: ServicesListFragmentArgs by navArgs()

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once before any view exists, so each recreation of the view in onViewCreated reuses
        // the same list.
        services = args.services.toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("available_services", "services_list")
        _binding = FragmentServicesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // on toolbar navigation we remove the callback and go back
        binding.toolbar.setNavigationOnClickListener {
            // Removing the callback first lets onBackPressed reach the activity's normal handling
            // instead of this callback again.
            removeCallback()
            requireActivity().onBackPressed()
        }

        // initialize recycler view
        val rvServices = view.findViewById<RecyclerView>(R.id.rvServices)
        with(rvServices) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = servicesAdapter
        }

        // display only services with a translation, sorted by translated name
        services.filter {
            // A name is kept only when translateKey returns something different from the key
            // itself. Null or empty names, and keys that translate to themselves because they lack
            // a translation, are dropped before display.
            it.name.isNullOrEmpty().not() && translateKey(it.name.orEmpty()) != it.name.orEmpty()
        }.map {
            // we return a new object with the name translated already
            ServiceUI(translateKey(it.name.orEmpty()), it.expirationDate)
        }.sortedBy {
            translateKey(it.name.orEmpty().lowercase())
        }.let {
            // The list handed to the adapter already holds translated names, so the adapter
            // receives display-ready text.
            servicesAdapter.submitList(it)
        }
    }

    override fun onDestroyView() {
        // Runs before _binding is nulled, since binding throws afterwards. It stops the
        // RecyclerView keeping a reference to the long-lived adapter after the view is gone.
        binding.rvServices.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun removeCallback() {
        onBackCallCallback.remove()
    }

    //------------------------------------------------------------------------------------------
    //region OnBackCallCallback
    //------------------------------------------------------------------------------------------
    private val onBackCallCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // Only acts while enabled, and removes itself before forwarding so the forwarded press
            // is not caught here again.
            if (isEnabled) {
                removeCallback()
                (requireActivity()).onBackPressed()
            }
        }
    }
    //endregion
}
