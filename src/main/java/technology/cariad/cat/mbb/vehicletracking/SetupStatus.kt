/*
 * Setup states, including pending, provisioning and missing-license cases.
 */
package technology.cariad.cat.mbb.vehicletracking

enum class SetupStatus {
    NOT_SETUP,
    PENDING,
    SETUP,
    SETUP_AND_PROVISIONING,
    MISSING_LICENSE
}
