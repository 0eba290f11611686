/*
 * One status set covers both lock and open states, plus INVALID.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door

enum class VehicleDoorStatus { OPEN, CLOSED, LOCKED, UNLOCKED, INVALID }
