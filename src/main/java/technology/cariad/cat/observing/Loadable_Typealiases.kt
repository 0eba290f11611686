package technology.cariad.cat.observing

internal typealias LoadableObserver<T> = (Loadable<T>) -> Unit
/**
 * Pairs an observer with the Loadable value it should receive.
 */
internal typealias CompletableLoadableObserver<T> = Map.Entry<LoadableObserver<T>, Loadable<T>>
internal typealias LoadableObservers<T> = Observers<LoadableObserver<T>>
