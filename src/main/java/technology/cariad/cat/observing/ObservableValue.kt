/*
 * Holds one value that outside code can read but can write only through setValue or a Setter,
 * which stores the value and notifies each observer with it only when it differs by equals.
 */
package technology.cariad.cat.observing

/**
 * Wraps a value and observes changes to it.
 *
 * @property value The value to be observed.
 */
@Deprecated("Deprecated in favour of kotlin flows.")
class ObservableValue<ValueType>(
  initialValue: ValueType
) : StateObservable<(ValueType) -> Unit> {

  class Setter<ValueType>(val observableValue: ObservableValue<ValueType>) {
    fun set(value: ValueType) {
      observableValue.setValue(value)
    }
  }

  override val observers = StateObservers<(ValueType) -> Unit> { notify ->
    notify(value)
  }

  @Volatile
  var value: ValueType = initialValue
    get() = field
    private set

  internal fun setValue(value: ValueType) {
    // Because of this check, setting the same value twice notifies observers once; equals and
    // hashCode below also compare only the value.
    if (this.value != value) {
      this.value = value
      notifyObservers { it(value) }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ObservableValue<*>

    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int {
    return value?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "ObservableValue(value=$value)"
  }
}
