/*
 * Each screen the park-assist SDK asks for is answered with this app's subclass of that SDK screen
 * type. The factory hands over the navigation host, the car images or the correction limit, all of
 * which it receives when it is built. All four constructor values are read-only, so the same
 * navigation, images and distance go to every screen this factory creates. Showing different
 * images means building a new factory.
 */
package com.dorrabex.qualaza.pilopa.data

import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.abort.PilopaAbortFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.correction_drive.PilopaCorrectionDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.engine_start.PilopaEngineStartFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.finish.PilopaFinishFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.lock_screen.PilopaLockScreenFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.parking_drive.PilopaParkingDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.pullout_drive.PilopaPulloutDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.reconnect_screen.PilopaReconnectScreenFragment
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
 * Supplies the app's own screens to the park-assist SDK, a new fragment per call. carImage goes to
 * the lock, reconnect and engine-start screens, endParkingCarImage only to the finish screen.
 */
internal class PilopaScreenFragmentFactory(
    private val appNavigation: AppNavigation,
    private val carImage: String?,
    private val endParkingCarImage: String?,
    private val maxCorrectionDistance: String
) : ScreenFragmentFactory {

    /**
     * The lock, reconnect and engine-start screens also get appNavigation, which lets them show or
     * close fragments on the host. carImage may be null and is passed on as it is.
     */
    override fun lockFragment(): LockFragment = PilopaLockScreenFragment.newInstance(appNavigation, carImage)

    override fun reconnectScreenFragment(): ReconnectScreenFragment =
        PilopaReconnectScreenFragment.newInstance(appNavigation, carImage)

    override fun engineStartFragment(): EngineStartFragment =
        PilopaEngineStartFragment.newInstance(appNavigation, carImage)

    /**
     * This screen is built with its no-argument constructor, so it gets neither the navigation nor
     * any image.
     */
    override fun parkingDriveFragment(): ParkingDriveFragment = PilopaParkingDriveFragment()

    /**
     * It takes no arguments, so the pullout screen gets no navigation, image or distance from the
     * factory.
     */
    override fun pulloutDriveFragment(): PulloutDriveFragment = PilopaPulloutDriveFragment.newInstance()

    /**
     * maxCorrectionDistance is passed on as the string given to the factory. It is not parsed or
     * checked here.
     */
    override fun correctionDriveFragment(scene3DFragment: Scene3DFragment): CorrectionDriveFragment =
        PilopaCorrectionDriveFragment.newInstance(maxCorrectionDistance)

    /**
     * endParkingCarImage may be null and is handed over unchanged. This screen does not get
     * appNavigation.
     */
    override fun finishFragment(): FinishFragment = PilopaFinishFragment.newInstance(endParkingCarImage)

    /**
     * Like the pullout screen, the abort screen is created with no arguments.
     */
    override fun abortFragment(): AbortFragment = PilopaAbortFragment.newInstance()
}
