/*
 * Shows one tutorial page of a changelog. The page is built from a Section passed in through the
 * fragment arguments by newInstance. onViewCreated fills in the title and subtitle, then picks one
 * of two layouts by page type. Bullet pages fill a list through TutorialBulletsAdapter. Every
 * other type loads section.image with Glide while a shimmer plays, and adds a play button for
 * video pages. When the load succeeds or fails, the shimmer is hidden and the text and background
 * are shown. onDestroyView cancels the Glide request and drops the adapter before releasing the
 * binding.
 */
package qualaza.lamborghini.features.changelogs.tutorial

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.Shimmer
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.ChangeLogPageType
import qualaza.lamborghini.core.model.network.PaddingType
import qualaza.lamborghini.core.model.network.Section
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentTutorialChangelogsBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class TutorialChangelogsFragment : LamboFragment() {

    private var _binding: FragmentTutorialChangelogsBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView. Reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * These are read from the arguments that newInstance sets, so a re-created page keeps them. If
     * section is null, onViewCreated leaves the layout exactly as inflated.
     */
    private val changelogId get() = arguments?.getInt("changelogId") ?: 0
    private val position get() = arguments?.getInt("position") ?: 0
    private val section: Section? get() = arguments?.getParcelable("section")
    /**
     * Created only on bullet pages and cleared in onDestroyView.
     */
    private var adapterTutorial: TutorialBulletsAdapter? = null

    /**
     * The shimmer is built once per fragment and attached to shimmerLay only on image and video
     * pages. It fades alpha from 0.9 to 0.6, sweeping left to right every 1800 ms, and starts on
     * its own.
     */
    private val shimmer = Shimmer.AlphaHighlightBuilder()
        .setDuration(1800)
        .setBaseAlpha(0.9f)
        .setHighlightAlpha(0.6f)
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen name includes the changelog and page index. For example, changelogId 7 at
        // position 2 is reported as "changelog_tutorial_7_2".
        setScreenView("changelog", "changelog_tutorial_${changelogId}_${position}")
        _binding = FragmentTutorialChangelogsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        section?.let {
            binding.txtTitle.text = it.title
            binding.txtTitle.setTextColor(ContextCompat.getColor(requireContext(), it.textColor))

            binding.txtDescription.text = it.subtitle
            binding.txtDescription.setTextColor(ContextCompat.getColor(requireContext(), it.textColor))

            // Only BULLET_POINTS takes the list layout. VIDEO and every other type go through the
            // image path.
            if (ChangeLogPageType.getType(it.pageType) == ChangeLogPageType.BULLET_POINTS) {
                createViewBullets(it)
            } else {
                createViewImageVideo(it)
            }
        }
    }

    /**
     * Loads section.image into the image view with the disk cache enabled. The listener decides
     * when the text and background appear.
     */
    private fun createViewImageVideo(section: Section) {
        binding.image.visibility = View.VISIBLE
        binding.shimmerLay.setShimmer(shimmer)
        Glide.with(this)
            .asDrawable()
            .load(section.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                // Runs when the drawable is ready. It swaps the shimmer for the title, the
                // subtitle (hidden when empty) and the section background.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.shimmerLay.gone()
                    binding.txtTitle.show()
                    binding.txtDescription.show()
                    binding.txtDescription.visibility =
                        if (section.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.layMain.setBackgroundResource(section.sectionBackground)
                    // An animated GIF is started here so that it plays once it is delivered.
                    if (resource is GifDrawable) {
                        resource.start()
                    }
                    // Returning false lets Glide still place the drawable into binding.image
                    // itself.
                    return false
                }

                // On failure the page shows the same text and background as on success, just
                // without an image, so it never stays on the shimmer.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.shimmerLay.gone()
                    binding.txtTitle.show()
                    binding.txtDescription.show()
                    binding.txtDescription.visibility =
                        if (section.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.layMain.setBackgroundResource(section.sectionBackground)
                    return false
                }
            })
            .into(binding.image)

        // Video pages get a bottom margin of space_40 and CENTER_INSIDE scaling. For other pages
        // the padding field sets the margin, and a padding value other than ANCHOR or MARGIN keeps
        // the inflated margin.
        if (ChangeLogPageType.getType(section.pageType) == ChangeLogPageType.VIDEO) {
            val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin =
                requireContext().resources.getDimension(R.dimen.space_40).toInt()
            binding.image.layoutParams = params
            binding.image.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else if (section.padding == PaddingType.ANCHOR.value) {
            val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            binding.image.layoutParams = params
        } else if (section.padding == PaddingType.MARGIN.value) {
            val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin =
                -1 * resources.getDimension(R.dimen.space_150).toInt()
            binding.image.layoutParams = params
        }
        binding.playVideo.visibility =
            if (ChangeLogPageType.getType(section.pageType) == ChangeLogPageType.VIDEO)
                View.VISIBLE
            else View.GONE
        binding.listBullets.visibility = View.GONE
        // Opens section.video through FileUtils, passing an empty string when the section has no
        // video.
        binding.playVideo.setOnClickListener {
            FileUtils.openVideo(requireContext(), section.video ?: "")
        }
    }

    /**
     * Bullet pages have no load to wait for, so the shimmer is hidden and the background is set
     * right away.
     */
    private fun createViewBullets(section: Section) {
        binding.shimmerLay.gone()
        binding.layMain.setBackgroundResource(section.sectionBackground)
        binding.txtDescription.visibility =
            if (section.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.image.visibility = View.GONE
        adapterTutorial = TutorialBulletsAdapter(requireContext())
        binding.listBullets.adapter = adapterTutorial
        binding.listBullets.visibility = View.VISIBLE
        // The layout manager is set before the items arrive, so the list lays out once the adapter
        // is filled on the next line.
        binding.listBullets.layoutManager = LinearLayoutManager(requireActivity())
        adapterTutorial?.updateAdapter(section.bulletPoints)
    }

    override fun onDestroyView() {
        // The Glide request is cleared while the binding still holds the view. After _binding is
        // set to null, the listener could no longer reach the views.
        Glide.with(this).clear(binding.image)
        super.onDestroyView()
        adapterTutorial = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        this._binding = null
    }

    companion object {
        /**
         * Puts the values into the arguments of a new instance, so onCreateView and a re-created
         * instance read the same ones.
         */
        fun newInstance(section: Section, changelogId: Int, position: Int) =
            TutorialChangelogsFragment().apply {
                arguments = bundleOf("section" to section, "changelogId" to changelogId, "position" to position)
            }
    }
}
