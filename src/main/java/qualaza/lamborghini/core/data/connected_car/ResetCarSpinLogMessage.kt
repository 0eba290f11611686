/*
 * Supplies an MBBError's toString text as a lazily evaluated log message.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError

internal class ResetCarSpinLogMessage(
    private val e: MBBError
) : Function0<String?> {

    override fun invoke(): String {
        return e.toString()
    }
}
