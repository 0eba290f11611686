/*
 * An index-to-value function that returns null for any argument.
 */
package com.dorrabex.qualaza.controls.presentation

object PickerItemsNullType : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
