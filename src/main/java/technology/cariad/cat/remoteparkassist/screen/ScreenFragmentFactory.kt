/*
 * Declares one method per screen of the remote parking flow, each returning the fragment type for
 * that screen. An implementation chooses which concrete fragment backs each screen;
 * DefaultScreenFragmentFactory returns the stock ones.
 */
package technology.cariad.cat.remoteparkassist.screen

import technology.cariad.cat.remoteparkassist.Scene3DFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.enginestart.EngineStartFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment

interface ScreenFragmentFactory {
    fun lockFragment(): LockFragment
    fun reconnectScreenFragment(): ReconnectScreenFragment
    fun engineStartFragment(): EngineStartFragment
    fun parkingDriveFragment(): ParkingDriveFragment
    /**
     * This is the only method that takes an argument. The caller supplies its Scene3DFragment,
     * which an implementation may use or ignore; the default implementation ignores it.
     */
    fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment
    fun finishFragment(): FinishFragment
    fun pulloutDriveFragment(): PulloutDriveFragment
    fun abortFragment(): AbortFragment
}
