/*
 * A toolbar view with a title, back, settings and notification controls, a car logo and a blur
 * layer. The layout is inflated first, then child views are looked up. XML attributes then pick a
 * colour scheme, settings visibility and the title. The numberOfNotifications field is read by
 * showCorrectNotificationsIcon, which the setter and several show/hide methods call. That method
 * decides whether the plain bell or the count badge appears. The setOnBlack, setOnWhite and
 * setOnTransparent methods recolour the same set of views. Of these, setOnBlack and
 * setOnTransparent also toggle the blur and the logo.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboTextView
import qualaza.lamborghini.widgets.OwnershipLogoWidget
import qualaza.lamborghini.widgets.mmin18.RealtimeBlurView

class DashboardToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The setter pushes the value straight to the title view, so the text shown always matches the
     * property.
     */
    var title: String = ""
        set(value) {
            field = value
            txtTitle.label = value
        }

    /**
     * The UI refreshes only while the bell or the badge reports visible. A count set while both
     * are hidden is kept in the field. It then appears on the next showActionIcons or
     * hideOnlySettingsIcons call.
     */
    var numberOfNotifications: Int = 0
        set(value) {
            field = value
            if (imvNotifications.isVisible || txtNotificationNumber.isVisible)
                showCorrectNotificationsIcon()
        }

    // The layout has to be inflated before the child views below are looked up
    init {
        inflate(context, R.layout.dashboard_toolbar, this)
    }

    /**
     * These initializers run after the first init block, so the inflated children already exist.
     */
    private val txtTitle: LamboTextView = findViewById(R.id.txtTitle)
    private val imvBack: ImageView = findViewById(R.id.imvBack)
    private val imvNotifications: ImageView = findViewById(R.id.imvNotifications)
    private val imvSettings: ImageView = findViewById(R.id.imvSettings)
    private val txtNotificationNumber: TextView = findViewById(R.id.txtNotificationNumber)
    val layoutCarLogo: OwnershipLogoWidget = findViewById(R.id.layoutCarLogo)
    val blurEffect: RealtimeBlurView = findViewById(R.id.blurEffect)

    init {
        imvNotifications.setImageResource(R.drawable.ic_notification)
        imvSettings.setImageResource(R.drawable.settings)
        imvBack.setImageResource(R.drawable.ic_back_on_white)

        // Indices 1, 2 and 3 are read directly. If both colour flags are true, setOnBlack runs
        // first and setOnWhite then overrides its colours. The blur and logo stay hidden in that
        // case, because setOnWhite leaves them alone.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardToolbar, 0, 0)

        if (typedArray.getBoolean(1, false))
            setOnBlack()
        if (typedArray.getBoolean(2, false))
            setOnWhite()
        if (typedArray.getBoolean(3, false))
            imvSettings.show()
        else
            imvSettings.hide()

        // A missing android:title gives an empty title rather than null.
        title = typedArray.getString(R.styleable.DashboardToolbar_android_title) ?: ""

        // The typed array must be recycled after the last read. No attribute may be read after
        // this line.
        typedArray.recycle()
    }

    /**
     * For example, a count of 3 hides the bell and shows a badge reading "3". A count of 0 or less
     * shows the bell and hides the badge.
     */
    private fun showCorrectNotificationsIcon() {
        if (numberOfNotifications > 0) {
            imvNotifications.hide()
            txtNotificationNumber.text = numberOfNotifications.toString()
            txtNotificationNumber.show()
        } else {
            imvNotifications.show()
            txtNotificationNumber.hide()
        }
    }

    /**
     * The badge gets inverted colours, black text on a white tint, so it stays readable against
     * white icons.
     */
    fun setOnBlack() {
        setBackgroundColor(resources.getColor(R.color.transparent, null))
        txtTitle.setTextColor(resources.getColor(R.color.white, null))
        imvBack.setColorFilter(resources.getColor(R.color.white, null))
        imvNotifications.setColorFilter(resources.getColor(R.color.white, null))
        imvSettings.setColorFilter(resources.getColor(R.color.white, null))
        txtNotificationNumber.setTextColor(txtNotificationNumber.resources.getColor(R.color.black, null))
        txtNotificationNumber.backgroundTintList = ColorStateList.valueOf(txtNotificationNumber.resources.getColor(R.color.white, null))
        blurEffect.hide()
        layoutCarLogo.hide()
    }

    /**
     * Mirrors setOnBlack with black icons on a white background, but leaves the blur and logo
     * visibility unchanged.
     */
    private fun setOnWhite() {
        setBackgroundColor(resources.getColor(R.color.white, null))
        txtTitle.setTextColor(resources.getColor(R.color.black, null))
        imvBack.setColorFilter(resources.getColor(R.color.black, null))
        imvNotifications.setColorFilter(resources.getColor(R.color.black, null))
        imvSettings.setColorFilter(resources.getColor(R.color.black, null))
        txtNotificationNumber.setTextColor(txtNotificationNumber.resources.getColor(R.color.white, null))
        txtNotificationNumber.backgroundTintList = ColorStateList.valueOf(txtNotificationNumber.resources.getColor(R.color.black, null))
    }

    fun setOnTransparent() {
        txtTitle.setTextColor(resources.getColor(R.color.white, null))
        imvBack.setColorFilter(resources.getColor(R.color.white, null))
        imvNotifications.setColorFilter(resources.getColor(R.color.white, null))
        imvSettings.setColorFilter(resources.getColor(R.color.white, null))
        txtNotificationNumber.setTextColor(txtNotificationNumber.resources.getColor(R.color.black, null))
        txtNotificationNumber.backgroundTintList = ColorStateList.valueOf(txtNotificationNumber.resources.getColor(R.color.white, null))
        blurEffect.show()
        layoutCarLogo.show()
    }

    fun setOnSettingsClickListener(onClickListener: () -> Unit) {
        imvSettings.setOnClickListener{ onClickListener() }
    }

    /**
     * The bell and the count badge share one listener, so a tap works whichever of the two is
     * showing.
     */
    fun setOnNotificationClickListener(onClickListener: OnClickListener) {
        imvNotifications.setOnClickListener(onClickListener)
        txtNotificationNumber.setOnClickListener(onClickListener)
    }

    fun setOnBackListener(onClickListener: () -> Unit) {
        imvBack.setOnClickListener{ onClickListener() }
    }

    fun hideActionIcons() {
        imvSettings.hide()
        imvNotifications.hide()
        txtNotificationNumber.hide()
    }

    /**
     * Shows settings while the notification views use gone rather than hide.
     */
    fun hideNotificationIcon(){
        imvSettings.show()
        imvNotifications.gone()
        txtNotificationNumber.gone()
    }

    /**
     * Settings is hidden, but the notification area is recomputed from the stored count.
     */
    fun hideOnlySettingsIcons() {
        imvSettings.hide()
        showCorrectNotificationsIcon()
    }

    fun showActionIcons() {
        showCorrectNotificationsIcon()
        imvSettings.show()
    }

}
