/*
 * Shows the screen after a force-enrollment request succeeds, with a title, a confirmation button
 * and a background image chosen by car model. The view binding is created in onCreateView and used
 * by every later step. The activity-scoped EnrollmentViewModel supplies the owned car's model and
 * the flag that decides how the page closes. The background starts as a shimmer. Glide then loads
 * the remote image when a URL exists, and a bundled drawable is used when there is no URL or the
 * load fails.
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
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentSuccessBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

import timber.log.Timber

class ForceEnrollmentSuccessFragment : LamboFragment() {

  private lateinit var binding: FragmentForceEnrollmentSuccessBinding
  /**
   * Scoped to the activity, so other fragments of that activity share this instance.
   */
  private val enrollmentViewModel: EnrollmentViewModel by
  activityViewModels()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    setScreenView("enrollment", "request_success")
    binding = FragmentForceEnrollmentSuccessBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.ivToolbarIcon.setOnClickListener { closePage() }

    Timber.i("--- Background Image Popup "
    + getWidgetDynamicImageUrl(WidgetAppSection.FORCE_ENROLLMENT,
    WidgetDynamicImage.FORCE_ENROLLMENT_POPUP.imageName + getDynamicImageSuffix())
    )

    // The image name is the FORCE_ENROLLMENT_POPUP imageName plus the car suffix. For an Urus, for
    // example, that imageName is followed by "_urus".
    setMainImageBg(requireContext(),getWidgetDynamicImageUrl(WidgetAppSection.FORCE_ENROLLMENT,
    WidgetDynamicImage.FORCE_ENROLLMENT_POPUP.imageName + getDynamicImageSuffix()))

    binding.tvTitle.label = "force_enrollment_success"
    binding.btnGotIt.label = "ok_i_got_it"
      binding.btnGotIt.setOnClickListener { closePage() }
  }

  private fun closePage() {
      // go back up to dashboardConnectedFragment
      if (enrollmentViewModel.isDashboardForceEnrollment) {
          findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
      } else {
          requireActivity().finish()
      }
  }



  private fun setMainImageBg(
      context: Context,
      url: String?
  ) {
      binding.shBg.setShimmer(context.getLoadingShimmer())
      // The shimmer stays visible until one of the load paths hides it.
      if (url != null) loadDynamicContentImage(url) else loadStaticContentImage()
  }

  private fun loadDynamicContentImage(url: String) {
      Glide.with(this)
          .asBitmap()
          .load(url)
          .into(object : CustomTarget<Bitmap>() {
              override fun onResourceReady(
                  resource: Bitmap,
                  transition: Transition<in Bitmap>?
              ) {
                  with(binding) {
                      shBg.gone()
                      ivBg.show()
                      ivBg.background = BitmapDrawable(resources, resource)
                  }
              }

              // On failure, the bundled background replaces the shimmer, so a failed download
              // still ends the loading state.
              override fun onLoadFailed(errorDrawable: Drawable?) {
                  with(binding) {
                      shBg.gone()
                      ivBg.show()
                      ivBg.background = defaultBackgroundDrawable()
                  }
                  super.onLoadFailed(defaultBackgroundDrawable())
              }

              // The background is left as it was set when Glide clears the target.
              override fun onLoadCleared(placeholder: Drawable?) {
                 // Do nothing
              }
          })
  }

  private fun loadStaticContentImage() {
      with(binding) {
          shBg.gone()
          ivBg.show()
          ivBg.background = defaultBackgroundDrawable()
      }
  }

  private fun defaultBackgroundDrawable() = ContextCompat.getDrawable(requireContext(),R.drawable.force_enrollment_bg_success)

    /**
     * A null ownership, a null model, or any model other than Urus or Huracan falls back to
     * "_aventador".
     */
    private fun getDynamicImageSuffix() = when (enrollmentViewModel.ownership?.carModel) {
        CarModel.URUS -> "_urus"
        CarModel.HURACAN -> "_huracan"
        else -> "_aventador"
    }
}
