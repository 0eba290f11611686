/*
 * Lists the two sizes, SMALL and BIG, that a tag can take.
 */
package com.dorrabex.lamborghini_design_system.components.cards

enum class CardImageExtraSmallTagSize {
    SMALL,
    BIG
}
