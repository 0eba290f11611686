/*
 * Closed set of two park actions, Parking and PullOut, whose toString returns each object's own
 * name.
 */
package com.dorrabex.qualaza.pilopa.domain.model

internal sealed class PilopaParkAction {
    object Parking : PilopaParkAction()
    object PullOut : PilopaParkAction()
    override fun toString(): String {
        return when (this) {
            Parking -> "Parking"
            PullOut -> "PullOut"
        }
    }
}
