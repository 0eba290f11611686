/*
 * Maps each service kind to the identifier string it is known by. servicesList turns every
 * constant into its identifier in declaration order, and fromString goes the other way, falling
 * back to UNKNOWN when nothing matches. Identifiers mix lowercase names, mostly versioned, with
 * uppercase names, and all matching is exact and case-sensitive.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

enum class QualaZaServiceType(val serviceId: String) {
    OWNER("owner_v1"),
    HYPRID_RADIO_RANGE("hybridradiorange_v1"),
    DEALER_APPOINTMENT("dealerappoint_v1"),
    TRUST_STORE("updatetruststore"),
    ECALL("ecall_v1"),
    LSD("lsd_v1"),
    VEHICLE_USERS("vehicleusers_v1"),
    IDP("idp_v1"),
    ONLINE_RADIO_DATA("onlineradiodata_v1"),
    GOOGLE_POI("carapp_googlepoi"),
    CARAPP_ONLINE_RADIO("carapp_onlineradio"),
    LGI_UPLOAD("lgi_upload_v2"),
    CAR_FINDER("carfinder_v1"),
    RSD("rsd_v1"),
    USER_INFO("userinfo_v1"),
    GEOFENCE("geofence_v1"),
    RAH("rheating_v1"),
    BREAKDOWN("cc_breakdown_v2"),
    RLU("rlu_v1"),
    ONLINE_ROUTING("onlinerouting_v1"),
    VSR("statusreport_v1"),
    SEARCH_POI_V1("nc_destsync_v1"),
    SEARCH_POI_SDP("e2e_navigation_v1"),
    SEARCH_POI_744("e2e_navigation"),
    SEARCH_POI_V2("nc_destsync_v2"),
    HYPRID_RADIO_DATA("hybridradiodata_v1"),
    VZO("vzo_upload_v2"),
    VTS("vts_v1"),
    SPEED_ALERT("speedalert_v1"),
    DEVICE_RESET("devicereset_v1"),
    RTS("trip_statistic_v1"),
    ONLINE_SPEECH("onlinespeech_v1"),
    DWAP("dwap"),
    RHF("rhonk_v1"),
    LGI_DOWNLOAD("lgi_download_v2"),
    VZO_V2("vzo_download_v2"),
    REMOTE_TRACE("remotetrace_v1"),
    VALET_ALERT("valetalert_v1"),
    XFCD("xfcd_upload_v1"),
    /**
     * Uppercase identifiers match only in exact case, so fromString("spinstatus") returns UNKNOWN.
     */
    SPIN_STATUS("SPINSTATUS"),
    SPIN_RESET("SPIN_RESET"),
    PAIRING_STATUS("PAIRINGSTATUS"),
    PRIVACYMODE("PRIVACYMODE"),
    OPERATIONLIST("OPERATIONLIST"),
    REVOKE_PRIMARY("REVOKE_PRIMARY"),
    ASSIGN_PRIMARY("ASSIGN_PRIMARY"),
    TRAFFIC_ONLINE_V2("traffic_online_v2"),
    ALEXA("carapp_alexa"),
    MUSIC_STREAMING("musicstreaming"),
    TELEMETRY("telemetry_v1"),
    PILOPA("dda_pilopa_v1"),
    BLE_IDENT("bleident_v1"),
    /**
     * CURFEW and UNKNOWN share the empty identifier, so fromString("") stops at CURFEW, the
     * earlier constant, and never reaches UNKNOWN.
     */
    CURFEW(""),
    VTS_SPECIAL_MODE_GARAGE("vts_garage"),
    VTS_SPECIAL_MODE_TRANSPORT("vts_transport"),
    VTS_SPECIAL_MODE_KEYLESS("vts_keyless"),
    /**
     * Versioned and unversioned identifiers are distinct constants, so
     * fromString("board_diaries_v1") gives BOARD_DIARIES_v1, not BOARD_DIARIES.
     */
    BOARD_DIARIES_v1("board_diaries_v1"),
    BOARD_DIARIES("board_diaries"),
    REMOTE_BATTERY_CHARGE("rbatterycharge_v1"),
    DRIVE_RECORDER_V1("drive_recorder_v1"),
    DRIVE_RECORDER("drive_recorder"),
    REMOTE_PRETRIP_CLIMATISATION("rclima_v1"),
    REMOTE_DEPARTURE_TIME("timerprogramming_v1"),
    REMOTE_PROFILE_TIMER("rprofilesandtimer_v1"),
    UNKNOWN("");

    companion object {
        /**
         * One entry per constant, duplicates kept, so the empty identifier appears twice, from
         * CURFEW and UNKNOWN.
         */
        fun servicesList(): List<String> = values().map { it.serviceId }

        fun fromString(service: String): QualaZaServiceType {
            // Linear scan in declaration order where the first match wins; any unmatched input,
            // such as "owner_V1", yields UNKNOWN.
            return values().find { it.serviceId == service } ?: UNKNOWN
        }
    }
}
