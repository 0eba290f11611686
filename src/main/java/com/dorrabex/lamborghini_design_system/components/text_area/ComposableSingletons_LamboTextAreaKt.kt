/*
 * Holds two composable lambdas; each keeps its text in remembered state and passes it to
 * LamboTextArea, whose onValueChange writes the new value back so the field recomposes.
 */
package com.dorrabex.lamborghini_design_system.components.text_area

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.dorrabex.lamborghini_design_system.R

// Sample content for LamboTextArea: one with an icon, one with a character limit.
internal object ComposableSingletons_LamboTextAreaKt {
  /**
   * Starts from a non-empty value with no character cap, and the trailing icon click is an empty
   * callback.
   */
  internal val lambda_1: @Composable () -> Unit = {
    var text by remember { mutableStateOf("dfgdfg") }
    LamboTextArea(text = text, label = "Message", maxChars = null,
        trailingIconRes = R.drawable.text_field_leading_ico,
        onTrailingIconClick = {  }, onValueChange = { text = it })
  }

  /**
   * Starts empty, caps input at 250 characters and shows a support line.
   */
  internal val lambda_2: @Composable () -> Unit = {
    var text by remember { mutableStateOf("") }
    LamboTextArea(text = text, label = "Message", maxChars = 250, supportText = "Max chars",
        onTrailingIconClick = {  }, onValueChange = { text = it })
  }
}
