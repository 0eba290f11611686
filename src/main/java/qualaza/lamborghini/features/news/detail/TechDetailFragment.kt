/*
 * Shows the technical specifications from one NewsTechSpecUI, which newInstance stores in the
 * fragment arguments. A horizontal list of tiles drives a single body text view. On creation the
 * body shows the first tile, and each tap in the list replaces it with that tile's HTML body.
 * Tapping the toolbar pops the activity's back stack, and the view binding is released in
 * onDestroyView.
 */
package qualaza.lamborghini.features.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.model.network.TechTitlesEntity
import qualaza.lamborghini.core.presentation.model.news.NewsTechSpecUI
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentTechDetailBinding
import qualaza.lamborghini.features.news.adapter.TechAdapter
import qualaza.lamborghini.widgets.common.LamboFragment

class TechDetailFragment : LamboFragment() {
    private var _binding: FragmentTechDetailBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView, and throws if read outside that span.
     */
    private val binding get() = _binding!!
    private var techAdapter: TechAdapter? = null
    /**
     * Read from the arguments set only by newInstance, so a re-created instance keeps it; an
     * instance created any other way throws in onViewCreated, which reads it first.
     */
    private val techSpec: NewsTechSpecUI get() = requireArguments().getParcelable("techSpec")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTechDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If tiles is null or empty, the body text stays blank until the user taps a tile.
        techSpec.tiles?.let {
            if (it.isNotEmpty()) {
                onTechDetailClick(it[0])
            }
        }

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerTechView.layoutManager = manager
        // A null tile list becomes an empty adapter, so the list still shows and simply has no
        // items.
        techAdapter = TechAdapter(techSpec.tiles ?: emptyList()) { techTileEntity ->
            onTechDetailClick(techTileEntity)
        }
        binding.recyclerTechView.adapter = techAdapter
        binding.toolbar.setOnClickListener {
            // Pops the host activity's fragment manager rather than this fragment's parent
            // manager, so it assumes this fragment was added there.
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.tvToolbarTitle.label = translateKey("technical_specifications")
    }

    private fun onTechDetailClick(techTileEntity: TechTitlesEntity) {
        // Renders the tile body as HTML in legacy mode and shows it as styled text rather than raw
        // markup.
        binding.techBody.text = HtmlCompat.fromHtml(techTileEntity.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(techSpec: NewsTechSpecUI): TechDetailFragment {
            return TechDetailFragment().apply { arguments = bundleOf("techSpec" to techSpec) }
        }
    }
}
