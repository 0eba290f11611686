/*
 * Supplies the default fragment for each screen of the remote park assist flow by implementing
 * ScreenFragmentFactory, so the flow that asks for screens never names the concrete classes. Each
 * method returns the result of a newInstance call or of a constructor. The factory stores nothing,
 * so a caller that wants different screens can supply its own ScreenFragmentFactory in place of
 * this one.
 */
package de.ixmevex.remoteparkassist.screen

import technology.cariad.cat.remoteparkassist.Scene3DFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.DefaultAbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import de.ixmevex.remoteparkassist.screen.correctiondrive.DefaultCorrectionDriveFragment
import de.ixmevex.remoteparkassist.screen.enginestart.DefaultEngineStartFragment
import de.ixmevex.remoteparkassist.screen.enginestart.EngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.DefaultLockFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockFragment
import de.ixmevex.remoteparkassist.screen.parkingdrive.DefaultParkingDriveFragment
import de.ixmevex.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.DefaultFinishFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.DefaultPulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import de.ixmevex.remoteparkassist.screen.reconnect.DefaultReconnectScreenFragment
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment

/**
 * Because no state is held, one instance can serve any number of screen changes, and the order of
 * calls does not matter.
 */
class DefaultScreenFragmentFactory : ScreenFragmentFactory{
    override fun lockFragment(): LockFragment {
        // The lock, engine start, parking drive, finish, pull-out drive, correction drive and
        // reconnect screens are all built through their classes' newInstance methods.
        return DefaultLockFragment.newInstance()
    }

    override fun engineStartFragment(): EngineStartFragment {
        return DefaultEngineStartFragment.newInstance()
    }

    override fun parkingDriveFragment(): ParkingDriveFragment {
        return DefaultParkingDriveFragment.newInstance()
    }

    override fun finishFragment(): FinishFragment {
        return DefaultFinishFragment.newInstance()
    }

    override fun abortFragment(): AbortFragment {
        // Unlike the other screens, the abort screen is built with its no-argument constructor
        // rather than through a newInstance method.
        return DefaultAbortFragment()
    }

    override fun pulloutDriveFragment(): PulloutDriveFragment {
        return DefaultPulloutDriveFragment.newInstance()
    }

    override fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment {
        return DefaultCorrectionDriveFragment.newInstance()
    }

    override fun reconnectScreenFragment(): ReconnectScreenFragment {
        return DefaultReconnectScreenFragment.newInstance()
    }
}
