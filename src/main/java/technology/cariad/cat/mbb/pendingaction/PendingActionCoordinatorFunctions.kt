/*
 * Helpers that add and remove coordinator observers and action observers on a
 * PendingActionCoordinator's two observer collections, and map a final action status onto
 * PendingStatus. Through JvmName, Java callers see these as static methods of
 * PendingActionCoordinatorKt.
 */
@file:JvmName("PendingActionCoordinatorKt")

package technology.cariad.cat.mbb.pendingaction

import kotlinx.coroutines.CoroutineScope

/**
 * notifyCurrentState and notifyScope are passed on unchanged and default to false and null.
 */
fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.addCoordinatorObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: PendingActionCoordinator.CoordinatorObserver<Action>
) {
    coordinateObservers.addObserver(notifyCurrentState, notifyScope, observer)
}

/**
 * Removes from coordinateObservers, the collection addCoordinatorObserver adds to; action
 * observers are left as they are.
 */
fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.removeCoordinatorActionObserver(
    observer: PendingActionCoordinator.CoordinatorObserver<Action>
) {
    coordinateObservers.removeObserver(observer)
}

fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.addActionObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: PendingActionCoordinator.ActionObserver<Action>
) {
    actionObservers.addObserver(notifyCurrentState, notifyScope, observer)
}

fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.removeActionObserver(
    observer: PendingActionCoordinator.ActionObserver<Action>
) {
    actionObservers.removeObserver(observer)
}

/**
 * The when covers both enum values, so a new PendingActionFinishedStatus value will not compile
 * until mapped here; for example, FAILED becomes PendingStatus.FAILED.
 */
val PendingActionFinishedStatus.pendingStatus: PendingStatus
    get() = when (this) {
        PendingActionFinishedStatus.FINISHED -> PendingStatus.FINISHED
        PendingActionFinishedStatus.FAILED -> PendingStatus.FAILED
    }
