/*
 * Builds a vertical page of widgets from one DiscoverMoreEntity, which is passed with a title and
 * an optional header through the fragment arguments. On view creation, a title widget is added
 * first. Then one widget is added per section, in section order: text sections become text
 * widgets, while image and gallery sections become gallery widgets. Tapping a photo in a gallery
 * widget opens GalleryActivity with that widget's images. The toolbar's navigation button triggers
 * the activity's back handling, and the binding is dropped when the view is destroyed.
 */
package qualaza.lamborghini.features.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import qualaza.lamborghini.core.model.network.DiscoverMoreEntity
import qualaza.lamborghini.core.presentation.model.news.NewsGalleryUI
import qualaza.lamborghini.core.presentation.model.news.NewsTextUI
import qualaza.lamborghini.databinding.FragmentWidgetDetailBinding
import qualaza.lamborghini.features.memories.gallery.GalleryActivity
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import qualaza.lamborghini.widgets.GalleryWidgetView
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.widget_from_db.TextWidgetView
import qualaza.lamborghini.widgets.widget_from_db.TitleWidgetView

class WidgetDetailFragment : LamboFragment() {
    /**
     * Read from the arguments set in newInstance, so an instance the system recreates has them too.
     */
    private val widget: DiscoverMoreEntity? get() = arguments?.getParcelable(ARG_WIDGET)
    /**
     * An empty title is used when the argument is absent.
     */
    private val fragmentTitle: String get() = arguments?.getString(ARG_TITLE) ?: ""
    /**
     * Stays null when newInstance was given no header, and is passed on as is to the title widget.
     */
    private val headerTitle: String? get() = arguments?.getString(ARG_HEADER)
    private var _binding: FragmentWidgetDetailBinding? = null
    /**
     * Only usable between onCreateView and onDestroyView, and throws if read outside that span.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWidgetDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no widget argument, nothing is added to the layout, not even the title widget.
        widget?.let { setUpAllCarModels(it) }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setUpAllCarModels(dicoverMore: DiscoverMoreEntity) {
            // Widgets are appended to the layout, so the title always comes first and each section
            // follows in list order.
            binding.mainlayoutHomepage.addView(
                TitleWidgetView(requireContext()).apply {
                    setupView(fragmentTitle, headerTitle)
                }
            )
            // A null sections list adds only the title, and section types other than the three
            // matched below are skipped with no widget.
            dicoverMore.sections?.forEach { section ->
                when(section.type) {
                    "text" -> {
                        binding.mainlayoutHomepage.addView(
                            TextWidgetView(requireContext()).apply {
                                // The text widget gets empty strings for its first two fields and
                                // only the section's body and style.
                                setupView(
                                    NewsTextUI(
                                        "",
                                        "",
                                        section.body,
                                        section.style
                                    )
                                )
                            }
                        )
                    }
                    "image" -> {
                        binding.mainlayoutHomepage.addView(
                            GalleryWidgetView(requireContext()).apply {
                                setupView(NewsGalleryUI(
                                    style = section.style,
                                    galleryImages = section.image?.let {
                                        // A single image becomes a one-item photo list with 0 as
                                        // its second value. A missing image gives an empty list,
                                        // so the widget is still added.
                                        listOf(GalleryImage(it, 0, GalleryImageType.PHOTO))
                                    } ?: emptyList()
                                ), addPhoto = false, adapterOnClick = { item, idview, pos -> photoWidgetClick(item, idview, pos)
                                })
                            }
                        )
                    }
                    "gallery" -> {
                        binding.mainlayoutHomepage.addView(
                            GalleryWidgetView(requireContext()).apply {
                                setupView(
                                    NewsGalleryUI(
                                        style = section.style,
                                        galleryImages = section.gallery?.map {
                                            GalleryImage(
                                                it,
                                                0,
                                                GalleryImageType.PHOTO
                                            )
                                        }
                                    ), addPhoto = false,
                                    adapterOnClick = { item, idview, pos -> photoWidgetClick(item, idview, pos)
                                })
                            }
                        )
                    }
                }
            }
    }

    /**
     * Opens the gallery screen on the tapped position within the tapped widget's own list. For
     * example, tapping the third photo of a gallery section opens that section's images at
     * position 2.
     */
    private fun photoWidgetClick(item: List<GalleryImage>, idView: View, position: Int) {
        startActivity(
            GalleryActivity.newIntent(
                requireActivity(),
                item,
                position,
                isFromTicketFlow = false
            )
        )
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept alive while the fragment lives
     * on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_WIDGET = "widget"
        private const val ARG_TITLE = "title"
        private const val ARG_HEADER = "header"

        /**
         * Storing all three values in the arguments lets an instance the system recreates rebuild
         * the same page.
         */
        fun newInstance(discoverMore: DiscoverMoreEntity, title: String, header: String?): WidgetDetailFragment {
            return WidgetDetailFragment().apply {
                arguments = bundleOf(ARG_WIDGET to discoverMore, ARG_TITLE to title, ARG_HEADER to header)
            }
        }
    }
}
