/*
 * Gathers the details of a point of interest through init, then createDialog builds and shows a
 * bottom-anchored dialog with a horizontal list of favourite categories. Picking a category
 * dismisses that dialog and sends the choice, with the stored details, to the callback. init must
 * run before createDialog and before any tap, because the tap handler unwraps lastPoiSerchedModel
 * and location with !!. The context must be an Activity, since createDialog casts it to one.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteIconTypes
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.model.LastPoiSerchedModel
import qualaza.lamborghini.widgets.LamboTextView

import technology.cariad.cat.hereconnector.Location

import timber.log.Timber

class FavouriteDialog(
    private var mContext: Context,
    private val hideTags: Boolean = false
) :
    AlertDialog(mContext), FavoritesChoicesAdapter.FavouriteChoiceClickListener {
    /**
     * The separate dialog built by createDialog and actually shown; it stays null until then and
     * is the one dismissCustomDialog closes.
     */
    private var dialog: AlertDialog? = null
    private var mCallback: FavouriteDialogInterface? = null
    private var title: String? = null
    private var description: String? = null
    private lateinit var titleView: LamboTextView
    private lateinit var descriptionView: LamboTextView
    private lateinit var ivClose: ImageView
    private var lastPoiSerchedModel: LastPoiSerchedModel? = null
    private var poi:Location? = null
    private var index:Int = 0
    private var location:E2ESearchPoiLocation? = null
    private var herePoiName:String = ""

    /**
     * Not used by this class itself; it is handed back unchanged to the callback.
     */
    private var isForAdapter = false

    private var routes = ""

    /**
     * Returns this so calls can be chained, for example init(...).createDialog(). location
     * defaults to null but must be set before a category is tapped.
     */
    fun init(
        context: Context,
        title: String,
        description: String,
        callback: FavouriteDialogInterface,
        lastPoiSerchedModel: LastPoiSerchedModel,
        index: Int,
        poi: Location?,
        location: E2ESearchPoiLocation? = null,
        herePoiName: String,
        isForAdapter: Boolean,
        routes: String?=null

    ): FavouriteDialog {
        mContext = context
        this.title = title
        this.description = description
        mCallback = callback
        this.lastPoiSerchedModel = lastPoiSerchedModel
        this.poi = poi
        this.index = index
        this.isForAdapter = isForAdapter
        this.location = location
        this.herePoiName = herePoiName
        // A null routes is stored as an empty string.
        this.routes = routes ?: ""
        Timber.d("FavouriteDialog :: init")
        return this
    }

    fun createDialog() {
        Timber.d("FavouriteDialog :: lastPoiSerchedModel ${lastPoiSerchedModel!=null}")
        val builder = Builder(mContext, R.style.CustomDialogTheme)
        // A context that is not an Activity throws ClassCastException here.
        val linf = (mContext as Activity).layoutInflater
        // Inflated with no parent because the builder supplies the dialog's container.
        val inflator: View = linf.inflate(R.layout.favourite_dialog, null)
        builder.setView(inflator)
        titleView = inflator.findViewById(R.id.title)
        descriptionView = inflator.findViewById(R.id.description)
        ivClose = inflator.findViewById(R.id.ivClose)
        ivClose.setOnClickListener {
            dismissCustomDialog()
        }
        titleView.text =title
        descriptionView.text = description
        val recyclerView: RecyclerView = inflator.findViewById(R.id.rv_favorites)
        recyclerView.layoutManager = LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false)
        val items = ArrayList<FavouritesChoice>()
        items.add(
            FavouritesChoice(
                translateKey("car_finder_favorite_modal_favs"),
                R.drawable.ic_group_favourite,
                FavouriteIconTypes.FAVOURITE
            )
        )
        // With hideTags true the list holds only the favourite entry; otherwise it holds three
        // entries, in the order favourite, work, home.
        if(!hideTags) {
            items.add(
                FavouritesChoice(
                    translateKey("car_finder_favorite_modal_work"),
                    R.drawable.ic_group_work,
                    FavouriteIconTypes.WORK
                )
            )
            items.add(
                FavouritesChoice(
                    translateKey("car_finder_favorite_modal_home"),
                    R.drawable.ic_group_home,
                    FavouriteIconTypes.HOME
                )
            )
        }
        // Passing this as the listener routes row taps to onFavouriteChoiceClickListener.
        recyclerView.adapter = FavoritesChoicesAdapter(items, this)
        dialog = builder.create()
        val window = dialog!!.window
        if (window != null) {
            window.attributes?.windowAnimations = R.style.CustomDialogTheme
            window.setGravity(Gravity.BOTTOM)
            // FILL_PARENT has the same value as MATCH_PARENT, so together with bottom gravity the
            // dialog spans the full width at the foot of the screen, with the height of its
            // content.
            window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Shows only if not already showing and the Activity is not finishing, since adding a
        // window for a finishing Activity can fail.
        if (dialog?.isShowing == false) {
            if (!(mContext as Activity).isFinishing) {
                dialog?.show()
            }
        }
    }

    /**
     * Does nothing if createDialog never ran or the dialog is already closed.
     */
    private fun dismissCustomDialog() {
        if (dialog?.isShowing == true) dialog!!.dismiss()
    }

    interface FavouriteDialogInterface {
        fun addToFavorites(model: FavouritesChoice,
                           lastPoiSerchedModel: LastPoiSerchedModel,
                           index: Int,
                           poi: Location?,
                           location: E2ESearchPoiLocation,
                           herePoiName:String,
                           isForAdapter: Boolean
        )
    }

    /**
     * Dismisses first, then calls back. lastPoiSerchedModel and location must both be non-null by
     * now, or the !! throws before the callback runs.
     */
    override fun onFavouriteChoiceClickListener(model: FavouritesChoice) {
        dismissCustomDialog()
        Timber.d("FavouriteDialog :: lastPoiSerchedModel Click : lastPoiSerchedModel!=null: ${lastPoiSerchedModel!=null}")
        mCallback?.addToFavorites(model,lastPoiSerchedModel!!, index, poi,location!!, herePoiName, isForAdapter)
    }

}
