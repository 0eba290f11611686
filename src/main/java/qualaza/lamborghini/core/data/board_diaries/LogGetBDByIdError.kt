/*
 * Logs only the throwable's message through Timber and does not pass the throwable itself.
 */
package qualaza.lamborghini.core.data.board_diaries

import timber.log.Timber

internal fun logGetBDByIdError(e: Throwable) { Timber.e("getBDById() error : ${e.message}") }
