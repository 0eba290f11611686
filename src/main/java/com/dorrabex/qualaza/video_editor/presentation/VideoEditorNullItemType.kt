/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dorrabex.qualaza.video_editor.presentation

data object VideoEditorNullItemType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
