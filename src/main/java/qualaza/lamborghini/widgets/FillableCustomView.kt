/*
 * Builds one compound form field from a text input, optional icons, an error label and a coloured
 * divider, configured from XML attributes. The first init inflates the layout before the
 * findViewById properties below run, because Kotlin runs initializers in declaration order; the
 * second init then reads the attributes and applies them. setText and setError switch the divider
 * between grey and red and hide or show the error label. Children's state is saved inside this
 * view's own SavedState instead of under their ids in the shared container.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey

class FillableCustomView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Saving must stay enabled, and the view needs an id, for dispatchFreezeSelfOnly to store its
     * SavedState.
     */
    init {
        isSaveEnabled = true
        inflate(context, R.layout.fillable_custom_view, this)
    }

    private val customTextInputLayout: CustomTextInputLayout = findViewById(R.id.ctil)
    val edtContent: TextInputEditText = findViewById(R.id.edtContent)
    private val imvFirstDrawable: ImageView = findViewById(R.id.firstDrawable)
    private val imvSecondDrawable: ImageView = findViewById(R.id.secondDrawable)
    private val leftImageView: ImageView = findViewById(R.id.rightDrawable)
    private val clickConsumer: View = findViewById(R.id.clickConsumer)
    private val divider2: View = findViewById(R.id.divider2)
    private val txtError: LamboTextView = findViewById(R.id.txtError)

    private var leftIconSrc: Drawable? = null

    private var secondIconSrc: Drawable? = null

    private var _firstDrawable: Drawable? = null

    private var showSecondIcon = false

    private var _showFirstDrawable = false

    private var hint: String? = null

    private var textValue: CharSequence? = null

    init {
        // Attributes are read by raw index, so each number must match that attribute's position in
        // the FillableCustomView styleable; the array is recycled in finally even if a read
        // throws.
        val styledAttributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.FillableCustomView,
            0, 0
        )

        try {
            leftIconSrc = styledAttributes.getDrawable(2)
            secondIconSrc = styledAttributes.getDrawable(3)
            _firstDrawable = styledAttributes.getDrawable(0)
            showSecondIcon = styledAttributes.getBoolean(5, false)
            _showFirstDrawable = styledAttributes.getBoolean(4, true)
            hint = styledAttributes.getString(1)
            textValue = styledAttributes.getText(6)
        } finally {
            styledAttributes.recycle()
        }
        // The first icon shows by default and keeps the layout's image when no drawable is given;
        // the second stays hidden unless its attribute is true.
        if (_showFirstDrawable) {
            _firstDrawable?.let {
                imvFirstDrawable.setImageDrawable(it)
            }
        } else {
            imvFirstDrawable.gone()
        }

        if (showSecondIcon) {
            imvSecondDrawable.setImageDrawable(secondIconSrc)
        }else{
            imvSecondDrawable.gone()
        }

        customTextInputLayout.hint = hint.translateKey()

        edtContent.setText(textValue)
        leftIconSrc?.let { setLeftIcon(it) }
    }

    /**
     * Returns the last value from the XML attribute or setText; typing into edtContent does not
     * change it.
     */
    fun getText() = textValue

    /**
     * Only the input fades; the container and its other children keep their alpha because super is
     * not called.
     */
    override fun setAlpha(alpha: Float) {
        edtContent.alpha = alpha
    }

    public fun setLeftIcon(drawable: Drawable) =
        edtContent.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )

    public fun setLeftIcon(resID: Int?) =
        edtContent.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, resID!!), null, null, null
        )

    fun drawSecondIcon(resID: Int) {
        imvSecondDrawable.setImageResource(resID)
    }

    fun showSecondIcon(show: Boolean) {
        if (show) {
            imvSecondDrawable.show()
        }else{
            imvSecondDrawable.gone()
        }
    }

    /**
     * Clicks set on this view are routed to the clickConsumer child instead of the container.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickConsumer.setOnClickListener(listener)
    }

    /**
     * Also clears an earlier error by turning the divider grey and hiding the error label.
     */
    fun setText(text: CharSequence?) {
        textValue = text
        edtContent.setText(text)
        divider2.setBackgroundColor(resources.getColor(R.color.grey, null))
        txtError.gone()
    }

    fun showLeftDrawable(resID: Int) {
        leftImageView.show()
        leftImageView.setImageResource(resID)
    }

    fun hideLeftDrawable() {
        leftImageView.gone()
    }
    /**
     * Null, empty and whitespace-only text all go to setError, which leaves the current text in
     * place.
     */
    fun setTextOrError(text: String?, errorText: String?) {
        if (text.isNullOrEmpty() || text.isBlank()) {
            setError(errorText)
        } else {
            setText(text)
        }
    }
    fun setError(errorText: String?) {
        txtError.show()
        txtError.text = errorText
        divider2.setBackgroundColor(resources.getColor(R.color.red, null))
    }
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()

        //it is important that we save the child view state of this view
        //also, so that we pass on the save request and a container object to be filled
        //the default implementation takes care of most of the hard work for us.
        val ss = SavedState(superState)
        // Every child writes into this one array keyed by its own id, and the array travels inside
        // the returned SavedState.
        val childrenStates = SparseArray<Parcelable>()
        ss.childrenStates = childrenStates
        for (i in 0 until childCount) {
            getChildAt(i).saveHierarchyState(childrenStates)
        }
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast needs the state built by onSaveInstanceState; this view's own state is restored
        // before its children.
        val ss: SavedState = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        for (i in 0 until childCount) {
            getChildAt(i).restoreHierarchyState(ss.childrenStates!!)
        }
    }

    /**
     * Only this view's state enters the window-wide container, so two instances of this layout,
     * whose children share ids, do not overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    class SavedState : BaseSavedState {
        var childrenStates: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable?) : super(superState) {}
        /**
         * readSparseArray uses the class loader to rebuild the children's Parcelable types; the
         * no-loader path passes null.
         */
        private constructor(`in`: Parcel, classLoader: ClassLoader?) : super(`in`) {
            childrenStates = `in`.readSparseArray(classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(childrenStates)
        }

        /**
         * A ClassLoaderCreator lets the framework hand over its class loader when unparcelling.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                        return SavedState(source, loader)
                    }

                    override fun createFromParcel(source: Parcel): SavedState {
                        return createFromParcel(source, null)
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun newArray(size: Int): Array<SavedState> {
                        return arrayOfNulls<SavedState>(size) as Array<SavedState>
                    }
                }
        }
    }

    fun setCustomLabelForModelDynamic(model: String) {
        // Translates the key, then replaces every "*car*" in the result with model.
        customTextInputLayout.hint = "choose_color_dinamic".translateKey().replace("*car*", model)
    }
}
