/*
 * True when count finds no strong and no live weak observers.
 */
package technology.cariad.cat.observing

fun <Observer> Observers<Observer>.isEmpty(): Boolean {
  return this.count == 0
}
