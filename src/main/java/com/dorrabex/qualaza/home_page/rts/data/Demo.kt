/*
 * Supplies fixed sample trip records spread over recent days, plus a pair whose timestamp is null.
 */
package com.dorrabex.qualaza.home_page.rts.data

import com.dorrabex.qualaza.home_page.rts.data.models.TripDto

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, made Long by the 1000L factor.
 */
const val oneDayMillis = 24 * 60 * 60 * 1000L
/**
 * Read once, when this file's top-level values are first initialised, so the timestamps below stay
 * fixed for the process rather than following the clock.
 */
val now = System.currentTimeMillis()

/**
 * Timestamps fall on now and one, two, three, four, five and eight days back, e.g. now - 2 *
 * oneDayMillis is 172,800,000 ms earlier.
 */
val tripDtos = listOf(
    TripDto(3805.0, 200.38, 30.18, 76, now, 42.47, 6.41, 10.09, 4.92, 54.3),
    TripDto(1199.0, 100.45, 7.81, 29, now, 105.73, 6.4, 5.57, 4.74, 34.2),
    TripDto(2481.0, 200.65, 41.0, 98, now, 119.27, 3.63, 8.9, 2.75, 26.6),
    TripDto(1111.0, 150.49, 46.82, 54, now - oneDayMillis, 21.47, 4.59, 10.41, 3.59, 511.18),
    TripDto(1387.0, 250.52, 29.05, 28, now - oneDayMillis, 88.32, 6.69, 14.51, 2.08, 730.97),
    TripDto(1873.0, 150.48, 45.43, 28, now - 2 * oneDayMillis, 33.85, 5.0, 14.61, 2.1, 111.11),
    TripDto(4244.0, 200.28, 38.82, 88, now - 2 * oneDayMillis, 112.32, 7.85, 9.99, 3.3, 90.7),
    TripDto(2137.0, 300.87, 40.22, 74, now - 2 * oneDayMillis, 65.11, 6.08, 5.11, 4.36, 131.37),
    TripDto(3750.0, 100.65, 32.68, 30, now - 3 * oneDayMillis, 117.94, 3.16, 7.54, 2.98, 11.51),
    TripDto(2470.0, 100.74, 26.45, 80, now - 3 * oneDayMillis, 51.59, 6.49, 12.06, 2.2, 11.19),
    TripDto(1457.0, 100.39, 0.24, 52, now - 4 * oneDayMillis, 55.12, 3.68, 12.06, 4.48, 0.0),
    TripDto(3804.0, 200.34, 37.43, 78, now - 4 * oneDayMillis, 105.13, 6.89, 11.75, 3.08, 0.0),
    TripDto(2071.0, 300.33, 19.52, 17, now - 4 * oneDayMillis, 61.96, 6.21, 9.14, 4.76, 0.0),
    TripDto(4232.0, 400.3, 14.87, 70, now - 5 * oneDayMillis, 107.11, 5.16, 6.62, 4.35, 1.34),
    TripDto(3312.0, 100.85, 39.33, 38, now - 5 * oneDayMillis, 102.39, 7.22, 9.25, 3.9, 1.95),
    TripDto(4232.0, 400.3, 14.87, 70, now - 8 * oneDayMillis, 107.11, 5.16, 6.62, 4.35, 1.34),
    TripDto(3312.0, 100.85, 39.33, 38, now - 8 * oneDayMillis, 102.39, 7.22, 9.25, 3.9, 1.95)
)

/**
 * Same shape but with null where the timestamp goes, for paths that must cope with a missing time.
 */
val nullTripDtos = listOf(
    TripDto(100.0, 60.0, 5.5, 3000, null, 9.0, 2.5, 1.0, 10.0, 20.0),
    TripDto(100.0, 70.0, 6.0, 2500, null, 10.0, 3.0, 1.5, 15.0, 25.0)
)
