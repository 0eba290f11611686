/*
 * Home-screen widget that shows favourite dealers as a horizontally paging carousel and arranges
 * the appointment buttons around it. setDealers picks a layout from two inputs, whether there are
 * dealers and whether appointments are shown, and moves a divider guideline to match.
 * setOnAppointmentClickListener sends the same analytics event and runs the same callback for both
 * appointment buttons. Some views are nullable in the binding, so calls on them are skipped when
 * the layout lacks them.
 */
package qualaza.lamborghini.features.dealers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetFavouriteDealerBinding
import qualaza.lamborghini.features.dealers.adapter.DealersContactsAdapter
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration

class LamboFavouriteDealerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding: WidgetFavouriteDealerBinding = WidgetFavouriteDealerBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    private lateinit var itemsAdapter: DealersContactsAdapter

    init {
        // The binding was inflated without attaching, so it is added here as the widget's content
        // exactly once.
        addView(binding.root)
    }

    fun setDealers(list: List<DealerEntity>, showAppointment: Boolean, onClickListener: (DealerEntity) -> Unit) {
        // A new adapter is built and attached on every call, so an empty list clears the old
        // dealers.
        itemsAdapter = DealersContactsAdapter(list.toMutableList(), onClickListener)
        binding.rvFavourites.adapter = itemsAdapter
        if (list.isNotEmpty()) {
            if (!showAppointment) {
                // A guideline percent of 1.0 puts the divider at the far end, so the dealer list
                // has the whole span. With appointments, 0.65 places the divider at 65% and leaves
                // the rest for the appointment button.
                binding.guidelineDivider?.setGuidelinePercent(1.0f)
                binding.btnAppointments.gone()
            } else {
                binding.guidelineDivider?.setGuidelinePercent(0.65f)
                binding.btnAppointmentsWithoutDealer.gone()
                binding.btnAppointments.show()
            }

            binding.rvFavourites.apply {
                adapter = itemsAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // PagerSnapHelper sets an onFlingListener when attached, so a non-null listener
                // means an earlier call already attached it and the dot indicator. Attaching a
                // second snap helper would throw, and adding another decoration would draw a
                // second set of dots.
                if (onFlingListener == null) {
                    PagerSnapHelper().attachToRecyclerView(this)
                    val indicator = CirclePagerIndicatorDecoration()
                    addItemDecoration(indicator)
                }
            }

        } else if (showAppointment) {
            // With no dealers, the divider moves almost to the start (1% in) and only the
            // no-dealer appointment button is shown.
            binding.guidelineDivider?.setGuidelinePercent(0.01f)
            binding.btnAppointments.gone()
            binding.btnAppointments.requestLayout()
            binding.btnAppointmentsWithoutDealer.show()
        } else {
            // Neither dealers nor appointments: both the appointment button and its background are
            // hidden.
            binding.btnAppointments.gone()
            binding.bookAppointmentBgWithoutDealer?.gone()
        }
    }


    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.FAVOURITE_DEALER
    }

    fun setOnAppointmentClickListener(onClickListener: () -> Unit) {
        binding.btnAppointments.setOnClickListener {
            // Both buttons send identical event parameters before running the callback.
            val tracker = hashMapOf<String, String>()
            tracker[FirebaseAnalytics.Param.ITEM_ID] = "widget/appointments"
            tracker[FirebaseAnalytics.Param.CONTENT_TYPE] = "widget_hp"
            FirebaseUtils.sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tracker)
            onClickListener.invoke()
        }
        binding.btnAppointmentsWithoutDealer.setOnClickListener {
            val tracker = hashMapOf<String, String>()
            tracker[FirebaseAnalytics.Param.ITEM_ID] = "widget/appointments"
            tracker[FirebaseAnalytics.Param.CONTENT_TYPE] = "widget_hp"
            FirebaseUtils.sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tracker)
            onClickListener.invoke()
        }
    }

    /**
     * Only the no-dealer background is changed. A null URL falls back to the bundled gold
     * drawable.
     */
    fun setBookAppointmentBackground(imgUrl: String?) {
        if (imgUrl != null) {
            binding.bookAppointmentBgWithoutDealer?.resourceUrl = imgUrl
        } else {
            binding.bookAppointmentBgWithoutDealer?.setBackgroundResource(R.drawable.bg_gold_appointment)
        }
    }

    /**
     * Applies the same drawable to both backgrounds, the one with dealers and the one without.
     */
    fun setBookAppointmentStaticBackground(drawable: Int) {
        binding.bookAppointmentBgWithoutDealer?.setBackgroundResource(drawable)
        binding.bookAppointmentBg?.setBackgroundResource(drawable)
    }

}
