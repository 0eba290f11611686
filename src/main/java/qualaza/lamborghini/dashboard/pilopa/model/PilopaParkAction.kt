/*
 * Names the two park actions, parking and pulling out, and toString prints each one's name.
 */
package qualaza.lamborghini.dashboard.pilopa.model

sealed class PilopaParkAction {
    object Parking : PilopaParkAction()
    object PullOut : PilopaParkAction()
    override fun toString(): String {
        return when (this) {
            Parking -> {"Parking"}
            PullOut -> {"PullOut"}
        }
    }
}
