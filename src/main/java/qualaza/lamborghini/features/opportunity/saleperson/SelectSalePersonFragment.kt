/*
 * A screen for picking one sales person from a searchable list. The list comes from the
 * salePersons LiveData on the activity-scoped OpportunityViewModel. Each edit of the search field
 * is sent to filterSalePersonList. Tapping a row stores the choice in selectedSalePerson and goes
 * back. On destroy the filter is reset to an empty query so the shared view model does not keep
 * this screen's search.
 */
package qualaza.lamborghini.features.opportunity.saleperson

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentSelectSalePersonBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectSalePersonFragment : Hilt_SelectSalePersonFragment() {
    /**
     * The binding is set in onCreateView and cleared in onDestroy, so it may be null outside that
     * span. Every access therefore uses safe calls.
     */
    private var binding: FragmentSelectSalePersonBinding? = null
    /**
     * Scoped to the activity, so the screen that opened this one reads the same selectedSalePerson
     * that is written here.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()
    /**
     * The choice must be stored before going back, so the previous screen finds it already set.
     */
    private val adapter: SalesPersonAdapter = SalesPersonAdapter(onItemClicked = {
        viewModel.selectedSalePerson = it
        requireActivity().onBackPressed()
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectSalePersonBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding?.rvSalesPerson?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding?.rvSalesPerson?.adapter = adapter
        // Tied to viewLifecycleOwner, so updates stop once the view is gone. Each emitted list,
        // including a filtered one, replaces the adapter's items.
        viewModel.salePersons.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        binding?.edtSalePerson?.hint = "find_sales_person".translateKey()
        binding?.edtSalePerson?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after every change and sends the whole current text, not just the changed part.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.filterSalePersonList(editable.toString())
            }
        })

    }

    override fun onDestroy() {
        binding = null
        // The view model outlives this fragment, so an empty query is sent here to stop a leftover
        // search from narrowing the list on the next visit.
        viewModel.filterSalePersonList("")
        super.onDestroy()

    }

}
