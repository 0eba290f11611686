/*
 * A compound toolbar that inflates a navigation icon, a title and a page indicator. Each public
 * property's setter stores the value and pushes it to the matching child view. The init block
 * assigns the XML attribute values through those setters, so the children must be looked up first.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show

class ToolbarWithPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val pageIndicator: LamborghiniPageIndicator
    private val imvNavigationIcon: ImageView
    private val txtTitle: LamboTextView
    var navigationIconRes: Drawable? = null
        set(value) {
            field = value
            this.imvNavigationIcon.setImageDrawable(field)
        }
    var text: CharSequence? = null
        set(value) {
            field = value
            this.txtTitle.text = field
        }
    var showPageIndicator: Boolean = true
        set(value) {
            field = value
            if (field) pageIndicator.show() else pageIndicator.hide()
        }
    var currentPage: Int = 1
        set(value) {
            field = value
            pageIndicator.currentPage = field
        }
    var numberOfPages: Int = 1
        set(value) {
            field = value
            pageIndicator.numberOfPages = field
        }
    /**
     * Declaration initializers write the backing field directly without running the setters, so
     * the child views are not touched before init assigns them.
     */
    var toolbarColor: Int = resources.getColor(R.color.white, null)
        set(value) {
            field = value
            pageIndicator.color = field
            imvNavigationIcon.setColorFilter(field)
            txtTitle.setTextColor(field)
        }

    init {
        // Inflation must come before the findViewById lookups below, and those must come before
        // any property setter runs.
        inflate(context, R.layout.toolbar_with_page_indicator, this)

        pageIndicator = findViewById(R.id.pageIndicator)
        imvNavigationIcon = findViewById(R.id.imvNavigationIcon)
        txtTitle = findViewById(R.id.toobarTitle)

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ToolbarWithPageIndicator)

        // Attributes are read by position in the ToolbarWithPageIndicator styleable array. Page
        // count and current page both default to 1.
        numberOfPages = typedArray.getInt(3, 1)
        currentPage = typedArray.getInt(2, 1)
        // If the attribute is absent, the ic_close drawable is used instead.
        navigationIconRes = typedArray.getDrawable(1) ?: ContextCompat.getDrawable(context, R.drawable.ic_close)

        text = typedArray.getString(0)
        // This defaults to white. Through the setter, one colour tints the indicator, the
        // navigation icon and the title.
        toolbarColor = typedArray.getColor(
            4,
            typedArray.resources.getColor(R.color.white, null)
        )

        // Recycling is done only after every attribute has been read, because the TypedArray must
        // not be used after this.
        typedArray.recycle()
    }

    fun setOnNavigationIconClickListener(onclick: () -> Unit) {
        // This replaces any listener set earlier on the icon.
        imvNavigationIcon.setOnClickListener { onclick.invoke() }
    }

    fun hideNav() {
        // GONE also removes the space the icon takes in the layout.
        imvNavigationIcon.visibility = View.GONE
    }

    fun hideIndicator() {
        pageIndicator.gone()
    }
}
