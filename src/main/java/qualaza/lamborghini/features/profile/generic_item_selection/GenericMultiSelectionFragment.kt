/*
 * Lets the user pick several items passed in navigation arguments and returns the picks to the
 * previous screen. onViewCreated chooses a background image from the title and shows an initial
 * count. It then attaches GenericMultiSelectionAdapter to a flexbox RecyclerView, with this
 * fragment as the listener, so each tap refreshes the counter through onSelectedItemsUpdated. The
 * back button writes the selected items into the previous back stack entry's SavedStateHandle
 * under args.resultName and then navigates up. The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SimpleMultiSelectionFragmentBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GenericMultiSelectionFragment : Hilt_GenericMultiSelectionFragment(),
    GenericMultiSelectionAdapter.SelectionListener {

    private var _binding: SimpleMultiSelectionFragmentBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!


    private val args: GenericMultiSelectionFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile", "aboutyou_tags")
        _binding = SimpleMultiSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hand the selection back to the previous screen before leaving
        binding.imgBack.setOnClickListener {
            // With no previous entry, the safe calls skip the write but navigateUp still runs. The
            // selection is read from args.items, not from the adapter, so it reflects taps only
            // where the adapter holds those same item objects.
            val prevBackStackEntry = findNavController().previousBackStackEntry
            val savedStateHandle = prevBackStackEntry?.savedStateHandle
            savedStateHandle?.getLiveData<List<GenericItem>>(args.resultName)?.value =
                getSelectedValues(args.items.toList())
            findNavController().navigateUp()
        }

        // Both sides go through translateKey. A title that matches none of the three keys leaves
        // the background as the layout defines it.
        when (translateKey(args.fragmentTitle)) {
            translateKey("about_your_hobbies") -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_hobbies
                )
            )
            translateKey("about_your_entertainment") -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_entertainment
                )
            )
            translateKey("about_you_sports") -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_sport
                )
            )
        }

        binding.txtSectionTitle.text = args.fragmentTitle

        // The initial counter comes from flags already set on the incoming items. For example,
        // three preselected items show "3" followed by the translated "selected" text. With none
        // selected, the counter is hidden.
        if (getSelectedValues(args.items.toList()).isNotEmpty()) {
            binding.txtSelectionNum.text =
                "${getSelectedValues(args.items.toList()).size} ${translateKey("selected")}"
            binding.txtSelectionNum.show()
        } else {
            binding.txtSelectionNum.hide()
        }

        val adapter = GenericMultiSelectionAdapter(requireContext(), this)


        binding.recyclerItems.apply {
            // ROW direction with FLEX_START places items one after another from the start edge, so
            // the rows fill like tags.
            val flexboxLayoutManager = FlexboxLayoutManager(binding.recyclerItems.context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager = flexboxLayoutManager
            this.adapter = adapter
        }

        // The adapter keeps these item objects, so taps change their selected flags, and the back
        // handler reads those flags.
        adapter.setItems(args.items.toList())

    }

    /**
     * The adapter calls this after each tap with the full current selection. This text uses the
     * "interests_selected" key, while the initial count uses "selected".
     */
    override fun onSelectedItemsUpdated(selectedItem: List<GenericItem>) {
        if (selectedItem.isNotEmpty()) {
            binding.txtSelectionNum.text =
                "${selectedItem.size} ${translateKey("interests_selected")}"
            binding.txtSelectionNum.show()
        } else {
            binding.txtSelectionNum.hide()
        }
    }


    /**
     * Applies the same filter as the adapter's getSelectedItems but to any given list, keeping its
     * order.
     */
    private fun getSelectedValues(list: List<GenericItem>): List<GenericItem> {
        val selectedItems = mutableListOf<GenericItem>()
        list.forEach { if (it.selected) selectedItems.add(it) }
        return selectedItems
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here. Nothing may touch
        // binding after this point.
        _binding = null
    }


}
