/*
 * Shows the remote climatisation routine list and routes the user to the tutorial, to routine
 * selection, or back. The view binding exists only between onCreateView and onDestroyView. All
 * state comes from GreenServicesViewModel. Its routine list drives the list's visibility and
 * contents. Its set-timer result either pops this screen or shows an error dialog. Every
 * navigation goes through RemoteClimaListRoutinesFragmentDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentRemoteClimaListRoutinesBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class RemoteClimaListRoutinesFragment : LamboFragment() {

    /**
     * Null before onCreateView and after onDestroyView; reading binding in either window throws a
     * NullPointerException.
     */
    private var _binding: FragmentRemoteClimaListRoutinesBinding? = null
    private val binding get() = _binding!!
    /**
     * Kept as a field so the list observer can push items into it later; null until onViewCreated
     * runs.
     */
    private var adapter: ClimaRoutinesAdapter? = null

    /**
     * activityViewModels scopes the instance to the host activity, so it outlives this fragment's
     * view and is the same object other fragments of that activity get.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRemoteClimaListRoutinesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val orientation = LinearLayoutManager(context)
        orientation.orientation = RecyclerView.VERTICAL
        binding.listRoutines.layoutManager = orientation

        // The second callback passes the tapped routine as the navigation argument to the
        // selection screen.
        adapter = ClimaRoutinesAdapter(requireContext(), { }, { item ->
            findNavController().navigate(
                RemoteClimaListRoutinesFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment(
                    item
                )
            )
        })

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        // Until the view model's tutorial flag is true the placeholder opens the tutorial;
        // afterwards it opens selection with the routine argument left null.
        binding.placeholderFirstRoutine.setOnClickListener {
            if (!greenServicesViewModel.getTutorialClimaValue()) {
                findNavController().navigate(
                    RemoteClimaListRoutinesFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaTutorialFragment()
                )
            } else {
                findNavController().navigate(
                    RemoteClimaListRoutinesFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment()
                )
            }
        }

        binding.listRoutines.adapter = adapter

        // Bound to viewLifecycleOwner, so it stops before onDestroyView nulls the binding; a null
        // list is skipped and leaves the views unchanged.
        greenServicesViewModel.listClimaRoutines.observe(viewLifecycleOwner) { listRoutines ->

            listRoutines?.run {
                if (this.isEmpty()) {
                    binding.listRoutines.gone()
                } else {
                    binding.listRoutines.show()
                    // A single placeholder routine carrying the current clima status
                    adapter?.updateAdapter(
                        listOf(
                            GreenServicesViewModel.ClimaRoutines(
                                "N/A", "N/A",
                                greenServicesViewModel.climaStatus
                            )
                        )
                    )
                }
            }
        }

        // Only Success and Failed act; any other StatusEvent falls to else and changes nothing.
        greenServicesViewModel.operationSetTimerClima
            .observe(viewLifecycleOwner) {
                it?.run {
                    when (this) {
                        is GreenServicesViewModel.StatusEvent.Success -> {
                            // Reset before popping because LiveData hands its latest value to each
                            // new observer, so an unreset Success would be handled again on the
                            // next observe.
                            greenServicesViewModel.resetStatusRoutineClima()
                            findNavController().popBackStack()
                        }

                        is GreenServicesViewModel.StatusEvent.Failed -> {
                            greenServicesViewModel.resetStatusRoutineClima()
                            // The subtitle is the translated generic error; toolbar and button
                            // both only dismiss, leaving the user on this list.
                            FullScreenDialog.Builder(requireContext())
                                .setActivity(requireActivity())
                                .setTitle("Remote Clima Routines")
                                .setToolbar()
                                .setSubtitle(translateKey("GENERIC_ERROR"))
                                .setToolbarOnClickDismiss { dialogInterface, _ -> dialogInterface.dismiss() }
                                .setBackIcon()
                                .setFirstButton(translateKey("ok_i_got_it")) { dialogInterface, _ -> dialogInterface.dismiss() }
                                .create()
                                .show()
                        }

                        else -> {}
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment stays on the
        // back stack.
        _binding = null
    }
}
