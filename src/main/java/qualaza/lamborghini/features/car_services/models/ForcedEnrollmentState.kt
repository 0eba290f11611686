/*
 * Enrollment request states, each paired with its string form.
 */
package qualaza.lamborghini.features.car_services.models

enum class ForcedEnrollmentState(val value: String) {
  CAN_BE_REQUESTED("CAN_BE_REQUESTED"),
  ALREADY_REQUESTED("ALREADY_REQUESTED");

  companion object {
    /**
     * Throws NoSuchElementException on an unmatched string; matching is exact and case-sensitive.
     */
    fun getByValue(value: String) = values().first { it.value == value }
  }
}
