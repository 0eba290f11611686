package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip

/** This class compares two [Trip]s based on timeStamp, newest first. */
class TripTimeStampDescendingComparator : Comparator<Trip> {
    /** Compares two [Trip]s. */
    override fun compare(trip1: Trip, trip2: Trip): Int {
        // Arguments are swapped for descending order; compareValues ranks null lowest, so null
        // timestamps sort last.
        return compareValues(trip2.timeStamp, trip1.timeStamp)
    }
}
