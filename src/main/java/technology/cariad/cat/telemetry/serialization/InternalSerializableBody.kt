package technology.cariad.cat.telemetry.serialization

import kotlinx.serialization.Serializable

// Make our own serializable type.
@Serializable
internal data class InternalSerializableBody (
    val bodyString: String?
)
