/*
 * Lets the user pick a buyer type, records it in the shared view model and routes onward. A map
 * pairs four fixed labels with their translateKey results, and the adapter shows the values. A tap
 * stores the chosen text and enables confirm. Confirm maps the text back to its label and opens
 * dealer selection only for the official dealer, and the end date screen otherwise.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentSelectBuyerBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectBuyerFragment : Hilt_SelectBuyerFragment(){


    private var _binding: FragmentSelectBuyerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The same instance the hosting activity filled with the selected ownership.
     */
    private val viewModel: CarRemovalViewModel by activityViewModels()

    /**
     * mapOf keeps insertion order, so rows appear in this order. The keys are what end up in
     * sellTo.
     */
    private val list = mapOf(
        "Official Lamborghini Dealer" to "official_lamborghini_dealer".translateKey(),
        "Unofficial Lamborghini Dealer" to "unofficial_lamborghini_dealer".translateKey(),
        "Private Sale" to "private_sale".translateKey(),
        "Other" to "other".translateKey())

    /**
     * Holds the tapped row's displayed text, not a position. It stays empty until a tap.
     */
    private var selectedBuyerPos: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("remove_car", "select_buyer_car")
        _binding = FragmentSelectBuyerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }
        val adapter =
            SelectBuyerAdapter(
                list = list.map { it.value },
                onItemClicked = {
                    selectedBuyerPos = it
                    binding.btnConfirm.isEnabled = true
                }
            )
        binding.rvBuyers.run {
            layoutManager = LinearLayoutManager(this@SelectBuyerFragment.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            this.adapter = adapter
        }
        binding.btnConfirm.setOnClickListener {
            // Finds the key whose value equals selectedBuyerPos after translateKey. If nothing
            // matches, firstOrNull leaves sellTo null.
            viewModel.sellTo = list.keys.firstOrNull { list[it] == selectedBuyerPos.translateKey() }
            // Every option except the official dealer skips dealer selection.
            if(selectedBuyerPos.translateKey() == "official_lamborghini_dealer".translateKey()){
                findNavController().navigate(
                    SelectBuyerFragmentDirections.actionSelectBuyerFragmentToChooseADealerFragment()
                )
            } else {
                findNavController().navigate(
                    SelectBuyerFragmentDirections.actionSelectBuyerFragmentToRemoveCarEndDateFragment()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
