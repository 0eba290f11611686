package technology.cariad.cat.genx

/**
 * A data class, not an enum, so unnamed raw values still fit; constants are not in numeric order.
 */
data class Car2PhoneMode(val rawValue: Int) {
    companion object {
        val sleep = Car2PhoneMode(0)
        val batteryProtectionCan = Car2PhoneMode(1)
        val mainControllerAwakeBusOff = Car2PhoneMode(2)
        val mainControllerAwakeBusOn = Car2PhoneMode(3)
        val batteryProtectionAntenna = Car2PhoneMode(7)
        val functionActive = Car2PhoneMode(5)
        val pairingActive = Car2PhoneMode(4)
    }
}

/**
 * The mode with this raw value as the native side reports it.
 */
internal val Int.car2PhoneMode: Car2PhoneMode
    get() = Car2PhoneMode(this)
