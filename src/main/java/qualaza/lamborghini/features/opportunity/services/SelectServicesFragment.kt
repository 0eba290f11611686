/*
 * Shows service groups in a tabbed pager backed by the activity's OpportunityViewModel and lets
 * the user build a selection. The services LiveData fills both listServices, which names the tabs,
 * and the pager adapter. The choosenServices LiveData drives the summary panel and the confirm
 * button. Confirm commits through selectServices and goes back, and destroying the fragment resets
 * the selection.
 */
package qualaza.lamborghini.features.opportunity.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.SelectServicesFragmentBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class SelectServicesFragment : Fragment() {

    /**
     * Scoped to the host activity, so selection state outlives this fragment's views.
     */
    private val viewModel by activityViewModels<OpportunityViewModel>()
    private var binding: SelectServicesFragmentBinding? = null
    private var adapter: ServicePagerAdapter? = null
    /**
     * Tab titles are read from here by position, so it must match the adapter's list.
     */
    private  var listServices: List<ServicesEntity> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = SelectServicesFragmentBinding.inflate(inflater, container, false)


        val fragmentManager = childFragmentManager
        val lifecycle = this.lifecycle
        // The child fragment manager makes the page fragments belong to this fragment.
        adapter = ServicePagerAdapter(fragmentManager, lifecycle)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.vpServices.adapter = adapter

        // A label such as "OIL CHANGE" becomes "Oil change": it is lowercased, then its first
        // character is title-cased.
        TabLayoutMediator(binding.tabLayout, binding.vpServices) { tab, position ->
            tab.text =
                listServices[position].label.lowercase()
                    .replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    }
        }.attach()

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadServices()
        viewModel.services.observe(viewLifecycleOwner) {
                // Assigned before the adapter update, because that refresh makes the mediator
                // rebuild tabs that index this list.
                listServices = it
                adapter?.updateServicesList(it)
        }

        viewModel.choosenServices.observe(viewLifecycleOwner) {
                // A null or empty selection hides the summary and disables confirm.
                if (it.isNullOrEmpty()) {
                    binding?.layoutSelectedServices?.gone()
                    binding?.btnConfirm?.isEnabled = false
                } else {
                    binding?.layoutSelectedServices?.show()
                    binding?.txtServicesNumber?.text = it.size.toString()
                    binding?.txtServicesSelected?.text = formatServices(it)
                    binding?.btnConfirm?.isEnabled = true
                }
        }

        binding?.txtDeselect?.setOnClickListener {
            viewModel.resetSelectedServices()
        }

        binding?.btnConfirm?.setOnClickListener {
            // Commits the choice before leaving the screen.
            viewModel.selectServices()
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroy() {
        binding = null
        // Runs on every destroy, whether the user left by back or by confirm.
        viewModel.resetSelectedServices()
        super.onDestroy()
    }
}
