/*
 * Receives texts, overlay and button flags, the mapped lock state and unlock failures from
 * LockViewModel, through notifyObservers or directly at registration.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface LockViewModelObserver {

    fun unlockActionTextDidChange(newUnlockActionText: String)

    fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String)

    fun progressOverlayVisibleDidChange(overlayVisible: Boolean)

    fun unlockButtonEnabledDidChange(isEnabled: Boolean)

    fun currentLockStateDidChange(lockState: LockState)

    fun unlockActionDidFail()
}
