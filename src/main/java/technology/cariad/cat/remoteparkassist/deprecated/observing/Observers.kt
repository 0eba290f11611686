/*
 * Keeps a registry of observers, each held either weakly or strongly, with an optional coroutine
 * scope, and delivers callbacks to them. Every add, remove and notify records count first and
 * compares it afterwards. This lets subclasses hear through onObserverRegistered when the live
 * count leaves zero, and through onObserversUnregistered when it returns to zero. Iteration goes
 * through collectObservers, which builds a snapshot with strong observers first, then live weak
 * ones, and prunes weak entries whose referents are gone. A delegate runs directly, or in the
 * observer's scope: launched there by notifyObservers, or run in its context by
 * suspendNotifyObservers.
 */
package technology.cariad.cat.remoteparkassist.deprecated.observing

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class Observers<Observer> : Observable<Observer>,
    Iterable<Pair<Observer, CoroutineScope?>> {

    private var _weakObservers: CopyOnWriteArraySet<ObserverWeakWrapper<Observer>> =
        CopyOnWriteArraySet()
    private val _strongObservers: CopyOnWriteArraySet<ObserverWrapper<Observer>> =
        CopyOnWriteArraySet()

    /**
     * These are copies built from the backing set on each access, so callers cannot change
     * registration through them, and the references in them may already be cleared.
     */
    protected val weakObservers: Set<Pair<WeakReference<Observer>, CoroutineScope?>>
        get() = _weakObservers.map { Pair(it.observerRef, it.notifyScope) }.toSet()

    protected val strongObservers: Set<Pair<Observer, CoroutineScope?>>
        get() = _strongObservers.map { Pair(it.observer, it.notifyScope) }.toSet()

    override val observers get() = this

    /**
     * Cleared weak references are left out even before collectObservers prunes them; for example,
     * two strong plus three weak with one cleared gives 4.
     */
    open val count: Int
        get() = _strongObservers.size + _weakObservers.count { it.observerRef.get() != null }

    fun addObserver(
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        // The duplicate check compares the referent with ==, so an equal observer already held
        // weakly is not added again and keeps its first scope.
        val exists = findWeakObserver(observer) != null
        if (!exists) {
            val oldCount = count
            _weakObservers.add(
                ObserverWeakWrapper(
                    observerRef = WeakReference(observer),
                    notifyScope = notifyScope
                )
            )

            checkObservers(oldCount)
        }
    }

    fun removeObserver(
        observer: Observer
    ) {
        val weakObserverPair = findWeakObserver(observer)
        if (weakObserverPair != null) {
            val oldCount = count
            // Matches on the WeakReference object found above rather than on the observer.
            val obsoleteWeakRefs = _weakObservers.filter { it.observerRef == weakObserverPair.first }
            _weakObservers.removeAll(obsoleteWeakRefs)

            checkObservers(oldCount)
        }
    }

    open fun removeAllObservers() {
        val oldCount = count
        _weakObservers.clear()
        _strongObservers.clear()
        checkObservers(oldCount)
    }

    fun addStrongObserver(
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        // Only the strong set is searched for a duplicate here.
        val exists = _strongObservers.firstOrNull { it.observer == observer } != null
        if (!exists) {
            val oldCount = count
            _strongObservers.add(
                ObserverWrapper(
                    observer = observer,
                    notifyScope = notifyScope
                )
            )

            checkObservers(oldCount)
        }
    }

    fun removeStrongObserver(
        observer: Observer
    ) {
        val oldCount = count
        val obsoleteStrongRefs =
            _strongObservers.filter { it.observer == observer }
        _strongObservers.removeAll(obsoleteStrongRefs)

        checkObservers(oldCount)
    }

    /**
     * The pass walks a snapshot from collectObservers, so observers added or removed inside
     * delegate are seen only on the next call; scoped delegates are launched and may run after
     * this returns.
     */
    fun notifyObservers(delegate: (Observer) -> Unit) {
        val oldCount = count
        forEach { observer ->
            notifyObserver(
                notifyScope = observer.second,
                observer = observer.first,
                delegate = delegate
            )
        }

        // A weak observer collected during the pass can drop count to zero, which fires
        // onObserversUnregistered here.
        checkObservers(oldCount)
    }

    /**
     * Observers are called one at a time; a scoped one runs in its scope's context through
     * withContext, so this suspends until each delegate has finished.
     */
    suspend fun suspendNotifyObservers(delegate: suspend (Observer) -> Unit) {
        val oldCount = count
        forEach { observer ->
            if (observer.second != null) {
                withContext(observer.second!!.coroutineContext) {
                    delegate(observer.first)
                }
            } else {
                delegate(observer.first)
            }
        }

        checkObservers(oldCount)
    }

    protected fun notifyObserver(
        notifyScope: CoroutineScope?,
        observer: Observer,
        delegate: (Observer) -> Unit
    ) {
        if (notifyScope != null) {
            notifyScope.launch {
                delegate(observer)
            }
        } else {
            delegate(observer)
        }
    }

    /**
     * Being final, every iteration, including forEach in both notify methods, passes through
     * collectObservers and its pruning.
     */
    final override fun iterator(): Iterator<Pair<Observer, CoroutineScope?>> {
        return collectObservers().iterator()
    }

    protected open fun collectObservers(): List<Pair<Observer, CoroutineScope?>> {
        val allObservers = mutableListOf<Pair<Observer, CoroutineScope?>>()
        _strongObservers.forEach { allObservers.add(Pair(it.observer, it.notifyScope)) }

        // Cleared wrappers are gathered here and removed after the loop.
        val obsoleteWeakObservers = mutableSetOf<ObserverWeakWrapper<Observer>>()
        _weakObservers.forEach {
            val observer = it.observerRef.get()
            if (observer != null) {
                allObservers.add(Pair(observer, it.notifyScope))
            } else {
                obsoleteWeakObservers.add(it)
            }
        }

        // Now remove all invalid weak reference wrappers:
        _weakObservers.removeAll(obsoleteWeakObservers)

        return allObservers.toList()
    }

    protected fun findWeakObserver(
        observer: Observer
    ): Pair<WeakReference<Observer>, CoroutineScope?>? {
        val observerWrapper = _weakObservers.firstOrNull {
            it.observerRef.get() == observer
        } ?: return null

        return Pair(observerWrapper.observerRef, observerWrapper.notifyScope)
    }

    /**
     * Strong entries are checked before weak ones; null means either the observer is not
     * registered or it was registered without a scope.
     */
    fun coroutineScope(
        observer: Observer
    ): CoroutineScope? {
        return collectObservers().firstOrNull {
            it.first == observer
        }?.second
    }

    /**
     * Hooks fire only on transitions: 0 to any positive count calls onObserverRegistered, a
     * positive count to 0 calls onObserversUnregistered, and 2 to 3 calls neither.
     */
    private fun checkObservers(oldCount: Int) {
        if (oldCount == 0 && count > 0) {
            onObserverRegistered()
        } else if (oldCount > 0 && count == 0) {
            onObserversUnregistered()
        }
    }

    open fun onObserverRegistered() {
        // To be implemented in child classes
    }

    open fun onObserversUnregistered() {
        // To be implemented in child classes
    }
}

/**
 * Like count, this ignores weak observers whose referents are already cleared.
 */
fun <Observer> Observers<Observer>.isEmpty() = count == 0
