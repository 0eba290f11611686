/*
 * Gives the remote park assist library, through its ScreenFragmentFactory interface, this app's
 * own fragment for each screen of the parking flow. Every method builds and returns a new fragment
 * from the constructor values. The factory keeps no other state, so the order in which screens are
 * requested does not matter to it.
 */
package qualaza.lamborghini.dashboard.pilopa.configuration

import qualaza.lamborghini.dashboard.pilopa.ui.PilopaAbortFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaCorrectionDriveFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaEngineStartFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaFinishFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaLockScreenFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaParkingDriveFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaPulloutDriveFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaReconnectScreenFragment
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import technology.cariad.cat.remoteparkassist.Scene3DFragment
import technology.cariad.cat.remoteparkassist.screen.ScreenFragmentFactory
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.enginestart.EngineStartFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment

/**
 * carImage and endParkingCarImage may be null and are passed on unchanged. maxCorrectionDistance
 * stays a String and reaches the correction screen as is, with no parsing here.
 */
internal class PilopaScreenFragmentFactory (private val appNavigation: AppNavigation,
                                            private val carImage: String?,
                                            private val endParkingCarImage: String?,
                                            private val maxCorrectionDistance: String)
    : ScreenFragmentFactory {
    /**
     * The lock, reconnect and engine-start screens take the same two inputs: the navigation helper
     * and carImage.
     */
    override fun lockFragment(): LockFragment {
        return PilopaLockScreenFragment.newInstance(appNavigation, carImage)
    }

    override fun reconnectScreenFragment(): ReconnectScreenFragment {
        return PilopaReconnectScreenFragment.newInstance(appNavigation, carImage)
    }

    override fun engineStartFragment(): EngineStartFragment {
        return PilopaEngineStartFragment.newInstance(appNavigation, carImage)
    }

    /**
     * The parking and pull-out drive screens use their no-argument constructors and get none of
     * the factory's values.
     */
    override fun parkingDriveFragment(): ParkingDriveFragment {
        return PilopaParkingDriveFragment()
    }

    override fun pulloutDriveFragment(): PulloutDriveFragment {
        return PilopaPulloutDriveFragment()
    }

    override fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment {
        return PilopaCorrectionDriveFragment.newInstance(maxCorrectionDistance)
    }

    /**
     * The finish screen gets endParkingCarImage instead of carImage.
     */
    override fun finishFragment(): FinishFragment {
        return PilopaFinishFragment.newInstance(endParkingCarImage)
    }

    override fun abortFragment(): AbortFragment {
        return PilopaAbortFragment.newInstance()
    }
}
