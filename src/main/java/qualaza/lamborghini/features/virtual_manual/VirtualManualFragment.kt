/*
 * Builds one page of a vehicle's virtual manual as a vertical stack of views inside
 * binding.llContent, one view per content node. onCreateView inflates the binding; onViewCreated
 * sets up the toolbar and, on the first page only, a search menu and a car model line, then adds
 * the page title. populateView walks the node tree and appends a matching view for each node in
 * list order, flattening element and list containers. Text links, items, alerts and icon grids all
 * open further pages through goToNextVirtualManualPage, passing the node and a title. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.virtual_manual

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMItem
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMSize
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.alert.VMAlert
import qualaza.lamborghini.core.domain.entities.virtual_manual.element.VMElement
import qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid.VMIconGrid
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.list.VMList
import qualaza.lamborghini.core.domain.entities.virtual_manual.slide_show.VMSlideShow
import qualaza.lamborghini.core.domain.entities.virtual_manual.text.VMTextBox
import qualaza.lamborghini.core.domain.entities.virtual_manual.video.VMVideo
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVirtualManualBinding
import qualaza.lamborghini.databinding.LayoutVmVideoBinding
import qualaza.lamborghini.databinding.ViewVirtualManualSlideshowBinding
import qualaza.lamborghini.features.virtual_manual.custom_views.VirtualManualItemView
import qualaza.lamborghini.features.virtual_manual.custom_views.VirtualManualTitleView
import qualaza.lamborghini.features.virtual_manual.custom_views.icongrid.IconAdapter
import qualaza.lamborghini.features.virtual_manual.custom_views.slideshow.ImageAdapter
import qualaza.lamborghini.features.virtual_manual.custom_views.setData
import qualaza.lamborghini.features.virtual_manual.custom_views.setOnClickListener
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VirtualManualFragment : Hilt_VirtualManualFragment() {

    /**
     * Backing field for the view binding; it is non-null only while the fragment's view exists and
     * is cleared in onDestroyView.
     */
    private var _binding: FragmentVirtualManualBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view helper below must
     * run only while the view is alive.
     */
    private val binding get() = _binding!!
    private lateinit var typeFace: Typeface
    /**
     * Navigation arguments; title, isFirstPage and isAlert decide the toolbar menu, the header
     * views and their margins.
     */
    private val args: VirtualManualFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "virtual_manual",
            "virtual_manual"
        )
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentVirtualManualBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded in onCreate, before any view exists, so it is ready when views are built.
        this.typeFace = resources.getFont(R.font.roboto_regular)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back_on_white)
            setNavigationOnClickListener {
                // The toolbar's back arrow behaves like the system back button.
                requireActivity().onBackPressed()
            }
            setOnBlack(false)
        }
        // Only the first page of the manual gets the search entry.
        if (args.isFirstPage) {
            binding.toolbar.getInnerToolbar().apply {
                inflateMenu(R.menu.virtual_manual_search_menu)
                setOnMenuItemClickListener {
                    if (it.itemId == R.id.search) {
                        // invalidate next page if exist
                        virtualManualViewModel.loadNextPage(null)

                        val action =
                            VirtualManualFragmentDirections.actionVirtualManualFragmentToVirtualManualSearchFragment()
                        findNavController().navigate(action)
                    }
                    // Returns true for every menu item, so any tap counts as handled even when it
                    // is not the search item.
                    return@setOnMenuItemClickListener true
                }
            }
        }
        // On the first page the car model line is added before the title, so it sits above it in
        // llContent.
        if (args.isFirstPage) {
            this.setCarModel()
        }
        setTitle()
    }

    /**
     * Adds views in the order of items, so the page reads top to bottom as the node list does.
     * Container nodes recurse, and their children are appended in place.
     */
    override fun populateView(items: List<VirtualManualNode>) {
        items.forEach { node ->
            when (node) {
                is VMItem -> {
                    binding.llContent.addView(
                        VirtualManualItemView(requireContext()).apply {
                            // The icon uses iconSrc when present and falls back to iconUrl. The
                            // item opens a sub-page only when it has children, with its
                            // description as the page title; a tap on a leaf item does nothing.
                            setData(node.description, node.iconSrc ?: node.iconUrl, node.iconPosition) {
                                if (node.children.isNotEmpty()) {
                                    goToNextVirtualManualPage(
                                        node,
                                        node.description
                                    )
                                }
                            }
                        }
                    )
                }
                is VMElement -> {
                    // Element nodes have no view of their own; their children are laid out inline
                    // at this point.
                    populateView(node.children)
                }
                is VMAlert -> {
                    // The alert uses the single alertView already in the layout instead of adding
                    // a view, so a later alert node in the same page overwrites the earlier one's
                    // data and click handler.
                    binding.alertView.root.show()
                    binding.alertView.apply {
                        // Shows the alert title and how many alert texts there are.
                        setData(node.title, node.texts.size)
                        setOnClickListener {
                            // Opens the alert page with no title and the alert flag set, which
                            // makes setTitle on that page add the red alerts header.
                            goToNextVirtualManualPage(
                                node,
                                null,
                                true
                            )
                        }
                    }
                }
                is VMList -> {
                    populateView(node.elements)
                }
                is VMTextBox -> {
                    binding.llContent.addView(
                        createSimpleTextItem(
                            info = node.convertedText,
                            marginTop = node.marginTop.value,
                            textSize = node.size.parseSize(),
                            typeFace = ResourcesCompat.getFont(
                                requireContext(), if (node.isAlert) {
                                    // Alert text uses Roboto and other text uses Open Sans, each
                                    // bold for subtitles; for example, a non-alert subtitle gets
                                    // open_sans_bold.
                                    if (node.isSubTitle) R.font.roboto_bold
                                    else R.font.roboto_regular
                                } else {
                                    if (node.isSubTitle) R.font.open_sans_bold
                                    else R.font.open_sans_regular
                                }
                            ),
                            internalLinkId = node.intenalLinkNode?.dataValue,
                            isAlert = node.isAlert
                        )
                    )
                }
                is VMSlideShow -> {
                    binding.llContent.addView(
                        createSlideShow(node)
                    )
                }
                is VMImage -> {
                    binding.llContent.addView(
                        createSimpleImage(node)
                    )
                }
                is VMVideo -> {
                    binding.llContent.addView(
                        createSimpleVideoImage(node.placeholder).apply {
                            setOnClickListener {
                                FileUtils.openVideo(requireContext(), node.link.link)
                            }
                        }
                    )
                }
                is VMIconGrid -> {
                    binding.llContent.addView(
                        createIconGrid(node)
                    )
                }
            }

        }
    }

    /**
     * Maps both naming schemes to one sp size: H1 or BIG gives 20, H2 or MEDIUM gives 16, and H3
     * or SMALL gives 14. The when has no else branch, so it must list every VMSize value.
     */
    private fun VMSize.parseSize(): Float {
        return when (this) {
            VMSize.H1, VMSize.BIG -> 20f
            VMSize.H2, VMSize.MEDIUM -> 16f
            VMSize.H3, VMSize.SMALL -> 14f
        }
    }

    /**
     * Builds one paragraph of HTML-formatted text with gold links. marginTop is used as given in
     * pixels, the sides use space_24 and the bottom is 0.
     */
    private fun createSimpleTextItem(
        info: String,
        marginTop: Int,
        textSize: Float,
        typeFace: Typeface?,
        internalLinkId: String?,
        isAlert: Boolean
    ): TextView {
        return TextView(requireContext()).apply {
            text = info.toHTML()
            setLinkTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lamborghini_gold
                )
            )
            setTypeface(typeFace)
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isAlert) R.color.black else R.color.dark_gray
                )
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                textSize
            )
            // The whole paragraph is the tap target. It does nothing without a link id or when the
            // view model finds no page for that id; the next page gets the target's description as
            // its title only if the target is a VMItem, otherwise null.
            setOnClickListener {
                if (internalLinkId != null) {
                    val page =
                        virtualManualViewModel.loadNextPageWithId(internalLinkId)
                    page?.let {
                        goToNextVirtualManualPage(page, (it as? VMItem)?.description)
                    }
                }
            }
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    resources.getDimension(R.dimen.space_24).toInt(),
                    marginTop,
                    resources.getDimension(R.dimen.space_24).toInt(),
                    0
                )
            }
        }
    }

    /**
     * Adds the model name of the vehicle owned under the view model's VIN. It shows an empty
     * string when the ownership, vehicle or model is missing, so the line keeps its margins even
     * with no text.
     */
    private fun setCarModel() {
        val normalTypeFace: Typeface = ResourcesCompat
            .getFont(
                requireContext(),
                R.font.roboto_bold
            )!!
        binding.llContent.addView(
            TextView(requireContext()).apply {
                text =
                    virtualManualViewModel.getOwnershipByVin(virtualManualViewModel.vin)?.vehicle?.model
                        ?: ""
                typeface = normalTypeFace
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.grey_light
                    )
                )
                // The single-argument setTextSize uses sp units, so this is 14sp.
                setTextSize(14f)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.space_24),
                        context.resources.getDimensionPixelSize(R.dimen.space_16),
                        context.resources.getDimensionPixelSize(R.dimen.space_24),
                        context.resources.getDimensionPixelSize(R.dimen.space_8)
                    )
                }
            }
        )
    }

    /**
     * Adds the page title and, for alert pages, an alerts header below it. The first page
     * uppercases the title and spaces it with 0 above and space_24 below; other pages use space_20
     * above and 0 below.
     */
    private fun setTitle() {
        args.title?.let {
            binding.llContent.addView(
                VirtualManualTitleView(requireContext()).apply {
                    // args.title is read again here instead of using the let value; both hold the
                    // same title.
                    text = if (args.isFirstPage) args.title?.uppercase() else args.title
                    setTextSize(36f)
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            context.resources.getDimensionPixelSize(R.dimen.space_24),
                            if (args.isFirstPage) 0 else context.resources.getDimensionPixelSize(
                                R.dimen.space_20
                            ),
                            context.resources.getDimensionPixelSize(R.dimen.space_24),
                            if (args.isFirstPage) {
                                context.resources.getDimensionPixelSize(R.dimen.space_24)
                            } else 0
                        )
                    }
                }
            )
        }
        // Alert pages get a red header from the translated alerts key, added after the title so it
        // appears under it.
        if (args.isAlert) {
            binding.llContent.addView(
                VirtualManualTitleView(requireContext()).apply {
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    setTextSize(36f)
                    text = translateKey("alerts")
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            context.resources.getDimensionPixelSize(R.dimen.space_24),
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.space_24),
                            0
                        )
                    }
                }
            )
        }
    }


    /**
     * Builds a swipeable image gallery with a caption whose text and link follow the selected
     * page. vmSlideShow.text must hold a VMTextBox at index 0 and at every image position the
     * pager can select.
     */
    private fun createSlideShow(vmSlideShow: VMSlideShow): View {
        val slideShowBinding =
            ViewVirtualManualSlideshowBinding.inflate(
                LayoutInflater.from(context),
                binding.llContent,
                false
            )

        val imageAdapter = ImageAdapter()
        imageAdapter.updateDataset(vmSlideShow.images)

        // With exactly one image the tab indicator is hidden, because there is nothing to swipe
        // to.
        if (vmSlideShow.images.size == 1) slideShowBinding.tabLayout.visibility = View.GONE

        slideShowBinding.vpImages.apply {
            adapter = imageAdapter
        }
        // The empty configure block leaves the tabs without labels, so they act only as page dots
        // linked to the pager.
        TabLayoutMediator(slideShowBinding.tabLayout, slideShowBinding.vpImages) { _, _ -> }.attach()
        slideShowBinding.txtText.setLinkTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.lamborghini_gold
            )
        )
        slideShowBinding.vpImages.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // On each page change the caption text and its tap handler are replaced with those of
            // the text box at the same index, so a tap follows the link of the visible slide.
            override fun onPageSelected(position: Int) {
                slideShowBinding.txtText.text =
                    (vmSlideShow.text[position] as VMTextBox).convertedText.toHTML()
                slideShowBinding.txtText.setOnClickListener { _ ->
                    val internalLink = (vmSlideShow.text[position] as VMTextBox)
                    internalLink.intenalLinkNode?.let {
                        it.dataValue?.let {
                            val page =
                                virtualManualViewModel.loadNextPageWithId(it)
                            page?.let {
                                goToNextVirtualManualPage(page, (it as? VMItem)?.description)
                            }
                        }
                    }
                }
            }
        })
        // The caption for the first slide is set here directly, so the text and tap handler exist
        // as soon as the view is built.
        slideShowBinding.txtText.text = (vmSlideShow.text[0] as VMTextBox).convertedText.toHTML()
        slideShowBinding.txtText.setOnClickListener {
            val internalLink = (vmSlideShow.text[0] as VMTextBox)
            internalLink.intenalLinkNode?.let {
                it.dataValue?.let {
                    val page =
                        virtualManualViewModel.loadNextPageWithId(it)
                    page?.let {
                        goToNextVirtualManualPage(page, (it as? VMItem)?.description)
                    }
                }
            }
        }
        return slideShowBinding.root
    }

    /**
     * Builds a five-column vertical grid of icons. A tap on an icon opens its node as the next
     * page with an empty title.
     */
    private fun createIconGrid(iconGrid: VMIconGrid): View {
        val iconAdapter = IconAdapter {
            goToNextVirtualManualPage(it, "")
        }
        iconAdapter.setDataSource(iconGrid.elements)
        return RecyclerView(requireContext()).apply {
            layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    // Horizontal margins are space_4, smaller than the space_24 used for text, so
                    // the grid spans almost the full width; space_32 separates it from the content
                    // above.
                    setMargins(
                        resources.getDimension(R.dimen.space_4).toInt(),
                        resources.getDimension(R.dimen.space_32).toInt(),
                        resources.getDimension(R.dimen.space_4).toInt(),
                        0
                    )
                }
            adapter = iconAdapter
            layoutManager =
                GridLayoutManager(
                    requireContext(),
                    5,
                    RecyclerView.VERTICAL,
                    false
                )
        }
    }

    /**
     * The image fills the width and wraps its height; Glide shows the placeholder drawable until
     * the URL has loaded.
     */
    private fun createSimpleImage(vmImage: VMImage): ImageView {
        return ImageView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            Glide.with(this)
                .load(vmImage.imageUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(this)
        }
    }

    /**
     * The same placeholder drawable is shown while loading and if loading fails, so the video tile
     * always shows an image.
     */
    private fun createSimpleVideoImage(vmImage: VMImage): View {
        val videoBinding =
            LayoutVmVideoBinding.inflate(
                LayoutInflater.from(context),
                binding.llContent,
                false
            )
        Glide.with(requireContext())
            .load(vmImage.imageUrl)
            .error(R.drawable.image_placeholder)
            .placeholder(R.drawable.image_placeholder)
            .into(videoBinding.ivVideo)
        return videoBinding.root
    }

    /**
     * Clearing the binding lets the view hierarchy be freed while the fragment instance may still
     * exist, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
