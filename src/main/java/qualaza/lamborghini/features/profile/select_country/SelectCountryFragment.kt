/*
 * Lets the user pick a country from a searchable list and hands the choice back to the screen that
 * opened it. Navigation arguments decide whether prefixes show, the title or hint, and the result
 * key. They also decide whether typing filters the country list or asks the view model for
 * predictions. Country list and predictions both feed the same adapter through LiveData, so
 * whichever emits last is shown. A click stores the chosen Country for the previous screen and
 * navigates up.
 */
package qualaza.lamborghini.features.profile.select_country

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.CountryFragmentSelectBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectCountryFragment : Hilt_SelectCountryFragment() {

    private var _binding: CountryFragmentSelectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private val args: SelectCountryFragmentArgs by navArgs()

    /**
     * Scoped to the selectCountry navigation graph, so the view model and its data outlive this
     * fragment's view. Other destinations in that graph share it.
     */
    private val viewModel: SelectCountryViewModel by navGraphViewModels(R.id.selectCountry) {
        defaultViewModelProviderFactory
    }

    /**
     * The result is wrapped in Event and written under args.resultName in the caller's
     * SavedStateHandle. If there is no previous entry, the safe calls skip the write and only
     * navigateUp runs.
     */
    private val countryPrefixAdapter: CountryPrefixAdapter by lazy {
        CountryPrefixAdapter(args.showPrefix) { country ->
            findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>?>(
                args.resultName
            )?.value = Event(country)
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("select_country","select_country")
        _binding = CountryFragmentSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a hint argument, the title is hidden and the hint replaces the default translated
        // search text.
        binding.txtTitle.label = if(args.showPrefix) "prefix" else "choose_country"

        val hintText = args.hintText
        if(hintText != null) {
            binding.txtTitle.isGone = true
            binding.edtCountry.hint = hintText
        } else {
            binding.edtCountry.hint = "search_country".translateKey()
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        with(binding.rvCountries) {
            adapter = countryPrefixAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Sorted by translated name on every emission, so the order follows the names the user
        // sees.
        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            countryPrefixAdapter.setItems(countries.sortedBy { it.getTranslatedName() })
        }

        if(args.isGoogleSearch) {
            binding.edtCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) { }

                override fun afterTextChanged(item: Editable?) {

                    // An empty field falls back to the filtered country list; any text asks for
                    // predictions instead.
                    if(item.isNullOrEmpty()) {
                        viewModel.setFilterForCountries(item.toString(),args.showPrefix)
                    } else {

                        viewModel.calculatePredictions(item.toString())

                    }

                }
            })

            viewModel.predictions.observe(viewLifecycleOwner) {

                 val predictions = mutableListOf<Country>()

                 // Each prediction becomes a Country built from its poiName and place_id, with the
                 // other fields null or empty. This lets it reuse the same adapter and click
                 // result.
                 it?.map { p->
                     val country = Country(
                         null,
                         p.structuredFormatting?.poiName,
                         null,
                         HashMap(),
                         p.place_id
                     )

                     predictions.add(country)
                 }

                countryPrefixAdapter.setItems(predictions)
            }
        } else {
            binding.edtCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) { }

                override fun afterTextChanged(item: Editable?) {
                    viewModel.setFilterForCountries(item.toString(),args.showPrefix)

                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the lazily created adapter, which lives as long as the fragment, drop its
        // hold on the destroyed RecyclerView.
        binding.rvCountries.adapter = null
        _binding = null
    }
}
