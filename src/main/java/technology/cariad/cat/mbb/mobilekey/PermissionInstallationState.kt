package technology.cariad.cat.mbb.mobilekey

import org.json.JSONObject
import technology.cariad.cat.utility.json.StringEnum

/**
 * Information about permission installation state in vehicle.
 *
 * @property[value] Information about permission installation state (Succeeded, Failed)
 */
enum class PermissionInstallationState(
    override val value: String,
): StringEnum {
    // The installation process finished successfully.
    SUCCEEDED("Succeeded"),

    // The installation process failed.
    FAILED("Failed")
}
