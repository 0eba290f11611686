/*
 * Route tag constants, each holding a string value spelled the same as its constant name.
 */
package com.dorrabex.qualaza.car_finder.data.utils

enum class SdpRouteTags(val value: String) {
  RECENT("RECENT"),
  FAVOURITE("FAVOURITE"),
  SHARED("SHARED"),
  ACTIVE("ACTIVE"),
  INACTIVE("INACTIVE")
}
