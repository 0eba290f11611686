/*
 * Lists the appointments held by the activity-scoped OpportunityViewModel and stores a tapped
 * appointment in that view model before navigating. The view binding exists only from onCreateView
 * to onDestroyView, and onViewCreated wires the toolbar, the list and the observer within that
 * window.
 */
package qualaza.lamborghini.features.opportunity.appointments.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentAppointmentsListBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The opportunity graph's appointment list (listAppointmentFragment): the view model's
 * appointments, grouped under their headers; a tap opens that appointment's detail, which reads
 * the selected appointment from the same activity-scoped view model.
 */
@AndroidEntryPoint
class AppointmentsListFragment : Hilt_AppointmentsListFragment() {

    /**
     * Nullable because it refers to a view only from onCreateView until onDestroyView clears it.
     */
    private var binding: FragmentAppointmentsListBinding? = null

    private val viewModel: OpportunityViewModel by activityViewModels()

    /**
     * The selection is stored before navigating, so the detail screen finds this appointment in
     * the shared view model rather than an earlier one.
     */
    private val adapter = AppointmentsAdapter { appointment ->
        viewModel.selectedAppointment = appointment
        findNavController().navigate(R.id.appointmentDetail)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAppointmentsListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.rvAppointments?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvAppointments?.adapter = adapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.appointments.observe(viewLifecycleOwner) { appointments ->
            adapter.updateAdapter(appointments)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view tree be released while the fragment instance
        // lives on.
        binding = null
    }
}
