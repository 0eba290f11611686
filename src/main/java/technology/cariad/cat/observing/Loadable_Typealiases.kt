/*
 * Internal shorthand types for callbacks that observe Loadable values.
 */
package technology.cariad.cat.observing

internal typealias LoadableObserver<T, E> = (Loadable<T, E>) -> Unit
/**
 * Map entry whose key is an observer and whose value is a Loadable.
 */
internal typealias CompletableLoadableObserver<T, E> = Map.Entry<LoadableObserver<T, E>, Loadable<T, E>>
internal typealias LoadableObservers<T, E> = Observers<LoadableObserver<T, E>>
