/*
 * A list row view that shows one favourite place and forwards the user's taps to a
 * FavouriteListener. Each constructor inflates the row layout, and init then binds child views,
 * fills the texts from the model and wires the click handlers. Tapping the title or description
 * passes the place on to start navigation. Tapping the icon opens a yes/no dialog, and a confirmed
 * answer returns here through onCustomYesNoDialogSuccess, which reports the place for refresh.
 * init must run before any tap, because the model and child views are set only there.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteListener
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteWidgetItemModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.services.CustomYesNoDialog
import qualaza.lamborghini.widgets.LamboTextView
import java.util.Locale
import timber.log.Timber

class FavouriteGroupDetailsWidgetItem : LinearLayout,
    CustomYesNoDialog.CustomYesNoDialogInterface {
    private var mContext: Context = context
    private lateinit var tvTitle: LamboTextView
    private lateinit var tvDescription: LamboTextView
    private lateinit var ivIcon: ImageView
    private var mCallback: FavouriteListener? = null
    private lateinit var model: FavouriteWidgetItemModel
    /**
     * Holds the inflated layout root; init reads the child views from it.
     */
    private var view: View? = null
    private lateinit var bottomLine: View

    constructor(context: Context) : super(context) {
        view = inflate(context, R.layout.favourite_widget_item, this)
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = inflate(context, R.layout.favourite_widget_item, this)
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        view = inflate(context, R.layout.favourite_widget_item, this)
        mContext = context
    }

    fun init(model: FavouriteWidgetItemModel?, isLastRow: Boolean, callback: FavouriteListener) {
        // Covers the case where no constructor inflated the layout, so the findViewById calls
        // below have a root to search.
        if (view == null)
            view = inflate(context, R.layout.favourite_widget_item, this)
        ivIcon = view!!.findViewById(R.id.ivIcon)
        tvTitle = view!!.findViewById(R.id.tvTitle)
        tvDescription = view!!.findViewById(R.id.tvDescription)
        bottomLine = view!!.findViewById(R.id.bottomLine)
        tvTitle.setOnClickListener { startFavouriteNqavigation() }
        tvDescription.setOnClickListener { startFavouriteNqavigation() }
        // The icon asks for confirmation before removing the favourite
        ivIcon.setOnClickListener { doCallAction() }

        // With a null model the callback stays unset, so later title or description taps do
        // nothing.
        if (model != null) {
            mCallback = callback
            this.model = model
            Timber.i("MODEL => %s", model.toString())

            // The title and description both depend only on herePlace, so they are shown or hidden
            // together.
            if (model.herePlace != null) {
                tvTitle.visibility = VISIBLE
                tvTitle.text = model.herePlace!!.placeName
            } else
                tvTitle.visibility = GONE

            if (model.herePlace != null) {
                tvDescription.visibility = VISIBLE
                tvDescription.text = model.herePlace!!.placeDetail
            } else
                tvDescription.visibility = GONE

            // This branch only hides the icon; it is otherwise left as the layout defines it.
            if (!model.isShowIcon)
                ivIcon.visibility = GONE

            // Hides the divider under the final row, so the list does not end with a separator.
            if (isLastRow)
                bottomLine.visibility = GONE
            else
                bottomLine.visibility = VISIBLE
        }
    }

    private fun startFavouriteNqavigation() {
        // The argument is evaluated only when a callback is set.
        mCallback?.onFavouriteStartNavigation(this.model.herePlace)
    }

    private fun doCallAction() {
        val dialog = CustomYesNoDialog(mContext)
        // Replaces the literal marker, matching case, with the place name; for example "Remove
        // *favorite*?" with place "Home" becomes "Remove Home?".
        val label = translateKey("car_finder_unmark_desc").replace("*favorite*", model.herePlace!!.placeName, ignoreCase = false)
        dialog.init(
            mContext,
            translateKey("car_finder_unmark_title").uppercase(Locale.ROOT),
            label,
            translateKey("yes"),
            translateKey("btn_no_thanks"),
            true,
            this
        ).createDialog()
    }

    /**
     * Runs when the dialog this row opened reports a yes answer, because the row passes itself as
     * the dialog's listener.
     */
    override fun onCustomYesNoDialogSuccess() {
        mCallback?.onFavouriteRefresh(model.herePlace)
    }
}
