/*
 * Makes a getter observable. The value is recomputed on every read, and observers hear of changes
 * only when a ValueChangedNotifier is told to notify. The observers object gets a lambda that
 * calls an observer with the current value.
 */
package technology.cariad.cat.observing

/**
 * A computed value and its ability to notify observers about its value changes.
 */
@Deprecated(message = "Deprecated in favour of kotlin flows.")
public class ObservableComputedValue<ValueType>(private val getter: () -> ValueType) :
    StateObservable<(value: ValueType) -> Unit> {
    public class ValueChangedNotifier<ValueType>(public val observableComputedValue: ObservableComputedValue<ValueType>) {
        public fun notifyValueChanged() {
            // Read once, so every observer gets the same value even if the getter's result changes
            // during notification.
            val value = observableComputedValue.value
            observableComputedValue.notifyObservers { it(value) }
        }
    }

    override val observers: StateObservers<(value: ValueType) -> Unit> = StateObservers { it(value) }

    public val value: ValueType
        get() = getter()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObservableComputedValue<*>) return false
        // Instances with different getters are equal whenever their getters currently return equal
        // values, so equality and hash code can change between calls.
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "ObservableComputedValue(value=$value)"
}

/**
 * Builds the computed value and hands back only its notifier. Observers reach the value through
 * observableComputedValue.
 */
public fun <ValueType> observableComputedValueNotifier(getter: () -> ValueType): ObservableComputedValue.ValueChangedNotifier<ValueType> = ObservableComputedValue(getter)
    .let {
        ObservableComputedValue.ValueChangedNotifier(it)
    }
