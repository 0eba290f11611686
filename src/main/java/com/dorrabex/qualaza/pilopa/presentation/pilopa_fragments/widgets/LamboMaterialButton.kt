/*
 * A Material button whose text comes from a translation key. Setting label passes the key to
 * TranslationProvider.translateString and shows the result, and the constructor reads the key from
 * the LamboCustomView_label XML attribute.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

class LamboMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    var label: String? = null
        set(value) {
            field = value
            // A null key keeps the text the button already has.
            if(value != null) text = TranslationProvider.translateString(value)
        }

    init { applyAttrs(attrs)}

    private fun applyAttrs(attributeSet: AttributeSet?) {
        // Get custom label from XML
        attributeSet ?: return
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.LamboCustomView)
        // When the attribute is absent, getString returns null, so text set through android:text
        // stays.
        label = typedArray.getString(R.styleable.LamboCustomView_label)

        // Recycle the TypedArray to free up resources
        typedArray.recycle()
    }
}
