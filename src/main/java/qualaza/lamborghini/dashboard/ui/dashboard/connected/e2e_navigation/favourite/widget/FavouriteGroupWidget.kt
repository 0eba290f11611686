/*
 * Shows a collapsible group header for a set of favourite places, and when tapped it expands to
 * list one row per place in a nested RecyclerView. Each constructor only inflates the group
 * layout. `init` must then run with the group model and listener before any tap, because it binds
 * every lateinit view, sets the title and icon from the group type, shows the place count and
 * attaches a new adapter. The action button toggles `isClosed`. Opening builds item models from
 * `model.places`, passes them to the adapter and slides the content down; closing slides it back
 * and hides the list.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteIconTypes
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteListener
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteGroupModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteWidgetItemModel
import qualaza.lamborghini.widgets.LamboTextView

import technology.cariad.cat.hereconnector.Tag

class FavouriteGroupWidget : LinearLayout {

    private lateinit var view: View
    private lateinit var tvNNumber: LamboTextView
    private lateinit var tvTitle: LamboTextView
    private lateinit var btnAction: Button
    private lateinit var ivIcon: ImageView
    private lateinit var ivBackgroud: ImageView
    private lateinit var list: RecyclerView
    private lateinit var rlContents: RelativeLayout
    /**
     * Starts true and is flipped only by `expandeView`, and only when the group has at least one
     * place, so a group with no places never leaves the closed state.
     */
    private var isClosed = true
    private var model: FavouriteGroupModel? = null
    /**
     * Recorded at the end of `init`, and both slide targets are computed from it.
     */
    private var mInitialYPosition: Int = 0
    private var mAdapter: FavouriteGroupWidgetAdapter? = null
    private lateinit var mCallback: FavouriteListener

    /**
     * A reused buffer, cleared and refilled on each open. The adapter copies it into its own list,
     * so clearing it later does not change rows already shown.
     */
    private val mAdapterDataSource: MutableList<FavouriteWidgetItemModel> = ArrayList()

    constructor(context: Context?) : super(context) {
        view = inflate(context, R.layout.favourite_group_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        view = inflate(context, R.layout.favourite_group_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        view = inflate(context, R.layout.favourite_group_layout, this)
    }

    /**
     * Puts the widget back into the closed state on every call (`translationY` 0, list hidden,
     * `isClosed` true), so reusing it for another group always starts collapsed. With a null model
     * only the views and listener are bound, and no adapter is attached.
     */
    fun init(model: FavouriteGroupModel?, callback: FavouriteListener) {
        this.model = model
        this.mCallback = callback
        if (view == null) {
            view = inflate(context, R.layout.favourite_group_layout, this)
        }
        ivIcon = view.findViewById(R.id.ivIcon)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvNNumber = view.findViewById(R.id.tvNNumber)
        btnAction = view.findViewById(R.id.btnAction)
        list = view.findViewById(R.id.recyclerView)
        ivBackgroud = view.findViewById(R.id.ivBackgroud)
        rlContents = view.findViewById(R.id.rlContents)
        isClosed = true
        rlContents.translationY = 0f
        list.visibility = GONE

        btnAction.setOnClickListener { expandeView() }

        if (model != null) {
            if (model.type != null) {
                // HOME, FAVOURITE, WORK and DEALER each set a translated title and a matching
                // icon. Any other type, like a null type below, hides both the title and the icon.
                when (model.type) {
                    FavouriteIconTypes.HOME -> {
                        tvTitle.text = translateKey("car_finder_favorite_modal_home")
                        ivIcon.setImageResource(R.drawable.ic_group_home)
                    }
                    FavouriteIconTypes.FAVOURITE -> {
                        tvTitle.text = translateKey("car_finder_favorite_modal_favs")
                        ivIcon.setImageResource(R.drawable.ic_group_favourite)
                    }
                    FavouriteIconTypes.WORK -> {
                        tvTitle.text = translateKey("car_finder_favorite_modal_work")
                        ivIcon.setImageResource(R.drawable.ic_group_work)
                    }
                    FavouriteIconTypes.DEALER -> {
                        tvTitle.text = translateKey("choice_favourite_dealer")
                        ivIcon.setImageResource(R.drawable.ic_group_dealer)
                    }
                    else -> {
                        tvTitle.visibility = GONE
                        ivIcon.visibility = GONE
                    }
                }
            } else {
                tvTitle.visibility = GONE
                ivIcon.visibility = GONE
            }

            // Three places show "3" and an empty list shows "0". A null list hides the count
            // entirely.
            if (model.places != null) {
                tvNNumber.visibility = VISIBLE
                tvNNumber.text = String.format("%d", model.places.size)
            } else {
                tvNNumber.visibility = GONE
            }
            list.layoutManager = LinearLayoutManager(context)
            mAdapter = FavouriteGroupWidgetAdapter(context, mCallback)
            list.adapter = mAdapter
            // `y` is the view's top plus `translationY`, and `translationY` was just reset to 0,
            // so this is the layout top. Before the first layout pass that top is still 0.
            mInitialYPosition = rlContents.y.toInt()
        }
    }

    /**
     * Rebuilds the buffer from `places` in their original order. HOME maps to `homePlaces`, WORK
     * to `workPlaces`, and every other type (FAVOURITE, DEALER or null) to `favoritePlaces`. The
     * same tag therefore applies to every place in the group.
     */
    private fun createGroupSubitemModel() {
        mAdapterDataSource.clear()
        model?.places?.forEach {
            var currentFavouriteType = Tag.Type.favoritePlaces
            if (model?.type != null) {
                currentFavouriteType = when (model!!.type) {
                    FavouriteIconTypes.HOME -> {
                        Tag.Type.homePlaces
                    }
                    FavouriteIconTypes.WORK -> {
                        Tag.Type.workPlaces
                    }
                    else -> {
                        Tag.Type.favoritePlaces
                    }
                }
            }

            // This local shadows the `model` field. Each item is built from the place, `true`, the
            // tag type chosen above and `11`.
            val model = FavouriteWidgetItemModel(
                it,
                true,
                currentFavouriteType,
                11
            )
            mAdapterDataSource.add(model)
        }
    }

    //Operations animation
    private fun slide(position: Float) {
        val animator = ObjectAnimator.ofFloat(rlContents, "translationY", position)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 200
        animator.start()
    }

    /**
     * Returns without any change when the model or its places are null or empty.
     */
    private fun expandeView() {
        if (model?.places?.isNotEmpty() == true) {
            if (isClosed) {
                list.visibility = VISIBLE
                ivBackgroud.setImageResource(R.drawable.notification_center_group_open_background)
                val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                ivBackgroud.startAnimation(animation)
                // Opening targets `mInitialYPosition + 100`. For example, an initial y of 0 gives
                // a `translationY` of 100, and closing later animates back to 0.
                slide(mInitialYPosition + 100F)
                // The rows are rebuilt on every open, so changes to `places` between opens show
                // up. Setting the data also rebinds the rows, which replays their enter animation.
                createGroupSubitemModel()
                mAdapter?.setDataSource(mAdapterDataSource)
            } else {
                ivBackgroud.setImageResource(R.drawable.notification_group_close_background)
                val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                ivBackgroud.startAnimation(animation)
                slide(mInitialYPosition.toFloat())
                // The list is hidden at once, while the slide back is still running.
                list.visibility = GONE
            }
            // Reached only when one of the two branches ran, so the state always matches what was
            // just shown.
            isClosed = !isClosed
        }
    }

}
