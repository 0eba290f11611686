/*
 * Two-outcome verdict that service action observers pass to their result callbacks.
 */
package com.dorrabex.qualaza.connectivity.domain

enum class PendingActionObserverResult {
    SUCCESS,
    ERROR
}
