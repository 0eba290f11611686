/*
 * Creates an ObservableValue holding initialValue and returns a Setter wrapping it.
 */
package technology.cariad.cat.observing

fun <ValueType> observableValueSetter(initialValue: ValueType): ObservableValue.Setter<ValueType> {
  val value = ObservableValue<ValueType>(initialValue)
  return ObservableValue.Setter(value)
}
