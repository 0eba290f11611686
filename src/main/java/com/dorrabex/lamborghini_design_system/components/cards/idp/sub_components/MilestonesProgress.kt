/*
 * Holds four fixed fractional progress values in ascending order, read by position, plus a
 * pass-through for any other fraction.
 */
package com.dorrabex.lamborghini_design_system.components.cards.idp.sub_components

object MilestonesProgress {
    val milestones = listOf(0.12f, 0.23f, 0.56f, 0.85f)

    val firstMilestone get() = milestones[0]

    val secondMilestone get() = milestones[1]

    val thirdMilestone get() = milestones[2]

    val fourthMilestone get() = milestones[3]

    fun custom(percentage: Float) = percentage
}
