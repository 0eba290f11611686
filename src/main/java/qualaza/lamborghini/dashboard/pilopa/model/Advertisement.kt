/*
 * Models an advertisement state as one of three cases. Only Present carries data, a
 * PilopaParkAction, and each case has its own readable toString.
 */
package qualaza.lamborghini.dashboard.pilopa.model

sealed class Advertisement {
    object Unknown : Advertisement() {
        override fun toString(): String {
            return "Unknown"
        }
    }
    class Present(val advertisementData: PilopaParkAction) :
        Advertisement() {
        override fun toString(): String {
            return "Present(data='$advertisementData')"
        }
    }

    object PlayProtection : Advertisement() {
        override fun toString(): String {
            return "PlayProtection"
        }
    }
}
