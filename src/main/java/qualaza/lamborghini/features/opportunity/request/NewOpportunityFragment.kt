package qualaza.lamborghini.features.opportunity.request

/**
 * Code matching this constant must use the exact value LCVTSDriverCards.
 */
const val LCVTS_DRIVER_CARS = "LCVTSDriverCards"
