/*
 * Text input layout that moves its collapsed floating hint so it lines up with where the edit
 * text's content starts. Each constructor uses reflection to reach the parent class's private
 * collapsing-text helper. It keeps that helper's collapsed-bounds Rect and its recalculate method,
 * and any lookup failure clears all three references so later code does nothing. After every
 * layout pass the cached Rect's left edge is overwritten and recalculate is invoked. The hint text
 * can come from a styled attribute or from hintLabel, passed through translateKey.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class CustomTextInputLayout : TextInputLayout {
    companion object {
        const val COLLAPSING_HELPER = "collapsingTextHelper"
        const val COLLAPSED_BOUNDS = "collapsedBounds"
        const val RECALCULATE = "recalculate"
    }

    /**
     * This is the helper's own Rect object, not a copy, so writing to its fields changes the
     * bounds the helper holds.
     */
    private var bounds: Rect? = null
    private var collapsingTextHelper: Any? = null
    private var recalculateMethod: Method? = null

    /**
     * Keeps the raw key while the shown hint is its translated text; setting null leaves the
     * current hint unchanged.
     */
    var hintLabel: String? = null
        set(value) {
            field = value
            value?.let { hint = translateKey(value) }
        }

    /**
     * Used when the view is built from code: there is no attribute set, so applyAttrs is never
     * called here.
     */
    constructor(context: Context) : super(context) {
        try {
            val collapsingTextHelperField = TextInputLayout::class.java.getDeclaredField(COLLAPSING_HELPER)
            // The field is private in the parent, so it must be made accessible before get, or get
            // throws IllegalAccessException.
            collapsingTextHelperField.isAccessible = true

            collapsingTextHelper = collapsingTextHelperField.get(this)

            val boundsField = collapsingTextHelper?.javaClass?.getDeclaredField(COLLAPSED_BOUNDS)
            boundsField?.isAccessible = true

            bounds = boundsField?.get(collapsingTextHelper) as Rect

            recalculateMethod = collapsingTextHelper?.javaClass?.getDeclaredMethod(RECALCULATE)
        }
        catch (e: NoSuchFieldException) {
            // Any failed lookup clears all three fields, including ones already found, so
            // adjustBounds stops at its null check instead of using a partial set.
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: IllegalAccessException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: NoSuchMethodException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        try {
            val collapsingTextHelperField = TextInputLayout::class.java.getDeclaredField(COLLAPSING_HELPER)
            collapsingTextHelperField.isAccessible = true

            collapsingTextHelper = collapsingTextHelperField.get(this)

            val boundsField = collapsingTextHelper?.javaClass?.getDeclaredField(COLLAPSED_BOUNDS)
            boundsField?.isAccessible = true

            bounds = boundsField?.get(collapsingTextHelper) as Rect

            recalculateMethod = collapsingTextHelper?.javaClass?.getDeclaredMethod(RECALCULATE)
        }
        catch (e: NoSuchFieldException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: IllegalAccessException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: NoSuchMethodException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        applyAttrs(attrs)
    }

    /**
     * Does the same reflection lookup as the other constructors, and also passes defStyleAttr to
     * the parent.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        try {
            val collapsingTextHelperField = TextInputLayout::class.java.getDeclaredField(COLLAPSING_HELPER)
            collapsingTextHelperField.isAccessible = true

            collapsingTextHelper = collapsingTextHelperField.get(this)

            val boundsField = collapsingTextHelper?.javaClass?.getDeclaredField(COLLAPSED_BOUNDS)
            boundsField?.isAccessible = true

            bounds = boundsField?.get(collapsingTextHelper) as Rect

            recalculateMethod = collapsingTextHelper?.javaClass?.getDeclaredMethod(RECALCULATE)
        }
        catch (e: NoSuchFieldException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: IllegalAccessException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        catch (e: NoSuchMethodException) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
        applyAttrs(attrs)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        attributeSet ?: return
        // Index 0 is the first entry of the LamboCustomView styleable array. A missing attribute
        // gives null, which leaves the hint unchanged, and the TypedArray is recycled once read.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LamboCustomView)
        hintLabel = typedArray.getString(0)
        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The parent lays out first, so the edit text has its final position; the left edge is set
        // again on every layout pass.
        super.onLayout(changed, left, top, right, bottom)
        adjustBounds()
    }

    // Aligns the collapsed hint with the start of the edit text's content
    private fun adjustBounds() {
        collapsingTextHelper ?: return

        try {
            // Example: an edit text at left 16 with paddingLeft 12 puts the collapsed hint's left
            // edge at 28. Both !! assume an edit text is attached by layout time.
            bounds?.left = editText?.left!! + editText?.paddingLeft!!

            // Called after the Rect is changed, so the helper's recalculate runs with the new left
            // edge; a null method skips the call.
            recalculateMethod?.invoke(collapsingTextHelper)
        }
        catch (e: InvocationTargetException) {
            // Reflection failures are only logged, and bounds.left may already hold the new value.
            e.printStackTrace()
        }
        catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
