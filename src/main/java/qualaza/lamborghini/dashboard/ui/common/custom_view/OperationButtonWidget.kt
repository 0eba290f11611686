/*
 * Builds a tile-like operation button from an inflated layout with a background image, an icon, a
 * title, a subtitle and an activation light strip. The constructor reads the XML attributes once
 * and sets the starting look. After that, callers change the state through the setOperation*,
 * setErrorOn, setNoLicense, setPending and disable methods. Each of these rewrites only some of
 * the views, so a colour or tint left by an earlier call stays until another call overwrites it.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboTextView
import com.bumptech.glide.Glide
import java.util.Locale

class OperationButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Filled from XML attributes in init. Apart from isOperationActive, which the state setters
     * also write, none of these fields is read after construction.
     */
    private var imgOperationIcon: Drawable? = null
    private var isOperationActive = false
    private var capitalizeTitle = false
    private var btnTitle: String? = ""
    private var btnSubtitle: String? = ""
    private var isButtonEnabled = true
    private var colorBackground = context.getColor(R.color.super_light_gray)
    private val imvBg: ImageView
    private val ivActionIcon: ImageView
    private val tvActionTitle: LamboTextView
    private val tvActionSubtitle: LamboTextView
    private val rlActivationLight: View

    init {
        inflate(context, R.layout.widget_operation_button, this)
        imvBg = findViewById(R.id.imvBg)
        ivActionIcon = findViewById(R.id.ivActionIcon)
        tvActionTitle = findViewById(R.id.tvActionTitle)
        tvActionSubtitle = findViewById(R.id.tvActionSubtitle)
        rlActivationLight = findViewById(R.id.rlActivationLight)

        // Attributes are read by their position in the styleable array, so each index here must
        // match that attribute's place in the declared order. recycle() releases the TypedArray
        // once every value has been copied out.
        context.obtainStyledAttributes(attrs, R.styleable.OperationButtonWidget).apply {
            imgOperationIcon = getDrawable(6)
            isOperationActive = getBoolean(5, false)
            capitalizeTitle = getBoolean(3, false)
            btnTitle = getString(2)
            btnSubtitle = getString(1)
            isButtonEnabled = getBoolean(4, true)
            colorBackground = getInt(
                0,
                context.getColor(R.color.super_light_gray)
            )
            recycle()
        }

        // The active attribute chooses the on or off background and whether the light strip is
        // shown.
        if (isOperationActive) {
            imvBg.setImageResource(R.drawable.ic_operation_on)
            rlActivationLight.show()
        } else {
            imvBg.setImageResource(R.drawable.ic_operation_off)
            rlActivationLight.hide()
        }
        // This runs after the on/off image is set, so the disabled background replaces it. The
        // light strip keeps the visibility chosen above.
        if (!isButtonEnabled) {
            disableButton()
        }

        ivActionIcon.setImageDrawable(imgOperationIcon)
        if (capitalizeTitle) {
            try {
                var output = ""
                (btnTitle ?: "").translateKey().split(" ").forEach {
                    val subStr = it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1)
                    output = "$output$subStr "
                }
                tvActionTitle.text = output

            } catch (exception: Exception) {
                tvActionTitle.label = btnTitle
            }
        } else {
            tvActionTitle.label = btnTitle
        }
        // The root ConstraintLayout of the inflated layout takes the background colour attribute,
        // which defaults to super_light_gray.
        findViewById<ConstraintLayout>(R.id.parent).setBackgroundColor(colorBackground)

        //--set subtitle
        if (btnSubtitle.isNullOrEmpty()) {
            tvActionSubtitle.label = "modeon_inactive_label"
        } else {
            tvActionSubtitle.label = btnSubtitle
        }
    }

    /**
     * Only false has an effect. Passing true does not undo an earlier disableButton.
     */
    fun setButtonEnabled(isButtonEnabled: Boolean) {
        if (!isButtonEnabled) {
            disableButton()
        }
    }

    /**
     * For custom title.
     */
    fun setTitle(title:String){
        tvActionTitle.text = title
    }

    /**
     * For custom subtitle.
     */
    fun setSubtitle(subtitle: String?) {
        tvActionSubtitle.text = subtitle
    }

    fun hideIcon(){
        // The cast throws unless the subtitle sits in a ConstraintLayout. setMargins takes raw
        // pixels, so the spacing is not scaled to screen density.
        val params = tvActionSubtitle.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(42,95,2,0)
        tvActionSubtitle.layoutParams = params
        ivActionIcon.isVisible = false
    }

    /**
     *Functions to update operation button.
     */
    fun setOperationOn(operationSubtitle: String?) {
        isOperationActive = true
        imvBg.setImageResource(R.drawable.ic_operation_on)
        rlActivationLight.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_cv_activated))
        rlActivationLight.show()
        // A null subtitle falls back to the translated active label. setOperationOnFromRts instead
        // requires a non-null string.
        tvActionSubtitle.text = operationSubtitle ?: "mode_on_active_label".translateKey()
        tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.operation_button_dark_gray))
    }

    /**
     * isBattery matters only when a subtitle is given: it picks low_grey instead of dark gray. A
     * null subtitle shows the inactive key in low_grey.
     */
    fun setOperationOff(operationSubtitle: String? = null, isBattery: Boolean = false) {
        isOperationActive = false
        imvBg.setImageResource(R.drawable.ic_operation_off)
        rlActivationLight.hide()
        if (operationSubtitle != null) {
            tvActionSubtitle.text = operationSubtitle
            tvActionSubtitle.setTextColor(
                if (isBattery)
                    ContextCompat.getColor(context, R.color.low_grey)
                else
                    ContextCompat.getColor(context, R.color.operation_button_dark_gray)
            )
        } else {
            tvActionSubtitle.label = "modeon_inactive_label"
            tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.low_grey))
        }
    }

    fun setOperationOnFromRts(operationSubtitle: String) {
        isOperationActive = true
        imvBg.setImageResource(R.drawable.ic_operation_on)
        rlActivationLight.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_cv_activated))
        rlActivationLight.show()
        tvActionSubtitle.text = operationSubtitle
        tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.operation_button_dark_gray))
    }

    /**
     * A null subtitle leaves the current subtitle text and colour as they were.
     */
    fun setOperationOffFromRts(operationSubtitle: String? = null) {
        isOperationActive = false
        imvBg.setImageResource(R.drawable.ic_operation_off)
        rlActivationLight.hide()
        if (operationSubtitle != null) {
            tvActionSubtitle.text = operationSubtitle
            tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.operation_button_dark_gray))
        }

    }

    /**
     * The subtitle colour is left unchanged, so it keeps whatever an earlier call set.
     */
    fun setOperationBlocked() {
        isOperationActive = false
        imvBg.setImageResource(R.drawable.ic_operation_off)
        rlActivationLight.hide()
        tvActionSubtitle.label = "modeon_blocked_label"
    }

    fun setOperationPrivacyDisabled() {
        isOperationActive = false
        imvBg.setImageResource(R.drawable.ic_operation_disabled)
        rlActivationLight.hide()
        tvActionSubtitle.label = "operation_service_disabled_status"
        tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.low_grey))
    }

    fun setAlarmOn() {
        ivActionIcon.setColorFilter(ContextCompat.getColor(context, R.color.red), android.graphics.PorterDuff.Mode.SRC_IN)
    }

    /**
     * Neither this nor setNoLicense nor setPending changes isOperationActive. They also do not
     * reset the text colour, except setNoLicense, which sets low_grey.
     */
    fun setErrorOn(operationSubtitle: String?) {
        imvBg.setImageResource(R.drawable.ic_operation_error)
        rlActivationLight.setBackgroundColor(ContextCompat.getColor(context, R.color.error_red))
        rlActivationLight.show()
        tvActionSubtitle.text = operationSubtitle
    }

    fun setNoLicense() {
        imvBg.setImageResource(R.drawable.ic_operation_error)
        rlActivationLight.setBackgroundColor(ContextCompat.getColor(context, R.color.error_red))
        rlActivationLight.show()
        tvActionSubtitle.label = "service_expired_label"
        tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.low_grey))
    }

    fun setPending(operationSubtitle: String? = null) {
        imvBg.setImageResource(R.drawable.ic_operation_pending)
        rlActivationLight.show()
        rlActivationLight.setBackgroundColor(ContextCompat.getColor(context, R.color.pending_color))
        tvActionSubtitle.text = operationSubtitle ?: "mode_on_pending_label".translateKey()
    }


    /**
     * Disables button
     */
    private fun disableButton() {
        // Greys the icon and both texts and shows the disabled background. Clicks are blocked only
        // on the background image, not on the whole widget.
        ivActionIcon.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN)
        tvActionTitle.setTextColor(ContextCompat.getColor(context, R.color.grey))
        tvActionSubtitle.setTextColor(ContextCompat.getColor(context, R.color.grey))
        imvBg.setImageResource(R.drawable.ic_operation_disabled)
        imvBg.isClickable = false
        imvBg.isEnabled = false
        imvBg.setOnClickListener(null)
    }

    /**
     * To set Operation Button as disabled in case of RTS
     */
    fun disableButtonRTS() {
        // Unlike disableButton, this leaves the icon tint and subtitle colour alone. It replaces
        // the subtitle with "-" and uses the RTS off background.
        tvActionTitle.setTextColor(ContextCompat.getColor(context, R.color.operation_button_disabled))
        imvBg.isEnabled = false
        imvBg.setOnClickListener(null)
        tvActionSubtitle.label = "-"
        imvBg.setImageResource(R.drawable.ic_operation_off_rts)
    }

    /**
     * Loads the resource id as an animated GIF into the icon view, replacing the icon taken from
     * the attributes.
     */
    fun setOperationGif(gif: Int) {
        Glide.with(context).asGif().load(gif).into(ivActionIcon)
    }

    fun setOperationIcon(icon: Int) {
        Glide.with(context).load(icon).into(ivActionIcon)
    }


}
