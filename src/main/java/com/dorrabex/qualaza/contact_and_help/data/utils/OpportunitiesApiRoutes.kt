/*
 * Holds fixed API paths for opportunities and aftersales services as sealed route objects.
 */
package com.dorrabex.qualaza.contact_and_help.data.utils

sealed class OpportunitiesApiRoutes(val path: String) {
  object GenericAftersalesServicesPath: OpportunitiesApiRoutes("/carservice/aftersales/services")
  object GenericOpportunitiesPath: OpportunitiesApiRoutes("/unica/my/opportunities")
}
