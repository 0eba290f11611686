/*
 * Lets the user search the virtual manual. Each edit of the search field sets needPopulateView and
 * sends the full text to the shared view model. populateView receives nodes, keeps only the VMItem
 * entries and hands them to the adapter. A tap on a result calls goToNextVirtualManualPage with
 * that item and its description. The binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.virtual_manual.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMItem
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVirtualManualSearchBinding
import qualaza.lamborghini.features.virtual_manual.BaseVirtualManualFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VirtualManualSearchFragment : BaseVirtualManualFragment() {

    private var _binding: FragmentVirtualManualSearchBinding? = null
    private val binding: FragmentVirtualManualSearchBinding
        get() = _binding!!
    /**
     * Created with the fragment rather than with its view, so the adapter and the rows it holds
     * outlive a recreation of the view.
     */
    private val adapter = VMItemAdapter { item -> goToNextVirtualManualPage(item, item.description) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("virtual_manual", "virtual_manual_search")
        _binding = FragmentVirtualManualSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.rvItems.adapter = adapter
        binding.edtSearchItem.hint = "search_placeholder".translateKey()
        binding.edtSearchItem.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                needPopulateView = true
                // The whole current text is submitted on each edit, not only the change. A null
                // Editable still sets the flag but submits nothing.
                s?.run { virtualManualViewModel.submitSearchString(toString()) }
            }
        })
    }

    override fun populateView(items: List<VirtualManualNode>) {
        // Nodes that are not VMItem are dropped, so an input made only of other node types shows
        // an empty list.
        adapter.setData(items.mapNotNull { it as? VMItem })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
