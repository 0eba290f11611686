/*
 * A tab of the all-models list, pairing its label with a car family string.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

data class AllModelTabItem(override val label: String, val carFamily: String) : TabItem
