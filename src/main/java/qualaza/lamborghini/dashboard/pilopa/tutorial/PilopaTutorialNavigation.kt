/*
 * The tutorial screen calls this on its host activity to start parking.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

interface PilopaTutorialNavigation {
    fun startPilopa()
}
