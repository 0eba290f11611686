/*
 * Shows a labelled text row: a translated hint label, a content text, an error line and an
 * underline, plus up to four optional images. Styled XML attributes are read once in init into the
 * private fields, and those fields set up the initial views. After that, the public methods change
 * the inflated child views directly. The text field keeps the content last set, so getText returns
 * it without reading the view. Click handling goes to the inner fillableTextLayout, so disable and
 * setOnClickListener both act on that view rather than on the root.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FillableTextViewBinding

class FillableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var leftIconSrc: Drawable? = null
    private var secondIconSrc: Drawable? = null
    private var _firstDrawable: Drawable? = null
    private var showSecondIcon = false
    private var _showFirstDrawable = false
    private var hint: String? = null
    private var text: CharSequence? = null
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout during construction.
     */
    private val binding: FillableTextViewBinding =
        FillableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FillableCustomView,
            0,
            0
        ).apply {

            // Attributes are read by position in the FillableCustomView styleable. recycle runs in
            // finally so the typed array is released even if a read throws.
            try {
                leftIconSrc = getDrawable(2)
                secondIconSrc = getDrawable(3)
                _firstDrawable = getDrawable(0)
                showSecondIcon =
                    getBoolean(5, false)
                // Defaults: the first drawable is shown unless the attribute turns it off, and the
                // second icon is hidden unless the attribute turns it on.
                _showFirstDrawable = getBoolean(4, true)
                hint = getString(1)
                text = getText(6)
            } finally {
                recycle()
            }
        }

        // When the first drawable is enabled but no drawable was given, the view stays visible
        // with whatever image the layout set.
        if (_showFirstDrawable) _firstDrawable?.let {
            binding.firstDrawable.setImageDrawable(_firstDrawable)
        }
        else binding.firstDrawable.gone()
        if (showSecondIcon) binding.secondDrawable.setImageDrawable(secondIconSrc)
        else binding.secondDrawable.gone()

        binding.tvHint.label = hint.translateKey()
        binding.tvContent.text = text
        // The left image is only touched when a drawable was supplied; otherwise its visibility
        // stays as the layout defines it.
        if (leftIconSrc != null) {
            showleftDrawable(leftIconSrc!!)
        }
    }

    fun setHint(hint: String){
        binding.tvHint.label = hint.translateKey()
    }

    fun disable(){
        // Clears the listener set through setOnClickListener. Calling that method again later
        // restores clicks, but not the text colour or the first drawable.
        binding.fillableTextLayout.setOnClickListener(null)
        binding.tvContent.setTextColor(ContextCompat.getColor(context,R.color.dark_gray))
        binding.firstDrawable.visibility = View.GONE
    }

    fun drawSecondIcon(resID: Int) {
        binding.secondDrawable.show()
        binding.secondDrawable.setImageResource(resID)
    }

    fun showSecondIcon(show: Boolean) {
        if (show) binding.secondDrawable.show()
        else binding.secondDrawable.gone()
    }

    /**
     * Routes the listener to the inner layout instead of the root view, so disable can remove it
     * by clearing the same view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.fillableTextLayout.setOnClickListener(l)
    }

    /**
     * Also hides any error shown by setError, but the underline keeps the red colour until
     * setDividerColor changes it.
     */
    fun setText(text: CharSequence?) {
        this.text = text
        binding.tvContent.text = text
        binding.txtError.gone()
    }

    fun showleftDrawable(resID: Drawable) {
        binding.leftDrawable.show()
        binding.leftDrawable.setImageDrawable(resID)
    }

    fun showleftDrawable(resID: Int) {
        binding.leftDrawable.show()
        binding.leftDrawable.setImageResource(resID)
    }

    fun showleftDrawable(url: String) {
        binding.leftDrawable.show()
        binding.leftDrawable.resourceUrl = url
    }

    fun hideleftDrawable() {
        binding.leftDrawable.gone()
    }

    fun getText(): CharSequence? {
        return text
    }

    /**
     * Example: text "  " is blank, so the error branch runs and errorText is shown instead. A null
     * errorText still shows the error line and turns the underline red.
     */
    fun setTextOrError(text: String?, errorText: String?) {
        if ( !text.isNullOrEmpty() && !text.isBlank()) {
            setText(
                text
            )
        } else {
            setError(errorText)
        }
    }

    fun setError(errorText: String?) {
        binding.txtError.show()
        binding.txtError.setText(
            errorText
        )
        binding.underline.setBackgroundColor(
            resources.getColor(
                R.color.red,
                null
            )
        )
    }

    fun setDividerColor(colorID: Int) {
        binding.underline.setBackgroundColor(ContextCompat.getColor(context, colorID))
    }

    fun setHintColor() {
        binding.tvHint.setTextColor(ContextCompat.getColor(context, R.color.grey))
    }

    fun setFirstDrawableLayout() {
        // Dimensions come back in pixels as Float and are truncated by toInt. The cast needs
        // firstDrawable to sit directly in a ConstraintLayout.
        val params = binding.firstDrawable.layoutParams as LayoutParams
        params.height = context.resources.getDimension(R.dimen.space_8).toInt()
        params.width = context.resources.getDimension(R.dimen.space_4).toInt()
        params.topMargin = context.resources.getDimension(R.dimen.space_18).toInt()
        binding.firstDrawable.layoutParams = params
        binding.firstDrawable.setImageResource(R.drawable.ic_active_arrow)
    }

    fun changeFirstDrawableVisibility(show: Boolean) {
        binding.firstDrawable.visibility = if (show) View.VISIBLE else View.GONE
        val params = binding.secondDrawable.layoutParams as LayoutParams
        // The second drawable's end margin is space_18 while the first drawable is visible and 0
        // when it is gone.
        params.marginEnd =
            if (show) context.resources.getDimension(R.dimen.space_18).toInt() else 0
        binding.secondDrawable.layoutParams = params
    }

    /**
     * Unlike changeFirstDrawableVisibility, this leaves the second drawable's end margin
     * unchanged.
     */
    fun hideArrowAndShowCalendar(){
        binding.firstDrawable.gone()
        binding.imageDrawable.show()
    }
}
