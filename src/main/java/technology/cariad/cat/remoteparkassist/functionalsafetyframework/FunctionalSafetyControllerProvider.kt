/*
 * Holds one shared TouchDiagnosisController slot behind a single instance; it stays null until
 * other code assigns it, so readers must null-check.
 */
package technology.cariad.cat.remoteparkassist.functionalsafetyframework

import technology.cariad.cat.remoteparkassist.generatedviewmodels.TouchDiagnosisController

class FunctionalSafetyControllerProvider private constructor() {
    companion object {
        val instance: FunctionalSafetyControllerProvider = FunctionalSafetyControllerProvider()
    }

    internal var functionalSafetyController: TouchDiagnosisController? = null
}
