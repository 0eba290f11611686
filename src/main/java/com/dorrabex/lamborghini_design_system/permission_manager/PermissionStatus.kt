/*
 * Two-valued outcome that PermissionManager passes to a verifyPermission callback.
 */
package com.dorrabex.lamborghini_design_system.permission_manager

enum class PermissionStatus { GRANTED, DENIED }
