package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

/**
 * Each result key needs its own string, or results would mix.
 */
const val RESULT_GARAGE = "garageRes"

const val RESULT_TRANSPORT = "transportRes"

const val RESULT_FORCE_DISARM = "forceDisarmRes"
