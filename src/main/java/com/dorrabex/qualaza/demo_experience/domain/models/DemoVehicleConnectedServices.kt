package com.dorrabex.qualaza.demo_experience.domain.models

/**
 * Enum representing the allowed connected services names for demo vehicle details.
 *
 * Values:
 * - RLU_V1
 * - RHONK_V1
 * - CARFINDER_V1
 * - RHEATING_V1
 * - VSR
 */
enum class DemoVehicleConnectedServices {
    /**
     * Constants match the allowed service names above; renaming one changes its name value.
     */
    RLU_V1,
    RHONK_V1,
    CARFINDER_V1,
    RHEATING_V1,
    VSR
}
