/*
 * Logs the throwable's message through Timber at error level under getOwnershipFlowByVin.
 */
package qualaza.lamborghini.core.data.ownership

import timber.log.Timber

private fun logOwnershipFlowError(e: Throwable) {
    Timber.e("getOwnershipFlowByVin error : ${e.message}")
}
