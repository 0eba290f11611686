/*
 * Builds a screen about requesting forced enrollment: it sets text keys on the layout's widgets,
 * loads images chosen by the car model, and shows either a "next" button or a "cancel request"
 * button. An optional "forceEnrollmentState" extra from the hosting activity's intent is first
 * copied into the activity-scoped EnrollmentViewModel, and that state then decides which button
 * container is visible. The header background goes through Glide, showing a shimmer until the
 * bitmap arrives or a bundled drawable replaces it on failure or when no URL is given. A scroll
 * listener stores the scroll offset and recolors the toolbar from it.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentRequestBinding
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ForceEnrollmentRequestFragment : Hilt_ForceEnrollmentRequestFragment() {
    /**
     * Assigned in onCreateView, so any use before that callback throws for an uninitialized
     * lateinit.
     */
    private lateinit var binding: FragmentForceEnrollmentRequestBinding
    /**
     * Scoped to the activity, so the state written here is still there for the fragments reached
     * through the navigation actions below.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    /**
     * Last vertical scroll offset seen. It starts at 0, so the toolbar starts transparent.
     */
    private var scrollY = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("enrollment", "detail")
        binding = FragmentForceEnrollmentRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finishes the whole activity instead of popping this fragment off the navigation stack.
        binding.ivToolbarIcon.setOnClickListener { requireActivity().finish() }

        binding.tvToolbarTitle.label = "lamborghini_connect"
        binding.tvMainTitle.label = "discover_fe_title_header"
        binding.tvForceEnrollmentInfo.label = "discover_fe_top_description"

        binding.contentFirstTextWidget.apply {
            setContentTitle("connect_with_your_lamborghini")
            setContentFirstDescription("force_enrollment_request_description")
        }

        binding.contentFirstImageWidget.apply {
            setContentTitle("discover_fe_middle_title")
            setContentImage(
                requireContext(),
                getWidgetDynamicImageUrl(
                    WidgetAppSection.FORCE_ENROLLMENT,
                    WidgetDynamicImage.FORCE_ENROLLMENT_DETAIL1.imageName + getDynamicImageSuffix()
                ),
                R.drawable.force_enrollment_first_content_image
            )
            setContentDescription("discover_fe_middle_description")
        }

        // Must run before the check at 112. If the extra is missing or blank, the view model keeps
        // whatever state it already held.
        requireActivity().intent.getStringExtra("forceEnrollmentState")?.let {
            if (it.isNotBlank()) {
                enrollmentViewModel.forceEnrollmentState = ForcedEnrollmentState.getByValue(it)
            }
        }

        binding.contentSecondImageWidget.apply {
            setContentTitle("discover_fe_bottom_title")
            setContentImage(
                requireContext(),
                getWidgetDynamicImageUrl(
                    WidgetAppSection.FORCE_ENROLLMENT,
                    WidgetDynamicImage.FORCE_ENROLLMENT_DETAIL2.imageName + getDynamicImageSuffix()
                ),
                R.drawable.force_enrollment_second_content_image
            )
            setContentDescription("discover_fe_bottom_description")
        }

        binding.btnBottomNext.label = "next"
        binding.btnCancelRequest.label = "force_enrollment_cancel_request"


        // A null URL from getWidgetDynamicImageUrl takes the static-drawable path in
        // setMainImageBg.
        setMainImageBg(
            requireContext(),
            getWidgetDynamicImageUrl(
                WidgetAppSection.FORCE_ENROLLMENT,
                WidgetDynamicImage.FORCE_ENROLLMENT_HEADER.imageName + getDynamicImageSuffix()
            )
        )
        Timber.i("--- Background Image Header ${getWidgetDynamicImageUrl(
            WidgetAppSection.FORCE_ENROLLMENT,
            WidgetDynamicImage.FORCE_ENROLLMENT_HEADER.imageName + getDynamicImageSuffix()
        )}")


        // Only CAN_BE_REQUESTED shows the "next" container. Every other state, including one the
        // view model held before this screen, shows the cancel container.
        if (enrollmentViewModel.forceEnrollmentState == ForcedEnrollmentState.CAN_BE_REQUESTED) {
            binding.clBottomCancelButtonContainer.gone()
            binding.clBottomButtonContainer.show()
        } else {
            binding.clBottomCancelButtonContainer.show()
            binding.clBottomButtonContainer.gone()
        }

        binding.btnCancelRequest.setOnClickListener {
            findNavController().navigate(
                ForceEnrollmentRequestFragmentDirections.actionForceEnrollmentRequestFragmentToForceEnrollmentCancelRequestVerificationFragment()
            )
        }
        binding.btnBottomNext.setOnClickListener {
            FirebaseUtils.sendDynamicAction("enrollment/detail_next")
            findNavController().navigate(
                ForceEnrollmentRequestFragmentDirections.actionForceEnrollmentRequestFragmentToForceEnrollmentFragment()
            )
        }

        // Called once here so the toolbar color matches the current offset before any scroll event
        // fires.
        setToolBarBackground()

        // The lambda's scrollY parameter shadows the field, which is why the assignment names
        // this.scrollY.
        binding.nestedScrollViewMain.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            this.scrollY = scrollY
            setToolBarBackground()
        }
    }

    /**
     * Appended to each image name so the URL is specific to the model. For example, URUS plus the
     * FORCE_ENROLLMENT_HEADER name ends in "_urus". A null ownership or any model other than URUS
     * or HURACAN falls back to "_aventador".
     */
    private fun getDynamicImageSuffix(): String {
        return when (enrollmentViewModel.ownership?.carModel) {
            CarModel.URUS -> "_urus"
            CarModel.HURACAN -> "_huracan"
            else -> "_aventador"
        }
    }

    // Toolbar becomes opaque once the content has scrolled past the threshold
    private fun setToolBarBackground() {
        // Strictly greater than 70. An offset of 71 gives black, while 70 or less stays
        // transparent.
        binding.clToolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (scrollY > 70) R.color.black else android.R.color.transparent
            )
        )
    }

    /**
     * The shimmer is attached before loading starts. Both branches below later hide it and show
     * the image view.
     */
    private fun setMainImageBg(context: Context, url: String?) {
        binding.shMainImageBg.setShimmer(context.getLoadingShimmer())
        if (url != null) {
            loadDynamicContentImage(url)
        } else {
            loadStaticContentImage()
        }
    }

    private fun loadDynamicContentImage(url: String) {
        // Bound to this fragment through Glide.with(this), so the request follows the fragment's
        // lifecycle. The bitmap is set as the view's background, not its image source.
        Glide.with(this).asBitmap()
            .load(url).into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.shMainImageBg.gone()
                        binding.ivMainImageBg.show()
                        binding.ivMainImageBg.background =
                            BitmapDrawable(resources, resource)
                    }

                    // Uses the bundled header drawable instead of Glide's error drawable and
                    // passes that same drawable to the superclass callback.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.shMainImageBg.gone()
                        binding.ivMainImageBg.show()
                        binding.ivMainImageBg.background = defaultHeaderBackgroundDrawable()
                        super.onLoadFailed(defaultHeaderBackgroundDrawable())
                    }

                    // Left empty, so clearing the request does not remove the background that was
                    // already set.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
    }

    /**
     * Same visibility switch as the Glide callbacks but with no network request, used when no URL
     * was produced.
     */
    private fun loadStaticContentImage() {
        binding.shMainImageBg.gone()
        binding.ivMainImageBg.show()
        binding.ivMainImageBg.background = defaultHeaderBackgroundDrawable()
    }

    /**
     * Creates a new drawable from the resource on each call and needs the fragment to be attached
     * to a context.
     */
    private fun defaultHeaderBackgroundDrawable() = ContextCompat.getDrawable(
        requireContext(), R.drawable.force_enrollment_bg_request
    )

}
