/*
 * Shows a searchable vertical list of states and hands the tapped one back to the screen that
 * opened this one. The view model is shared across the state_selection_graph navigation graph and
 * exposes the states as LiveData, which the fragment pushes into the adapter; each edit of the
 * search field sends the full current text to setFilterForState. A tap wraps the state in an
 * Event, stores it in the previous back-stack entry's saved state under args.resultName, then goes
 * back. The binding is valid only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.profile.state_selection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.StateSelectionFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StateSelectionFragment : Hilt_StateSelectionFragment() {
    private var _binding: StateSelectionFragmentBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so only
     * touch it while the view exists.
     */
    private val binding get() = _binding!!
    private val args: StateSelectionFragmentArgs by navArgs()
    // Hands the picked state back to the previous screen under the requested result name
    private val stateAdapter by lazy {
        // If there is no previous back-stack entry, the safe calls drop the result silently, but
        // the screen still closes.
        StateAdapter { state ->
            findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<State>>(args.resultName)?.value =
                Event(state)
            requireActivity().onBackPressed()
        }
    }
    /**
     * Scoped to the navigation graph, so every destination in state_selection_graph gets this same
     * instance for as long as the graph is on the back stack; it throws IllegalArgumentException
     * if this fragment is not inside that graph.
     */
    private val viewModel: StateSelectionViewModel by navGraphViewModels(R.id.state_selection_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StateSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.rvStates.adapter = stateAdapter
        binding.rvStates.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not end up with duplicate observers.
        viewModel.states.observe(
            viewLifecycleOwner
        ) { stateAdapter.setItems(it) }
        binding.edtState.hint = translateKey("search_state")
        binding.edtState.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Fires after every change, including clearing the field, which sends an empty
                    // string to the filter.
                    viewModel.setFilterForState(s.toString())
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment stays
        // on the back stack.
        _binding = null
    }
}
