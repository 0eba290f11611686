/*
 * Builds a toolbar from the widget_toolbar layout. In init, XML attributes configure the inner
 * Toolbar's navigation icon, a separator, an optional right icon, a black or white color scheme,
 * title alignment and a translated title. Later calls retint, replace or blank the navigation
 * icon, attach click handlers and recolor the background. setOnBlack tints only the drawables that
 * exist when it runs. That is why init reads the navigation and right icons before calling it, and
 * icons set afterwards keep their own colors.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetToolbarBinding

class LamboToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {



    private var _binding: WidgetToolbarBinding? = null
    /**
     * Throws if read before init assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var mToolbar : Toolbar
    lateinit var separator: View
    private lateinit var rightIcon :ImageView
    private var rightIconDrawable :Drawable? = null
    /**
     * Only showNavigationIcon reads this, and nothing here reassigns it. So setNavigationIcon does
     * not change what showNavigationIcon restores.
     */
    private var navigationIconRes:Int = R.drawable.ic_close

    /**
     * The "" initializer does not run this setter. Each later assignment stores the key and shows
     * its translation in the title view.
     */
    var title: String=""
        set(value) {
            field = value
            binding.toolbarTitle.text = title.translateKey()
        }

    init {
        _binding = WidgetToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        mToolbar = binding.wtoolbar
        // Zeroes only the right padding and keeps left, top and bottom from the layout.
        binding.wtoolbar.setPadding(binding.wtoolbar.paddingLeft, binding.wtoolbar.paddingTop, 0, binding.wtoolbar.paddingBottom)
        separator = binding.separator
        rightIcon = binding.icRight

        val myConf = context.obtainStyledAttributes(
            attrs,
            R.styleable.LamboToolbar
        )
        mToolbar.navigationIcon = myConf.getDrawable(1)
        val showSeparator = myConf.getBoolean(5, false)
        if (showSeparator) {
            separator.show()
        }else{
            separator.gone()
        }
        // Kept in a field so setOnBlack can retint it. The right icon is made visible only when
        // the attribute supplies a drawable.
        rightIconDrawable = myConf.getDrawable(3)
        rightIconDrawable?.let { rightIcon.setImageDrawable(it) ; rightIcon.visibility = View.VISIBLE }
        setOnBlack(myConf.getBoolean(4, false))
        setTitleAlignmentCenter(myConf.getBoolean(2, false))

        // Assigned after the binding exists, because the setter writes to the title view.
        title = myConf.getString(R.styleable.LamboToolbar_android_title) ?: ""
        myConf.recycle()

    }

    fun getInnerToolbar(): Toolbar{
        return mToolbar
    }

    fun setNavigationOnClickListener(navigationListener: View.OnClickListener) {
        mToolbar.setNavigationOnClickListener(navigationListener)
    }


    fun hideNavigationIcon() {
        mToolbar.navigationIcon = null
    }

    /**
     * Greys the icon and replaces the listener with a no-op. enableNavigationIcon only restores
     * the black tint and sets no listener.
     */
    fun disableNavigationIcon(){
        mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.low_gray))
        mToolbar.setNavigationOnClickListener{}
    }

    fun enableNavigationIcon(){
        mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.black))
    }

    fun showNavigationIcon() {
        // Replaces any icon set through setNavigationIcon with navigationIconRes. The new drawable
        // does not carry the tint that setOnBlack applied earlier.
        mToolbar.setNavigationIcon(navigationIconRes)
    }

    fun setNavigationIcon(icon: Int) {
        getInnerToolbar().setNavigationIcon(icon)
    }

    fun setOnRightIconClickListener(onClickListener : () -> Unit){
        rightIcon.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * Expects a color resource id, which is resolved through ContextCompat.getColor.
     */
    fun setToolbarBackgroundColor(color: Int) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(context, color))
    }


    /**
     * Both branches recolor the same set of things: background, navigation icon, title text, the
     * icon of each item already in the menu, and the right icon. Example: setOnBlack(true) gives a
     * black bar with white title and icons.
     */
    fun setOnBlack(onBlack : Boolean){
        if(onBlack){
            mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.white))
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            val menu = mToolbar.menu
            menu.forEach {
                it.iconTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            }
            rightIconDrawable?.setTint(ContextCompat.getColor(context, R.color.white))
        }else{
            mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.black))
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
            val menu = mToolbar.menu
            menu.forEach {
                it.iconTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            }
            rightIconDrawable?.setTint(ContextCompat.getColor(context, R.color.black))
        }
    }

    fun setTitleAlignmentCenter(isCenter: Boolean) {
        if(isCenter)
            binding.toolbarTitle.gravity = Gravity.CENTER
        else
            binding.toolbarTitle.gravity = Gravity.START
    }
}
