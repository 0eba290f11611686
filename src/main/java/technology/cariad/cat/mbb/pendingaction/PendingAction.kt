package technology.cariad.cat.mbb.pendingaction

import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Defines a pending action, that may fail or trigger further steps.
 *
 * The [PendingActionCoordinator] uses [PendingAction] to delegate actions, setup callbacks on
 * action completion and recover from failed actions.
 */
interface PendingAction<ActionType, Error> : JSONSerializable {

    /**
     * Individual action identifier
     */
    val id: String

    /**
     * Type of this action
     */
    val type: ActionType

    /**
     * Current state of this action
     */
    val pendingStatus: PendingStatus?

    /**
     * Action specific error, in case this action has failed
     */
    val error: Error?
}
