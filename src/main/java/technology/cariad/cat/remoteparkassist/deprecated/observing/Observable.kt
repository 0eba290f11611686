package technology.cariad.cat.remoteparkassist.deprecated.observing

/**
 * Interface used to indicate the presence of a maintained collection of
 * [Observer]s.
 */
interface Observable<Observer> {
    /**
     * The collection of observers.
     */
    val observers: Observers<Observer>
}
