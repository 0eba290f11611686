/*
 * Sealed VTS error type; its nested class extends OperationException directly, not VTSException.
 */
package qualaza.lamborghini.dashboard.util

sealed class VTSException : OperationException() {

    class VTSSpecialModeTooMuchTimeException : OperationException()

}
