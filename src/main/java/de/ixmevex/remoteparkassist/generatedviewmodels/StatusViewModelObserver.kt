/*
 * Defines the callbacks a StatusViewModel observer receives. Each method gets an already converted
 * value, both on change and, when requested, once at registration.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

interface StatusViewModelObserver {
    fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration)

    fun parkingStateDidChange(newParkingState: ParkingState)

    fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)

    fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)
}
