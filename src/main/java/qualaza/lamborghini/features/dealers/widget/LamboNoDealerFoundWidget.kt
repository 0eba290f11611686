/*
 * Home-screen widget shown when no favourite dealer exists, with one button that leads to dealer
 * selection. The binding is inflated without attaching and added once in init. Each tap on the
 * button logs a select-content analytics event and then runs the caller's callback.
 */
package qualaza.lamborghini.features.dealers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.WidgetNoFavouriteDealerBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class LamboNoDealerFoundWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding: WidgetNoFavouriteDealerBinding = WidgetNoFavouriteDealerBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    init {
        addView(binding.root)
    }

    /**
     * This takes a Kotlin function type, so it is an overload rather than an override of
     * View.setOnClickListener. It binds the inner button, not the widget itself.
     */
    fun setOnClickListener(onClickListener: () -> Unit) {
        binding.btnOpenDealers.setOnClickListener {
            val tracker = hashMapOf<String, String>()
            tracker[FirebaseAnalytics.Param.ITEM_ID] = "widget/select_dealers"
            tracker[FirebaseAnalytics.Param.CONTENT_TYPE] = "widget_hp"
            FirebaseUtils.sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tracker)
            onClickListener.invoke()
        }
    }

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.NO_FAVOURITE_FOUND
    }
}
