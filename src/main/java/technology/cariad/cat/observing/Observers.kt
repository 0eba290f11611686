/*
 * Keeps weak and strong observers, each with an optional CoroutineScope, in copy-on-write sets.
 * Iterating merges the strong observers first, then the live weak ones, and prunes weak entries
 * whose referent was collected. Each mutation and notification pass compares the live count before
 * and after. checkObservers then fires onObserverRegistered on a change from zero to positive and
 * onObserversUnregistered on the reverse, and subclasses may override both. Delegates run inline,
 * or are launched or switched into the observer's scope.
 */
package technology.cariad.cat.observing

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("Deprecated in favour of kotlin flows.")
open class Observers<Observer>: Observable<Observer>, Iterable<Pair<Observer, CoroutineScope?>> {

  private var _weakObservers = CopyOnWriteArraySet<ObserverWeakWrapper<Observer>>()
  private val _strongObservers = CopyOnWriteArraySet<ObserverWrapper<Observer>>()

  protected val weakObservers: Set<Pair<WeakReference<Observer>, CoroutineScope?>>
    get() = _weakObservers.map { Pair(it.observerRef, it.notifyScope) }.toSet()

  protected val strongObservers: Set<Pair<Observer, CoroutineScope?>>
    get() = _strongObservers.map { Pair(it.observer, it.notifyScope) }.toSet()

  /**
   * Weak entries count only while their referent is alive; an observer registered both weakly and
   * strongly counts twice.
   */
  open val count: Int
    get() = _strongObservers.size + _weakObservers.count { it.observerRef.get() != null }

  /**
   * Registers an observer.
   *
   * Observers are kept with weak references, so the caller must deregister it or hold a strong
   * reference otherwise it'll be garbage collected.
   *
   * Observers will be notified in [notifyScope] if given, otherwise on the thread in which the
   * event is dispatched.
   */
  @CAToolIgnoredApi
  fun addObserver(notifyScope: CoroutineScope? = null, observer: Observer) {
    // A repeated weak registration is ignored, so the first notifyScope stays; the strong set is
    // not checked.
    if (findWeakObserver(observer) == null) {
      val oldCount = count
      _weakObservers.add(ObserverWeakWrapper(WeakReference(observer), notifyScope))
      checkObservers(oldCount)
    }
  }

  /**
   * Unregisters an observer.
   *
   * Note that "empty" weak references may remain in memory.
   */
  @CAToolIgnoredApi
  fun removeObserver(observer: Observer) {
    findWeakObserver(observer)?.also { pair ->
      val oldCount = count
      _weakObservers.removeAll(_weakObservers.filter { it.observerRef == pair.first })
      checkObservers(oldCount)
    }
  }

  @CAToolIgnoredApi
  open fun removeAllObservers() {
    val oldCount = count
    _weakObservers.clear()
    _strongObservers.clear()
    checkObservers(oldCount)
  }

  /**
   * Registers an observer.
   *
   * Observers are kept with strong references, and must be manually deregistered.
   *
   * Observers will be notified in [notifyScope] if given, otherwise on the thread in which the
   * event is dispatched.
   */
  @CAToolIgnoredApi
  fun addStrongObserver(notifyScope: CoroutineScope? = null, observer: Observer) {
    if (_strongObservers.firstOrNull { it.observer == observer } == null) {
      val oldCount = count
      _strongObservers.add(ObserverWrapper(observer, notifyScope))
      checkObservers(oldCount)
    }
  }

  /**
   * Unregisters an observer.
   */
  @CAToolIgnoredApi
  fun removeStrongObserver(observer: Observer) {
    val oldCount = count
    _strongObservers.removeAll(_strongObservers.filter { it.observer == observer })
    checkObservers(oldCount)
  }

  /**
   * Notifies all observers.
   */
  @CAToolIgnoredApi
  fun notifyObservers(delegate: (Observer) -> Unit) {
    // Checking after the pass catches observers removed by a delegate or collected during it.
    val oldCount = count
    this.forEach{(observer, notifyScope) ->
      notifyObserver(notifyScope, observer, delegate)
    }
    checkObservers(oldCount)
  }

  @CAToolIgnoredApi
  suspend fun suspendNotifyObservers(delegate: suspend (Observer) -> Unit) {
    val oldCount = count
    this.forEach{(observer, notifyScope) ->
      notifyScope?.coroutineContext?.also {
        withContext(it) {
          delegate(observer)
        }
      } ?: delegate(observer)
    }
    checkObservers(oldCount)
  }

  protected fun notifyObserver(
    notifyScope: CoroutineScope?,
    observer: Observer,
    delegate: (Observer) -> Unit
  ) {
    // launch returns a Job rather than null, so the inline call runs only when notifyScope is
    // null; launched delegates may finish after this returns.
    notifyScope?.launch {
      delegate(observer)
    } ?: delegate(observer)
  }

  protected open fun collectObservers(): List<Pair<Observer, CoroutineScope?>> {
    val observers = mutableListOf<Pair<Observer, CoroutineScope?>>()
    observers.addAll(this._strongObservers.map { Pair(it.observer, it.notifyScope) })

    val collectedObserverRefs = mutableSetOf<ObserverWeakWrapper<Observer>>()
    for (observerRefWrapper in this._weakObservers) {
      val observer = observerRefWrapper.observerRef.get()
      if (observer != null) {
        observers.add(Pair(observer, observerRefWrapper.notifyScope))
        continue
      }
      collectedObserverRefs.add(observerRefWrapper)
    }
    // Remove garbage collected observers
    _weakObservers.removeAll(collectedObserverRefs)

    // Returns a copy, so a notification pass iterates a fixed list even if observers change
    // meanwhile.
    return observers.toList()
  }

  final override fun iterator(): Iterator<Pair<Observer, CoroutineScope?>> {
    return this.collectObservers().iterator()
  }

  @CAToolIgnoredApi
  protected fun findWeakObserver(observer: Observer): Pair<WeakReference<Observer>, CoroutineScope?>? {
    return _weakObservers.firstOrNull { it.observerRef.get() == observer }
      ?.let { Pair(it.observerRef, it.notifyScope) }
  }

  @CAToolIgnoredApi
  fun coroutineScope(observer: Observer): CoroutineScope? {
    // Searches strong then weak observers, so a strong registration's scope wins; the search also
    // prunes dead weak entries.
    return this.firstOrNull{it.first == observer}?.second
  }

  private fun checkObservers(oldCount: Int) {
    // Example: removing the only observer gives oldCount 1 and count 0, so onObserversUnregistered
    // runs; adding a second observer gives oldCount 1 and fires nothing.
    if(oldCount == 0 && count > 0){
      this.onObserverRegistered()
    } else if(oldCount > 0 && count == 0){
      this.onObserversUnregistered()
    }
  }

  override val observers: Observers<Observer>
    get() = this

  @CAToolIgnoredApi
  open fun onObserverRegistered() {}

  @CAToolIgnoredApi
  open fun onObserversUnregistered() {}
}
