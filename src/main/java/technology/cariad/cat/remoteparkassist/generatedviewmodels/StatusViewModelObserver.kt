package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * Receives a notification when the status view model is changed.
 */
interface StatusViewModelObserver {

    /**
     * Notifies the implementor that the disclaimer configuration has changed.
     *
     * @param newDisclaimerConfiguration the new disclaimer configuration.
     */
    fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration)

    /**
     * Notifies the implementor that the current parking state has changed.
     *
     * @param newParkingState the updated parking state
     */
    fun parkingStateDidChange(newParkingState: ParkingState)

    /**
     * Notifies the implementor that the primary status configuration has changed.
     *
     * @param newStatusConfiguration the new status configuration.
     */
    fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)

    /**
     * Notifies the implementor that the secondary status configuration has changed.
     *
     * @param newStatusConfiguration the new status configuration.
     */
    fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)
}
