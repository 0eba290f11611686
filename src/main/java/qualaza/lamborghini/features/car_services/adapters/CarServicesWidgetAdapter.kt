/*
 * Shows three kinds of car-service banners (forced enrollment, marketplace renewal and La Prima)
 * in one RecyclerView, all inflated from the same ItemCarServiceWidgetBinding layout. Each kind is
 * replaced as a whole through its update method, which then re-sorts the entire list and rebinds
 * every row. The view-type integers 0, 1 and 2 tie getItemViewType, onCreateViewHolder and
 * onBindViewHolder together. Click listeners read the callback fields at click time, so a callback
 * set after binding still takes effect. Forced enrollment backgrounds load through Glide, and the
 * pending target is kept in the root view's tag so a recycled row can cancel it.
 */
package qualaza.lamborghini.features.car_services.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemCarServiceWidgetBinding
import qualaza.lamborghini.features.car_services.models.CarServiceItem
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentItem
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.car_services.models.LaPrimaCallback
import qualaza.lamborghini.features.car_services.models.LaPrimaItem
import qualaza.lamborghini.features.car_services.models.MarketplaceCallback
import qualaza.lamborghini.features.car_services.models.MarketplaceItem
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import timber.log.Timber
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus

class CarServicesWidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  
  /**
   * These stay null until their setters are called. Until then, clicks pass through the safe calls
   * and do nothing.
   */
  private var forcedEnrollmentCallback: ForcedEnrollmentCallback? = null
  private var laPrimaCallback: LaPrimaCallback? = null
  private var marketplaceCallback: MarketplaceCallback? = null
  
  /**
   * This list is replaced, never mutated in place. Its order is always the one produced by
   * sortBannersAndNotifyDataChanged.
   */
  private var items: List<CarServiceItem> = emptyList()
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = ItemCarServiceWidgetBinding.inflate(inflater, parent, false)
    
    // All three holders wrap the same layout. RecyclerView only reuses a holder for its own view
    // type, so a holder always rebinds the same kind of item.
    return when (viewType) {
      0 -> ForcedEnrollmentItemViewHolder(binding)
      1 -> MarketplaceItemViewHolder(binding)
      else -> LaPrimaItemViewHolder(binding)
    }
  }
  
  /**
   * The casts depend on items holding only these three types. Any item that is neither
   * ForcedEnrollmentItem nor MarketplaceItem is cast to LaPrimaItem.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      0 -> (holder as ForcedEnrollmentItemViewHolder).bind(items[position] as ForcedEnrollmentItem)
      1 -> (holder as MarketplaceItemViewHolder).bind(items[position] as MarketplaceItem)
      else -> (holder as LaPrimaItemViewHolder).bind(items[position] as LaPrimaItem)
    }
  }
  
  /**
   * The numbers here must match the branches in onCreateViewHolder and onBindViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when {
      item is ForcedEnrollmentItem -> 0
      item is MarketplaceItem -> 1
      else -> 2
    }
  }
  
  override fun getItemCount() = items.size
  
  /**
   * Returns the adapter itself so the setters and update methods can be chained.
   */
  fun setForcedEnrollmentCallback(callback: ForcedEnrollmentCallback): CarServicesWidgetAdapter {
    this.forcedEnrollmentCallback = callback
    return this
  }
  
  fun setMarketplaceCallback(callback: MarketplaceCallback): CarServicesWidgetAdapter {
    this.marketplaceCallback = callback
    return this
  }
  
  fun setLaPrimaCallback(callback: LaPrimaCallback): CarServicesWidgetAdapter {
    this.laPrimaCallback = callback
    return this
  }
  
  /**
   * Drops every existing forced enrollment item and appends the new ones, leaving the other kinds
   * untouched. Passing an empty list removes this kind entirely.
   */
  fun updateForcedEnrollmentItems(newItems: List<ForcedEnrollmentItem>): CarServicesWidgetAdapter {
    this.items = this.items.filter { it !is ForcedEnrollmentItem } + newItems
    sortBannersAndNotifyDataChanged()
    return this
  }
  
  fun updateMarketplaceItems(newItems: List<MarketplaceItem>): CarServicesWidgetAdapter {
    this.items = this.items.filter { it !is MarketplaceItem } + newItems
    sortBannersAndNotifyDataChanged()
    return this
  }
  
  fun updateLaPrimaItems(newItems: List<LaPrimaItem>): CarServicesWidgetAdapter {
    this.items = this.items.filter { it !is LaPrimaItem } + newItems
    sortBannersAndNotifyDataChanged()
    return this
  }
  
  /**
   * The final order is all marketplace items, then forced enrollment items, then La Prima items.
   */
  private fun sortBannersAndNotifyDataChanged() {
    val resultItems = mutableListOf<CarServiceItem>()
    
    // sortedBy puts false before true, and reversed then puts VTS items first. reversed also flips
    // the order among equal keys. For example, [A no-VTS, B VTS, C VTS] becomes [A, B, C] and then
    // [C, B, A].
    items.filterIsInstance<MarketplaceItem>()
        .sortedBy { it.transaction.hasVTSService() }.reversed()
        .let { resultItems.addAll(it) }
    
    // These are successive stable sorts, so each later step decides the main order and earlier
    // steps only break its ties. The result is: favorite orders, favorite purchases, non-favorite
    // orders, then non-favorite purchases. Within each group, items run by startDate descending,
    // and ties fall back to VIN, or order number when there is no vehicle, descending. Any status
    // other than ORDER lands in the purchase side of the partition.
    items.asSequence()
        .filterIsInstance<ForcedEnrollmentItem>()
        .let { item ->
          item.sortedByDescending { it.ownership.vehicle?.vin ?: it.ownership.orderNumber }
        }.let { item -> // most recent first
          item.sortedByDescending { it.ownership.startDate }
        }.partition { item ->
          item.ownership.status == OwnershipStatus.ORDER
        }.let { (order, purchase) ->
          (order + purchase) // orders before purchases
        }
        .let { item ->
          item.sortedBy { !it.ownership.isFavorite }
        }.let { item ->
          item.sortedBy { it.ownership.status != OwnershipStatus.ORDER && !it.ownership.isFavorite }
        }.let { resultItems.addAll(it) }
    
    // La Prima items keep the order they arrived in.
    items.filterIsInstance<LaPrimaItem>().let { resultItems.addAll(it) }
    
    items = resultItems
    // There is no diffing, so every visible row is rebound after any update.
    notifyDataSetChanged()
  }
  
  /**
   * Shows the loading shimmer first, then cancels a Glide load still pending for this recycled row
   * so a late result cannot overwrite the new one. A request that has already completed is left
   * alone. A null url skips the network and shows the static background right away.
   */
  fun setForceEnrollmentBackgroundImage(
      itemCarServiceWidgetBinding: ItemCarServiceWidgetBinding,
      context: Context,
      url: String?,
  ) {
    itemCarServiceWidgetBinding.shImageBg.setShimmer(context.getLoadingShimmer())
    (itemCarServiceWidgetBinding.root.tag as? CustomTarget<*>)
        ?.takeIf { it.request?.isComplete == false }
        ?.let { Glide.with(itemCarServiceWidgetBinding.root.context).clear(it) }
    if (url != null) loadDynamicContentImage(url, itemCarServiceWidgetBinding)
    else loadStaticContentImage(itemCarServiceWidgetBinding)
  }
  
  private fun loadDynamicContentImage(
      url: String,
      itemCarServiceWidgetBinding: ItemCarServiceWidgetBinding,
  ) {
    // The target is stored in the root tag so the next call on this view can find and clear it.
    // Success and failure both hide the shimmer and reveal the main container, so the row never
    // stays in the loading state.
    itemCarServiceWidgetBinding.root.tag = Glide.with(itemCarServiceWidgetBinding.root.context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
      override fun onResourceReady(
          resource: Bitmap, transition: Transition<in Bitmap>?,
      ) {
        itemCarServiceWidgetBinding.shImageBg.gone()
        itemCarServiceWidgetBinding.clMainContainer.show()
        itemCarServiceWidgetBinding.imgBackground.setImageBitmap(resource)
      }
      
      override fun onLoadFailed(errorDrawable: Drawable?) {
        itemCarServiceWidgetBinding.shImageBg.gone()
        itemCarServiceWidgetBinding.clMainContainer.show()
        itemCarServiceWidgetBinding.imgBackground.setImageDrawable(
            ContextCompat.getDrawable(
                itemCarServiceWidgetBinding.root.context, R.drawable.forced_enrollment_background,
            ),
        )
        super.onLoadFailed(ContextCompat.getDrawable(itemCarServiceWidgetBinding.root.context, R.drawable.forced_enrollment_background))
      }
      
      override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing
      }
    })
  }
  
  /**
   * Leaves the row in the same state as a failed dynamic load.
   */
  private fun loadStaticContentImage(itemCarServiceWidgetBinding: ItemCarServiceWidgetBinding) {
    itemCarServiceWidgetBinding.shImageBg.gone()
    itemCarServiceWidgetBinding.clMainContainer.show()
    itemCarServiceWidgetBinding.imgBackground.setImageDrawable(
        ContextCompat.getDrawable(
            itemCarServiceWidgetBinding.root.context, R.drawable.forced_enrollment_background,
        ),
    )
  }
  
  /**
   * Only URUS and HURACAN get their own suffix; every other model falls back to the aventador
   * image. For example, a URUS ownership requests the FORCE_ENROLLMENT_BANNER imageName followed
   * by "_urus".
   */
  private fun getDynamicImageSuffix(carModel: CarModel): String {
    return when (carModel) {
      CarModel.URUS -> "_urus"
      CarModel.HURACAN -> "_huracan"
      else -> "_aventador"
    }
  }
  
  inner class ForcedEnrollmentItemViewHolder(private val binding: ItemCarServiceWidgetBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ForcedEnrollmentItem) {
      // Set background and styling
      binding.darkeningLayer.alpha = 0.5f
      
      // Builds the same URL as the next call, only for logging.
      Timber.i("--- Background Image Banner ${getWidgetDynamicImageUrl(WidgetAppSection.FORCE_ENROLLMENT, WidgetDynamicImage.FORCE_ENROLLMENT_BANNER.imageName + getDynamicImageSuffix(item.ownership.carModel))}")
      setForceEnrollmentBackgroundImage(
          binding,
          binding.root.context,
          getWidgetDynamicImageUrl(WidgetAppSection.FORCE_ENROLLMENT, WidgetDynamicImage.FORCE_ENROLLMENT_BANNER.imageName + getDynamicImageSuffix(item.ownership.carModel)),
      )
      
      // The listener is replaced on every bind, so rebinding never stacks handlers. States other
      // than the two listed give the button no action.
      binding.button.setOnClickListener {
        when (item.state) {
          ForcedEnrollmentState.CAN_BE_REQUESTED -> forcedEnrollmentCallback?.onEnrollmentRequested(item.ownership)
          ForcedEnrollmentState.ALREADY_REQUESTED -> forcedEnrollmentCallback?.onDiscoverMoreClicked(item.ownership)
          else -> {
            // do nothing
          }
        }
      }
      
      // Handle close button
      if (item.showCarModel) {
        // Visibility follows item.showCarModel. gone() hides the button and frees its space.
        binding.btnClose.show()
        binding.btnClose.setOnClickListener {
          forcedEnrollmentCallback?.onCloseClicked(item.ownership)
        }
      } else {
        binding.btnClose.gone()
      }
      
      
      // Set car model
      val carModel = item.ownership.vehicle?.model ?: ""
      // Falls back to the translated "lamborghini_connect" text when the model is missing or
      // equals the translated "unknown_car" text.
      binding.carModel.label = if (carModel.isEmpty() || carModel == "unknown_car".translateKey()) "lamborghini_connect".translateKey() else carModel
      
      // Handle different states
      when (item.state) {
        ForcedEnrollmentState.CAN_BE_REQUESTED -> {
          binding.title.label = "force_enrollment_widget_title"
          // show() is needed because a recycled holder may have hidden the subtitle in an
          // ALREADY_REQUESTED bind.
          binding.subtitle.show()
          binding.subtitle.label = "force_enrollment_widget_description"
          binding.button.label = "force_enrollment_request"
        }
        
        ForcedEnrollmentState.ALREADY_REQUESTED -> {
          binding.title.label = "force_enrollment_widget_title_requested"
          binding.subtitle.gone()
          binding.button.label = "force_enrollment_discover_more"
        }
        
        else -> {
          // do nothing
        }
      }
    }
  }
  
  inner class MarketplaceItemViewHolder(private val binding: ItemCarServiceWidgetBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MarketplaceItem) {
      // Set background and styling
      binding.darkeningLayer.alpha = 0.7f
      
      // VTS-only transactions show the product image with a generic placeholder. Others request a
      // model-specific homepage image for the model year, using the model's marketplace drawable
      // for both loading and error.
      if (item.transaction.hasOnlyVTS()) {
        val placeholderDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.product_default)
        binding.imgBackground.loadingDrawable = placeholderDrawable
        binding.imgBackground.errorDrawable = placeholderDrawable
        binding.imgBackground.resourceUrl = item.transaction.productImg
      } else {
        val placeholderDrawable = ContextCompat.getDrawable(itemView.context, item.transaction.carModel.marketPlaceImage)
        binding.imgBackground.loadingDrawable = placeholderDrawable
        binding.imgBackground.errorDrawable = placeholderDrawable
        binding.imgBackground.resourceUrl = getWidgetDynamicImageUrl(WidgetAppSection.HOMEPAGE, item.transaction.carModel.marketPlaceWidgetImage, item.transaction.modelYear)
      }
      
      // Uses setText with the vehicle name, unlike the key-based label assignments.
      binding.carModel.setText(item.transaction.vehicleName)
      
      // Handle different expiry states
      when (item.transaction.status) {
        TransactionStatus.EXPIRING -> {
          if (item.transaction.hasOnlyVTS()) {
            binding.title.label = "marketplace_widget_vts_title_expiring"
            binding.subtitle.label = "marketplace_widget_subtitle_vts"
          } else {
            binding.title.label = "marketplace_widget_title_expiring"
            binding.subtitle.label = "marketplace_widget_subtitle_new"
          }
        }
        
        TransactionStatus.EXPIRED -> {
          if (item.transaction.hasOnlyVTS()) {
            binding.title.label = "marketplace_widget_vts_title_expired"
            binding.subtitle.label = "marketplace_widget_subtitle_vts"
          } else {
              binding.title.label = "marketplace_widget_title_expired"
              binding.subtitle.label = "marketplace_widget_subtitle_new"
            }
        }
        
        else -> {
          // do nothing
        }
      }
      // The same renewal label and action apply whatever the status.
      binding.button.label = "renew_it_now"
      binding.button.setOnClickListener {
        marketplaceCallback?.onRenewNowClicked(item.transaction)
      }

      // Handle close button
      if (item.showCloseButton) {
        binding.btnClose.show()
        binding.btnClose.setOnClickListener {
          // A transaction without a VIN reports an empty string to the callback.
          marketplaceCallback?.onCloseClicked(item.transaction.vin ?: "")
        }
      } else {
        binding.btnClose.gone()
      }
    }
  }
  
  inner class LaPrimaItemViewHolder(private val binding: ItemCarServiceWidgetBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: LaPrimaItem) {
      // Set background and styling
      binding.btnClose.gone()
      binding.darkeningLayer.alpha = 0.5f
      
      // Set background image
      binding.imgBackground.setImageDrawable(
          ResourcesCompat.getDrawable(
              binding.root.resources,
              R.drawable.la_prima_background,
              binding.root.context.theme,
          ),
      )
      
      // Every La Prima item leads to the same discover action, with its ownership passed along.
      binding.button.setOnClickListener {
        laPrimaCallback?.onDiscoverMoreClicked(item.ownership)
      }
      
      // Set car model
      binding.carModel.label = item.ownership.vehicle?.model.takeIf { !it.isNullOrEmpty() } ?: "la_prima"
      
      // Set content
      binding.title.setFontFamily(R.font.roboto_regular).setText(HtmlCompat.fromHtml("la_prima_widget_title_bold".translateKey(), HtmlCompat.FROM_HTML_MODE_LEGACY))
      // The title above is set as HTML-parsed translated text in a regular font. The subtitle and
      // button use plain keys.
      binding.subtitle.label = "la_prima_widget_description"
      binding.button.label = "la_prima_discover_more"
    }
  }
}
