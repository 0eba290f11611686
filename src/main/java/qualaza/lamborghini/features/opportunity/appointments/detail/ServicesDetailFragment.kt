/*
 * Displays the services of the appointment currently held in the activity-scoped
 * OpportunityViewModel. onCreateView records the screen view, inflates the layout and wires the
 * toolbar back button. onViewCreated then hides the progress indicator and fills a vertical list
 * from selectedAppointment, using an empty list when no appointment is selected.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.FragmentAppointmentServicesListBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ServicesDetailFragment : Hilt_ServicesDetailFragment() {

   /**
    * This is null outside the view lifecycle and is cleared in onDestroyView, so the fragment does
    * not hold on to a destroyed view tree.
    */
   private var binding: FragmentAppointmentServicesListBinding? = null

   /**
    * The view model is scoped to the activity, so selectedAppointment is shared with other
    * fragments hosted by the same activity.
    */
   private val viewModel: OpportunityViewModel by activityViewModels()

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      setScreenView("appointments", "appointment_services")
      binding = FragmentAppointmentServicesListBinding.inflate(inflater, container, false).apply {
         toolbar.title = ""
         // The back arrow defers to the activity's back handling instead of navigating directly.
         toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
      }
      return binding?.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Nothing is loaded here because the data already sits in the view model, so the spinner is
      // hidden and the list is shown at once.
      binding?.progress?.visibility = View.GONE
      binding?.rvAppointmentServices?.visibility = View.VISIBLE
      binding?.rvAppointmentServices?.layoutManager =
         LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

      binding?.rvAppointmentServices?.apply {
         adapter = ServicesDetailAdapter(
            viewModel.selectedAppointment?.subTypology ?: emptyList()
         )
      }

   }

   override fun onDestroyView() {
      binding = null
      super.onDestroyView()
   }

   override fun onDestroy() {
      binding = null
      super.onDestroy()
   }

}
