/*
 * A home-screen widget view that inflates its own layout, loads a dynamic background image, and
 * shows virtual cars in a horizontal list that snaps one page at a time. setVirtualCars must run
 * first: each call builds a new adapter and stores it. updateSendToDealerBtn and recreate act only
 * on that stored adapter, so they do nothing before it exists. The online flag drives two things:
 * the container's background drawable here, and the per-item rendering inside the adapter.
 */
package qualaza.lamborghini.widgets.virtualcar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetVirtualCarBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.DotsPagerDecoration

class VirtualCarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot false and then attached by addView in init, so the root is added
     * exactly once.
     */
    private val binding: WidgetVirtualCarBinding =
        WidgetVirtualCarBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Stays null until setVirtualCars runs; the update methods skip all their work while it is
     * null.
     */
    private var itemsAdapter: VirtualCarWidgetAdapter? = null

    init {
        addView(binding.root)
        binding.imgBg.resourceUrl = (
            getWidgetDynamicImageUrl(
                appSection = WidgetAppSection.HOMEPAGE,
                widgetImage = WidgetDynamicImage.WIDGET_TURN_YOUR_DREAMS_INTO_REALITY,
            )
        )
    }

    override fun getWidgetType(): HomeWidgetType = HomeWidgetType.VIRTUAL_CAR

    fun setVirtualCars(
        list: List<VirtualCarEntity>,
        onClickListener: (VirtualCarEntity) -> Unit,
        onRecapClickListener: (VirtualCarEntity) -> Unit,
        shouldShowSendToDealer: Boolean,
        isOnline: Boolean
    ) {
        // The existing LayoutParams object is changed in place. With an empty list the car list is
        // hidden and the background image is pinned to the space_90 height; otherwise the image
        // wraps its content.
        val params = binding.imgBg.layoutParams
        if (list.isEmpty()) {
            binding.rvVirtualCars.gone()
            params.height = context.resources.getDimension(R.dimen.space_90).toInt()
        } else {
            binding.rvVirtualCars.show()
            params.height = LayoutParams.WRAP_CONTENT
        }
        // Each call replaces any earlier adapter. isOnline is set after construction because the
        // constructor has no parameter for it.
        itemsAdapter = VirtualCarWidgetAdapter(
            virtualCarList = list,
            onSendClickListener = onClickListener,
            onRecapClickListener = onRecapClickListener,
            showSendToDealer = shouldShowSendToDealer
        ).apply {
            this.isOnline = isOnline
        }
        binding.clVirtualCarContainer.background =
            if (isOnline) ContextCompat.getDrawable(context, R.drawable.rectangle_radius_yellow)
            else ContextCompat.getDrawable(context, R.drawable.rectangle_radius_offline)
        binding.rvVirtualCars.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // PagerSnapHelper.attachToRecyclerView installs itself as the fling listener and throws if
        // one is already set. A non-null listener therefore means an earlier call already attached
        // it, and this check also keeps repeated calls from stacking extra dot decorations.
        if (binding.rvVirtualCars.onFlingListener == null) { // only add the snap helper if not present
            val snapHelper: SnapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.rvVirtualCars)
            binding.rvVirtualCars.addItemDecoration(DotsPagerDecoration())
        }
    }

    /**
     * A full rebind is needed because the visibility of the send controls is computed inside each
     * item's bind.
     */
    fun updateSendToDealerBtn(shouldShowSendToDealer: Boolean) {
        itemsAdapter?.let {
            it.shouldShowSendToDealer = shouldShowSendToDealer
            it.notifyDataSetChanged()
        }
    }

    /**
     * The background is switched only when an adapter exists; before setVirtualCars this leaves
     * the view unchanged.
     */
    fun recreate(isOnline: Boolean) {
        itemsAdapter?.let {
            it.isOnline = isOnline
            binding.clVirtualCarContainer.background =
                if (isOnline) ContextCompat.getDrawable(context, R.drawable.rectangle_radius_yellow)
                else ContextCompat.getDrawable(context, R.drawable.rectangle_radius_offline)
            it.notifyDataSetChanged()
        }
    }

    fun setOnPlusClickListener(onClickListener: () -> Unit) {
        binding.layoutMain.setOnClickListener { onClickListener() }
    }
}
