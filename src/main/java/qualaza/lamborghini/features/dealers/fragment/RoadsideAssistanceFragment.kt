/*
 * Shows roadside assistance entries for one country and lets the user switch country, call an
 * entry's phone number, or open customer care or the dealer list. The country filter comes from
 * tempIsoCode when one has been picked, otherwise from the device locale, and is pushed into the
 * activity-scoped view model through remapItem. The view model then emits roadItems, which refills
 * the list shared with the adapter and redraws the flag and country name. A country picked on the
 * selection screen comes back through this back stack entry's saved state under REQUEST_REF, which
 * sets tempIsoCode and remaps again.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.roadside.Item
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentRoadsideBinding
import qualaza.lamborghini.features.dealers.adapter.RoadsideAssistanceAdapter
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import qualaza.lamborghini.widgets.LamboTextView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class RoadsideAssistanceFragment : Hilt_RoadsideAssistanceFragment() {

    private var _binding: FragmentRoadsideBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val args: RoadsideAssistanceFragmentArgs by navArgs()
    /**
     * Scoped to the hosting activity, so item and country data are shared with the other fragments
     * in it.
     */
    private val viewModel: DealersActivityViewModel by activityViewModels()

    private lateinit var itemsAdapter: RoadsideAssistanceAdapter
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * instead of being replaced.
     */
    private val roadsideAssistanceList: MutableList<Item> = mutableListOf()

    /**
     * Lowercased ISO code of the last country picked; while null, the device locale's country (for
     * example "IT") is used instead.
     */
    private var tempIsoCode: String? = null

    companion object {
        /**
         * Used both as the request argument for the country selection screen and as the saved
         * state key read in fetchResultCountry, so the two must match.
         */
        const val REQUEST_REF = "fragRequest"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val currentLocale = (tempIsoCode ?: Locale.getDefault().country)
        viewModel.remapItem(currentLocale)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "road_assistance",
            "road_assistance"
        )
        _binding = FragmentRoadsideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Settaggio Customer Care
        args.serviceList?.let {
            // With a null serviceList the visibility keeps its layout default; otherwise the row
            // shows only when the list contains "CAL".
            binding.clCustomerCare.isVisible = it.contains("CAL")
        }

        binding.txtSearch.label = translateKey("country_region")

        // Inizializzo la lista utilizzando il filtro del paese corrente
        viewModel.roadItems.observe(viewLifecycleOwner) {

            // After France is picked, tempIsoCode is "fr" and that code is used; before any pick,
            // the device locale's country code is used.
            val currentLocale = (tempIsoCode ?: Locale.getDefault().country)
            fetchUserPhonePrefix(
                currentLocale,
                binding.imgSearch,
                binding.txtNation
            )

            // Settaggio Servizi
            roadsideAssistanceList.clear()
            roadsideAssistanceList.addAll(it)
            // LiveData delivers to this observer only once the view lifecycle reaches STARTED,
            // which happens after itemsAdapter is assigned further down.
            itemsAdapter.updateDataSet(roadsideAssistanceList)

            // Layout di errore di nessun risultato
            binding.layoutNotFound.isVisible = roadsideAssistanceList.isEmpty()
        }

        // Renderizzazione dei dati solo dopo essere ritornati sul fragment dopo essere entrati nel country search
        fetchResultCountry(binding.imgSearch, binding.txtNation)

        binding.txtNation.setOnClickListener {
            val action =
                RoadsideAssistanceFragmentDirections.actionRoadsideFragmentToSelectCountry(
                    false,
                    REQUEST_REF,
                    false
                )
            findNavController().navigate(action)
        }

        binding.clCustomerCare.setOnClickListener {
            val action =
                RoadsideAssistanceFragmentDirections.actionRoadsideAssistanceFragmentToCustomerCareFragment()
            findNavController().navigate(action)
        }

        binding.clContactDealer.setOnClickListener {
            val action =
                RoadsideAssistanceFragmentDirections.actionRoadsideAssistanceFragmentToDealersListFragment(
                    "your_dealers",
                    null,
                    false,
                    false,
                    null,
                    false
                )
            findNavController().navigate(action)
        }

        // Tapping an entry starts a call to that entry's phone number.
        itemsAdapter = RoadsideAssistanceAdapter(roadsideAssistanceList) { data ->
            IntentUtils.startCall(requireContext(), data.phone)
        }
        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun fetchUserPhonePrefix(isoCode: String, img: ImageView, txt: LamboTextView) {
        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            var name: String? = null
            var imgId = 0
            // The comparison ignores case, so the upper-case locale code and the lowercased picked
            // code both match. With no match, name stays null and imgId stays 0, so the flag is
            // cleared.
            countries.firstOrNull { it.isoCode.equals(isoCode, true) }?.let {
                name = it.getTranslatedName()
                // Flags are drawable resources named after the country field; getIdentifier
                // returns 0 when no such resource exists.
                imgId =
                    this.resources.getIdentifier(it.country, "drawable", requireContext().packageName)
            }

            val drawable = if (imgId != 0) {
                ContextCompat.getDrawable(requireContext(), imgId)
            } else {
                null
            }

            img.setImageDrawable(drawable)
            txt.setText(translateKey(name))
        }
    }

    private fun fetchResultCountry(imgFlag: ImageView, txtCountry: TextView) {
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Event<Country>>(
                REQUEST_REF
            )
            ?.observe(viewLifecycleOwner) { el ->

                val country = el.peekContent()
                val imgId = this.resources.getIdentifier(
                    country.country,
                    "drawable",
                    requireContext().packageName
                )

                val flagName = (translateKey(country.country))
                val drawable = if (imgId != 0) {
                    if (ContextCompat.getDrawable(requireContext(), imgId) != null) {
                        ContextCompat.getDrawable(requireContext(), imgId)
                    } else {
                        null
                    }
                } else {
                    null
                }
                imgFlag.setImageDrawable(drawable)
                // After a pick, the flag is made visible and the country text is set to black.
                imgFlag.isVisible = true
                txtCountry.text = flagName
                txtCountry.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                // A returned country without an ISO code updates the header but leaves the current
                // filter unchanged.
                country.isoCode?.let {
                    tempIsoCode = it.lowercase()
                    viewModel.remapItem(tempIsoCode)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }
}
