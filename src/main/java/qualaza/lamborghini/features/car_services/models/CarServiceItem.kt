/*
 * Common supertype, with no members, implemented by the car-service item classes.
 */
package qualaza.lamborghini.features.car_services.models

interface CarServiceItem
