/*
 * Lists the services passed in the fragment arguments and sends selection changes to the
 * OpportunityViewModel shared with the activity. Tapping a card opens a full-screen dialog with
 * the service's text and a select or deselect button, while ticking the checkbox updates the view
 * model directly. The fragment observes choosenServices and pushes every new list into the
 * adapter, so the view model alone holds the selection and the rows follow it.
 */
package qualaza.lamborghini.features.opportunity.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ServicesFragmentBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ServicesFragment : LamboFragment() {
    private var binding: ServicesFragmentBinding? = null
    /**
     * Scoped to the activity, so the selection is shared with other fragments hosted by the same
     * activity.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()
    /**
     * This is read from the arguments on every access and falls back to an empty list when the key
     * is absent.
     */
    private val listServices: List<AppointmentService>
        get() = arguments?.getParcelableArrayList<AppointmentService>("listServices") ?: listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("services", "services")
        binding = ServicesFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The excluded list is read once per view creation, so later changes appear only after the
        // view is re-created.
        val adapter = ServicesAdapter(
            listItems = listServices,
            excludedService = viewModel.getExcludedService(),
            onItemClicked = { item, isSelected ->
                FullScreenDialog.Builder(requireContext())
                    .setActivity(requireActivity())
                    .setTitle(item.label)
                    .setSubtitle(item.text ?: "")
                    .setToolbar()
                    .setFirstButton(translateKey(
                        if (isSelected) "deselect"
                        else "select"
                    ), onClickEvent = { dialog, _ ->
                        dialog.dismiss()
                        viewModel.updateSelectedServices(item, !isSelected)
                    })
                    .setCancelable(false)
                    .create()
                    .show()
            },
            onItemChecked = { item, isSelected ->
                viewModel.updateSelectedServices(item, isSelected)
            }
        )
        binding?.rvServices?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvServices?.adapter = adapter
        // Using viewLifecycleOwner detaches the observer when the view is destroyed. LiveData also
        // redelivers its latest value to a new observer, which restores the checks after
        // re-creation.
        viewModel.choosenServices.observe(viewLifecycleOwner) {
            adapter.updateSelectedServices(it)
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    companion object {
        /**
         * The list is stored in the arguments, so a re-created fragment has it too, and handed to
         * the adapter once, in onViewCreated.
         */
        fun newIntance(listServices: List<AppointmentService>): ServicesFragment{
            return ServicesFragment().apply {
                // The list is wrapped in an ArrayList so that bundleOf stores it as a parcelable
                // array list under the key the listServices getter reads.
                arguments = bundleOf("listServices" to ArrayList(listServices))
            }
        }
    }
}
