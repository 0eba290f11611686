/*
 * Supplies the stock fragment for each screen of the parking flow by implementing
 * ScreenFragmentFactory. Each method returns the default concrete class for its screen type. Most
 * of these methods obtain that class through its newInstance companion call.
 */
package technology.cariad.cat.remoteparkassist.screen

import technology.cariad.cat.remoteparkassist.Scene3DFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.DefaultAbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.DefaultCorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.enginestart.DefaultEngineStartFragment
import technology.cariad.cat.remoteparkassist.screen.enginestart.EngineStartFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.DefaultLockFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.DefaultFinishFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.DefaultPulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.DefaultReconnectScreenFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment

class DefaultScreenFragmentFactory : ScreenFragmentFactory {
    override fun lockFragment(): LockFragment = DefaultLockFragment.newInstance()
    override fun reconnectScreenFragment(): ReconnectScreenFragment =
        DefaultReconnectScreenFragment.newInstance()

    override fun engineStartFragment(): EngineStartFragment = DefaultEngineStartFragment.newInstance()
    override fun parkingDriveFragment(): ParkingDriveFragment = DefaultParkingDriveFragment.newInstance()
    /**
     * The scene3DFragment argument is required by the interface but is not passed on; the default
     * correction-drive screen is created without it.
     */
    override fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment =
        DefaultCorrectionDriveFragment.newInstance()

    override fun finishFragment(): FinishFragment = DefaultFinishFragment.newInstance()
    override fun pulloutDriveFragment(): PulloutDriveFragment = DefaultPulloutDriveFragment.newInstance()
    /**
     * This is the only screen here created through its constructor rather than a newInstance call,
     * so it receives whatever that constructor sets up and nothing more.
     */
    override fun abortFragment(): AbortFragment = DefaultAbortFragment()
}
