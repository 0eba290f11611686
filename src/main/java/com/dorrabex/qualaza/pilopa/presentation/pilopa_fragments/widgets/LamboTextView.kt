/*
 * A text view whose text comes from a translation key. Setting label passes the key to
 * TranslationProvider.translateString, and the constructor reads the key from the
 * LamboCustomView_label XML attribute. setFontFamily swaps the typeface and returns the view so
 * calls can be chained.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

class LamboTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var label: String? = null
        set(value) {
            field = value
            // A null key keeps the text the view already has.
            if(value != null) text = TranslationProvider.translateString(value)
        }

    init {
        initCustomAttrs(attrs)
    }

    private fun initCustomAttrs(attributeSet: AttributeSet?) {
        applyAttrs(attributeSet)
    }

    /**
     * Returns this so calls can be chained; if the font cannot be loaded, the stack trace is
     * printed and the typeface stays unchanged.
     */
    fun setFontFamily(font: Int): LamboTextView {
        try {
            typeface = this.resources.getFont(font)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        attributeSet ?: return
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.LamboCustomView)
        // An absent attribute gives null here, which leaves any android:text value in place.
        label = typedArray.getString(R.styleable.LamboCustomView_label)
        typedArray.recycle()
    }
}
