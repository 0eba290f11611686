package qualaza.lamborghini.features.accessory.fragments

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
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.features.opportunity.saleperson.SalesPersonAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The accessory request's sales person choice (AccessoryRequestFragment navigates here): the
 * dealer's sales persons that AccessoryViewModel loads, filtered by the typed name; a tap keeps
 * the choice in the shared view model and goes back. The opportunity flow's
 * SelectSalePersonFragment does the same for OpportunityViewModel.
 */
@AndroidEntryPoint
class AccessorySelectSalesPersonFragment : Hilt_AccessorySelectSalesPersonFragment() {
    private var binding: FragmentSelectSalePersonBinding? = null
    private val viewModel: AccessoryViewModel by activityViewModels()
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
        viewModel.salePersons.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        binding?.edtSalePerson?.hint = "find_sales_person".translateKey()
        binding?.edtSalePerson?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                viewModel.filterSalePersonList(editable.toString())
            }
        })
    }

    override fun onDestroy() {
        binding = null
        // The view model is shared with the activity: the next opening starts from an empty query.
        viewModel.filterSalePersonList("")
        super.onDestroy()
    }
}
