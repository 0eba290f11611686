package com.dorrabex.qualaza.video_editor.domain

import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.OrientationMode
import com.dorrabex.qualaza.video_editor.data.WidgetSize
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.data.orientation

/**
 * Factory class responsible for managing widget placement within a video layout.
 * It abstracts the complex rules of widget placement based on widget size (Small/Large)
 * and the specific orientation/layout type (H1, H2, V2, V3).
 *
 * @property layoutType The specific layout structure currently applied.
 * @property placementMap The state of widget placements.
 */
data class WidgetDefinitionFactory(
    private val layoutType: LayoutType,
    private val placementMap: Map<WidgetsPosition, WidgetTypes?> = WidgetsPosition.entries.associateWith { null }.toMutableMap()
) {

    /**
     * Retrieves a set of all positions that are physically allowed for *any* widget, given the current layout.
     * This acts as a "master filter" before checking against specific size constraints.
     *
     * The allowed positions change based on the [LayoutType]:
     * - **H1_LEFT_2_RIGHT_COLUMN:** 7 positions allowed.
     * - **H2_SIDE_BY_SIDE:** 8 positions allowed.
     * - **V2_STACK / V3_STACK:** 8 positions allowed.
     * - **Default:** All positions allowed.
     *
     * @return A [Set] of [WidgetsPosition] representing the currently allowed slots.
     */
    private fun getAllAllowedPosition() : Set<WidgetsPosition>{
        // H1 and H2 exclude TOP_RIGHT and MIDDLE_CENTER, and H1 also excludes MIDDLE_RIGHT. The
        // vertical stacks exclude both SECOND_BOTTOM slots. Layout types not listed accept every
        // position.
        return when(layoutType){
            LayoutType.H1_LEFT_2_RIGHT_COLUMN -> {
                setOf(
                    WidgetsPosition.TOP_LEFT,
                    WidgetsPosition.MIDDLE_LEFT,
                    WidgetsPosition.BOTTOM_LEFT,
                    WidgetsPosition.BOTTOM_RIGHT,
                    WidgetsPosition.BOTTOM_CENTER,
                    WidgetsPosition.SECOND_BOTTOM_LEFT,
                    WidgetsPosition.SECOND_BOTTOM_RIGHT
                )
            }
            LayoutType.H2_SIDE_BY_SIDE -> {
                setOf(
                    WidgetsPosition.TOP_LEFT,
                    WidgetsPosition.MIDDLE_LEFT,
                    WidgetsPosition.MIDDLE_RIGHT,
                    WidgetsPosition.BOTTOM_LEFT,
                    WidgetsPosition.BOTTOM_RIGHT,
                    WidgetsPosition.BOTTOM_CENTER,
                    WidgetsPosition.SECOND_BOTTOM_LEFT,
                    WidgetsPosition.SECOND_BOTTOM_RIGHT
                )
            }
            LayoutType.V2_STACK,
            LayoutType.V3_STACK -> {
                setOf(
                    WidgetsPosition.TOP_LEFT,
                    WidgetsPosition.TOP_RIGHT,
                    WidgetsPosition.MIDDLE_LEFT,
                    WidgetsPosition.MIDDLE_RIGHT,
                    WidgetsPosition.BOTTOM_LEFT,
                    WidgetsPosition.BOTTOM_RIGHT,
                    WidgetsPosition.BOTTOM_CENTER,
                    WidgetsPosition.MIDDLE_CENTER
                )
            }
            else -> {
                WidgetsPosition.entries.toSet()
            }
        }
    }

    /**
     * Attempts to add a widget to a specific [position] in the layout.
     *
     * This function enforces strict validation rules:
     * 1. The position must be within the allowed set for the current layout.
     * 2. The target position must not be currently occupied.
     * 3. If the widget is [WidgetSize.LARGE]:
     * - It delegates to [handleLargeWidgetAdd], which checks for spanning constraints.
     * 4. Otherwise:
     * - It verifies that a small widget is allowed at the target slot.
     *
     * @param widget The [WidgetTypes] to insert.
     * @param position The target [WidgetsPosition].
     * @return A new [WidgetDefinitionFactory] instance reflecting the updated state, or the original instance if the addition failed.
     */
    fun addWidget(widget: WidgetTypes,position: WidgetsPosition):WidgetDefinitionFactory{
        // Occupancy is checked before either size path, so an add never overwrites a widget. A
        // rejected add returns this same instance, so callers can tell failure by identity. For
        // example, in H1 and H2 a widget at MIDDLE_CENTER is rejected here before any size rule
        // runs.
        if (position in getAllAllowedPosition() && placementMap[position] == null){
            if(widget.size == WidgetSize.LARGE){
                // vertical layouts have 2 anchor slots for large widgets, horizontal layouts have 1
                return handleLargeWidgetAdd(widget,position)
            }
            else{
                if(isSmallWidgetAllowedAt(position)){
                    // mapValues keeps every key, so the new instance covers the same positions and
                    // the receiver is left unchanged.
                    val newMap = placementMap.mapValues { entry ->
                        if (entry.key == position) widget else entry.value
                    }
                    return WidgetDefinitionFactory(layoutType, newMap)
                }
                return this
            }
        }
        return this
    }

    /**
     * Removes a specific [widget] from the active configuration.
     *
     * This finds the widget instance within the map (by value comparison) and sets it to null.
     *
     * @param widget The specific [WidgetTypes] instance to remove.
     * @return A new [WidgetDefinitionFactory] instance with the widget cleared.
     */
    fun removeWidget(widget: WidgetTypes): WidgetDefinitionFactory {
        // Iterate through all entries. If the value matches the widget to remove, set it to null.
        val newMap = placementMap.mapValues { (_, value) ->
            if (value == widget) null else value
        }
        // Every slot equal to widget is cleared, not just the first, and an absent widget yields
        // an equal copy. Clearing a center slot re-enables its side slots for small widgets, since
        // those rules read the center.
        return WidgetDefinitionFactory(layoutType, newMap)
    }


    /**
     * Checks if there exists at least one valid position on the grid where a [WidgetSize.LARGE] widget can currently be placed.
     *
     * It iterates through all allowed positions and returns true as soon as it finds one where
     * the slot is empty AND the geometry allows a large widget anchor there.
     *
     * @return true if space is available for a large widget, false otherwise.
     */
    fun isLargePositionAvailable() : Boolean{
        // Example: a vertical layout with MIDDLE_LEFT and BOTTOM_RIGHT filled gives false, since
        // each anchor needs both of its side slots empty.
        return getAllAllowedPosition().any {
            val isPositionFree = placementMap[it] == null
            val isRuleAllowed = isLargeWidgetAllowedAt(it)
            return@any isPositionFree && isRuleAllowed
        }
    }


    /**
     * Checks if there exists at least one valid position on the grid where a [WidgetSize.SMALL] widget can currently be placed.
     *
     * @return true if space is available for a small widget, false otherwise.
     */
    fun isSmallPositionAvailable() : Boolean{
        // Side slots can pass the rule even when filled, so the free check here is what excludes
        // them.
        return getAllAllowedPosition().any {
            val isPositionFree = placementMap[it] == null
            val isRuleAllowed = isSmallWidgetAllowedAt(it)
            return@any isPositionFree && isRuleAllowed
        }
    }


    /**
     * Validates geometric constraints specifically for [WidgetSize.LARGE] widgets.
     *
     * Large widgets take up more space. When adding them:
     * - **For Vertical Layouts:**
     * - Large widgets can only be placed in the Middle Center or Bottom Center "anchor" slots.
     * - Placing a large widget is only allowed if BOTH side-slots (Left and Right) of that row are empty.
     * - **For Horizontal Layouts:**
     * - Large widgets can only be placed in the Bottom Center anchor slot.
     * - Placing a large widget is allowed only if both second bottom left and right positions are free
     *
     * @param widget The large widget being added.
     * @param position The target position.
     */
    private fun handleLargeWidgetAdd(widget: WidgetTypes, position: WidgetsPosition): WidgetDefinitionFactory {
        // Repeats the anchor rules of isLargeWidgetAllowedAt without its H1/H2 exclusions.
        // addWidget's allowed-set check already removes TOP_RIGHT and MIDDLE_RIGHT for those
        // layouts.
        val orientation = layoutType.orientation()
        when(orientation){
            OrientationMode.VERTICAL -> {
                if(position !in listOf(WidgetsPosition.MIDDLE_CENTER, WidgetsPosition.BOTTOM_CENTER))
                    return this
                // The guard above already narrows position to the two anchors; the else keeps this
                // when exhaustive.
                when (position) {
                    WidgetsPosition.MIDDLE_CENTER -> {
                        // A large widget at a center anchor and small widgets on that row's sides
                        // exclude each other. This check blocks the large one when a side is
                        // filled, and isSmallWidgetAllowedAt blocks the sides once the center is
                        // filled.
                        if(placementMap[WidgetsPosition.MIDDLE_LEFT]!=null || placementMap[WidgetsPosition.MIDDLE_RIGHT] != null)
                            return this
                    }
                    WidgetsPosition.BOTTOM_CENTER ->{
                        if(placementMap[WidgetsPosition.BOTTOM_LEFT]!=null || placementMap[WidgetsPosition.BOTTOM_RIGHT] != null)
                            return this
                    }
                    else -> {
                        return this
                    }
                }
            }
            OrientationMode.HORIZONTAL -> {
                // Check if horizontal is already full
                if(position!= WidgetsPosition.BOTTOM_CENTER || placementMap[WidgetsPosition.SECOND_BOTTOM_LEFT]!=null || placementMap[WidgetsPosition.SECOND_BOTTOM_RIGHT] != null)
                    return this
            }
        }

        val newMap = placementMap.mapValues { entry ->
            if (entry.key == position) widget else entry.value
        }
        return WidgetDefinitionFactory(layoutType, newMap)
    }


    /**
     * Determines if a [WidgetSize.SMALL] widget is allowed to be placed at the specified [position].
     *
     * The rules differ between Vertical and Horizontal layouts:
     *
     * **Vertical Layout Rules:**
     * - Small widgets cannot be placed in the Middle/Bottom Center slots because those are reserved
     * as anchors for Large widgets.
     * - **Note:** This rule applies regardless of whether a Large widget is *currently* present.
     * - **Middle/Bottom Sides:** Small widgets can only occupy these sides if the parent Center slot is *empty*.
     * If a Large widget occupies the Center, the sides are effectively disabled.
     *
     * **Horizontal Layout Rules:**
     * - The Middle Center and Bottom Center slots are forbidden.
     * - The Second Bottom Left/Right slots are only available if the Bottom Center remains *empty*.
     *
     * @param position The position to check.
     * @return `true` if a small widget can be placed there; `false` otherwise.
     */
    fun isSmallWidgetAllowedAt(position: WidgetsPosition): Boolean{
        // Does not consult the layout's allowed set; addWidget and isSmallPositionAvailable apply
        // that filter first.
        return when(layoutType.orientation()){
            OrientationMode.VERTICAL ->{
                // Small widgets are never allowed at a center slot, so when added through
                // addWidget a filled center slot always holds a large widget.
                when (position) {
                    // these are forbidden so small widget don't use them instead of large
                    WidgetsPosition.MIDDLE_CENTER,
                    WidgetsPosition.BOTTOM_CENTER -> false
                    // free when middle center is free
                    WidgetsPosition.MIDDLE_LEFT,
                    WidgetsPosition.MIDDLE_RIGHT -> placementMap[WidgetsPosition.MIDDLE_CENTER]==null
                    // Side slots return true even when filled themselves. Only the else branch
                    // checks a slot's own occupancy, so callers test it separately.
                    WidgetsPosition.BOTTOM_LEFT,
                    WidgetsPosition.BOTTOM_RIGHT -> placementMap[WidgetsPosition.BOTTOM_CENTER]==null
                    else -> {
                        placementMap[position] == null
                    }
                }
            }
            OrientationMode.HORIZONTAL ->{
                when (position) {
                    WidgetsPosition.MIDDLE_CENTER,
                    WidgetsPosition.BOTTOM_CENTER -> {
                        false
                    }
                    WidgetsPosition.SECOND_BOTTOM_LEFT,
                    WidgetsPosition.SECOND_BOTTOM_RIGHT -> {
                        placementMap[WidgetsPosition.BOTTOM_CENTER] ==null // free if bottom center is free
                    }
                    else -> {
                        placementMap[position] == null
                    }
                }
            }
        }
    }


    /**
     * Checks if a [WidgetSize.LARGE] widget can be anchored at the given [position].
     *
     * Large widgets span across multiple slots, so they need empty "neighbor" slots.
     *
     * Contextual Layout Restrictions:
     * - **H2_SIDE_BY_SIDE and H1_LEFT_2_RIGHT_COLUMN**: The "Top Right" position is never allowed.
     * - **H1_LEFT_2_RIGHT_COLUMN**: The "Middle Right" position is also not allowed.
     *
     * Orientation Rules:
     * - **Vertical:** Allowed at Middle Center or Bottom Center *only* if both Side slots (Left/Right) are empty.
     * - **Horizontal:** Allowed at Bottom Center only if both Adjacent slots (Second Bottom Left/Right) are empty.
     *
     * @param position The anchor point to check.
     * @return `true` if a large widget can be placed with this slot as anchor; `false` otherwise.
     */
    fun isLargeWidgetAllowedAt(position: WidgetsPosition): Boolean{
        val orientation = layoutType.orientation()
        // Layout-specific exclusions run before the orientation rules and override them.
        if(layoutType == LayoutType.H2_SIDE_BY_SIDE || layoutType == LayoutType.H1_LEFT_2_RIGHT_COLUMN){
            if (position == WidgetsPosition.TOP_RIGHT)
                return false
            if(layoutType == LayoutType.H1_LEFT_2_RIGHT_COLUMN){
                if(position == WidgetsPosition.MIDDLE_RIGHT){
                    return false
                }
            }
        }
        when(orientation){
            OrientationMode.VERTICAL -> {
                return when (position) {
                    // Example: MIDDLE_LEFT empty and MIDDLE_RIGHT filled gives false for
                    // MIDDLE_CENTER.
                    WidgetsPosition.MIDDLE_CENTER -> placementMap[WidgetsPosition.MIDDLE_LEFT] == null && placementMap[WidgetsPosition.MIDDLE_RIGHT] == null
                    WidgetsPosition.BOTTOM_CENTER -> placementMap[WidgetsPosition.BOTTOM_LEFT] == null && placementMap[WidgetsPosition.BOTTOM_RIGHT] == null
                    else -> false
                }
            }
            OrientationMode.HORIZONTAL -> {
                return when (position) {
                    WidgetsPosition.BOTTOM_CENTER -> placementMap[WidgetsPosition.SECOND_BOTTOM_LEFT] == null && placementMap[WidgetsPosition.SECOND_BOTTOM_RIGHT] == null
                    else -> false
                }
            }
        }
    }


    /**
     * Returns a copy of the current map.
     *
     * @return A [Map] of [WidgetsPosition] to [WidgetTypes] (nullable).
     */
    fun getPlacements(): Map<WidgetsPosition, WidgetTypes?> {
        // toMap returns a copy, so changes made through a cast of the result never reach this
        // instance, including the default map, which is built mutable.
        return placementMap.toMap()
    }

    /**
     * Checks if a specific [widget] instance currently exists anywhere in the layout configuration.
     *
     * @param widget The widget to look for.
     * @return `true` if the widget is found in any slot; `false` otherwise.
     */
    fun isWidgetPresent(widget: WidgetTypes) : Boolean{
        // Matches by equality, so a duplicated widget counts as present while any slot still holds
        // it.
        return placementMap.values.contains(widget)
    }
}
