/*
 * Shows customer care contacts in a vertical list, with a back arrow and a translated title in the
 * toolbar. Each emission of the view model's customerCare data replaces the contents of
 * customerCareList and passes it to the adapter. The adapter's two callbacks start a phone call or
 * an email for the tapped entry. The binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.customercare.CustomerCare
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCustomerCareBinding
import qualaza.lamborghini.features.dealers.adapter.CustomerCareAdapter
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomerCareFragment : Hilt_CustomerCareFragment() {
    private var _binding: FragmentCustomerCareBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    private val viewModel: CustomerCareViewModel by viewModels()
    /**
     * The same list object is given to the adapter when it is built and on every update, so it is
     * cleared and refilled in place.
     */
    private val customerCareList = mutableListOf<CustomerCare>()
    private lateinit var itemsAdapter: CustomerCareAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("dealers", "customer_care")
        _binding = FragmentCustomerCareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvToolbarTitle.label = "customer_care".translateKey()
        // The observer is registered before itemsAdapter is assigned. LiveData only delivers to
        // observers that are at least STARTED, which happens after onViewCreated returns, so the
        // adapter exists by the first callback.
        viewModel.customerCare.observe(viewLifecycleOwner) {
            customerCareList.clear()
            customerCareList += it
            itemsAdapter.updateDataSet(customerCareList)
        }
        itemsAdapter =
            CustomerCareAdapter(customerCareList, { item ->
                IntentUtils.startCall(requireContext(), item.phoneNumber)
            }, { item ->
                IntentUtils.sendEmail(requireContext(), item.email)
            })
        binding.recyclerItems.run {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment instance can outlive its view.
        _binding = null
    }
}
