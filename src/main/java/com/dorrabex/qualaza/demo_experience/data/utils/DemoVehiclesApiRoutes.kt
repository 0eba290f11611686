/*
 * A sealed set of relative API paths for demo vehicle requests.
 */
package com.dorrabex.qualaza.demo_experience.data.utils

sealed class DemoVehiclesApiRoutes(val path: String) {

    object GetDemoVehicles : DemoVehiclesApiRoutes("/unica/my/demo-vehicles")
}
