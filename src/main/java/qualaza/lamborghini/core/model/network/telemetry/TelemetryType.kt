package qualaza.lamborghini.core.model.network.telemetry

enum class TelemetryType(val valueType : Int) {
    HEADER(0),
    TELEMETRY_SESSION(1);
    companion object {
        fun getByValue(value: Int): TelemetryType {
            // first throws NoSuchElementException when no entry matches, so getByValue(2) fails.
            return values().first { type -> type.valueType == value }
        }
    }
}
