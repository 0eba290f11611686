/*
 * Two selection modes, SINGLE and MULTIPLE, with no behaviour attached here.
 */
package com.dorrabex.lamborghini_design_system.file_selection

enum class SelectionMethod {
    SINGLE,
    MULTIPLE
}
