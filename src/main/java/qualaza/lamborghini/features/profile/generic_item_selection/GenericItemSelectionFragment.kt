/*
 * Shows a titled list of GenericItem choices passed in through navigation arguments and returns
 * the tapped one to the previous screen. A tap writes the item into the previous back stack
 * entry's SavedStateHandle under args.resultName, then navigates up. The back arrow and system
 * back only navigate up, leaving any earlier result untouched.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.databinding.SimpleSelectionFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GenericItemSelectionFragment : Hilt_GenericItemSelectionFragment() {

    private var _binding: SimpleSelectionFragmentBinding? = null
    private val binding get() = _binding!!

    private val args: GenericItemSelectionFragmentArgs by navArgs()

    /**
     * Lazy, so args and findNavController are first touched in onViewCreated, once the fragment is
     * attached, rather than at construction.
     */
    private val itemsAdapter by lazy {
        GenericItemAdapter { clickedItem ->
            findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<GenericItem?>(args.resultName)?.value = clickedItem
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SimpleSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallCallback)

        binding.imgBack.setOnClickListener {
            findNavController().navigateUp()
        }

        val selectedItem = args.selectedItem
        if (selectedItem != null) {
            itemsAdapter.setSelectedItem(selectedItem)
        }

        binding.txtTitle.text = args.fragmentTitle
        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        itemsAdapter.setItems(args.items.toList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view is gone, so any later access through the binding getter throws
        // from its !! check instead of touching a stale view.
        _binding = null
    }

    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

}
