/*
 * Draws one tag chip in a lazy list and reports clicks as add, remove or delete actions.
 * TagsSectionItemContent looks up the tag at an index. It picks the icon and the click action from
 * a remembered long-press flag and from selectedTags, then hands them to LamboChip. TagItem reuses
 * the same content for a single tag.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiaryTagStatus
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class TagsSectionItemContent(
    private val items: List<String>,
    private val selectedTags: List<String>,
    private val onChipClick: Function2<BoardDiaryTagStatus, String, Unit>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items.
        val tag: String = items.get(index = index)
        // Kept per item slot across recompositions; only onSelectedChange changes it, so delete
        // mode persists until the chip reports false.
        var isLongClicked: Boolean by remember { mutableStateOf(false) }
        val isSelected: Boolean = selectedTags.contains(tag)
        // A long-pressed chip offers deletion; otherwise it toggles the tag's selection.
        val clearIcon: Int =
            if (isLongClicked) {
                R.drawable.ic_bin
            } else if (selectedTags.contains(tag)) {
                R.drawable.ic_close
            } else {
                DesignSystemR.drawable.ic_plus
            }
        // The icon and the click action use the same order of checks. With selectedTags = ["red"]
        // and no long press, tag "red" shows ic_close and sends REMOVE, and tag "blue" shows
        // ic_plus and sends ADD.
        LamboChip(
            text = tag,
            iconRes = clearIcon,
            selected = isSelected,
            theme = ComponentTheme.DARK,
            onSelectedChange = { it: Boolean ->
                isLongClicked = it
            },
            onClick = {
                if (isLongClicked) {
                    // Once the chip has reported a long press, delete takes precedence over the
                    // tag's selection state.
                    onChipClick(BoardDiaryTagStatus.DELETE, tag)
                } else if (selectedTags.contains(tag)) {
                    onChipClick(BoardDiaryTagStatus.REMOVE, tag)
                } else {
                    onChipClick(BoardDiaryTagStatus.ADD, tag)
                }
            },
        )
    }
}

/**
 * One tag chip of the tags row: the content that TagsSectionItemContent draws for the tag.
 */
@Composable
internal fun LazyItemScope.TagItem(
    tag: String,
    selectedTags: List<String>,
    onChipClick: (BoardDiaryTagStatus, String) -> Unit,
) {
    // Wraps the tag in a one-element list, so index 0 resolves to it.
    TagsSectionItemContent(listOf(tag), selectedTags, onChipClick)(this, 0)
}
