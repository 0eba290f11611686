/*
 * Data class of an operation name and needSPIN flag; equality compares both.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

data class Operation (val operationName: String,
                      val needSPIN: Boolean
)
