/*
 * Declares the factory that supplies one fragment for each remote park assist screen: lock, engine
 * start, parking drive, finish, abort, pull-out drive, correction drive and reconnect. The screen
 * flow can then obtain its screens without naming their concrete classes.
 */
package de.ixmevex.remoteparkassist.screen

import technology.cariad.cat.remoteparkassist.Scene3DFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import de.ixmevex.remoteparkassist.screen.enginestart.EngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockFragment
import de.ixmevex.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment

interface ScreenFragmentFactory {
    fun lockFragment(): LockFragment
    fun engineStartFragment(): EngineStartFragment
    fun parkingDriveFragment(): ParkingDriveFragment
    fun finishFragment(): FinishFragment
    fun abortFragment(): AbortFragment
    fun pulloutDriveFragment(): PulloutDriveFragment
    /**
     * Correction drive is the only screen whose factory method takes an argument, a
     * Scene3DFragment passed in by the caller.
     */
    fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment
    fun reconnectScreenFragment(): ReconnectScreenFragment
}
