/*
 * Holds two relative path templates, each with three %s slots that are filled in path order.
 */
@file:JvmName("CarServicesKt")

package qualaza.lamborghini.core.networking.services

const val ASSIGN_CAR_URL = "rolesrights/primaryuser/v2/Lamborghini/%s/vehicles/%s/users/%s/assigned"
const val DISCONNECT_CAR_URL = "rolesrights/primaryuser/v1/Lamborghini/%s/vehicles/%s/users/%s/revoked"
