package technology.cariad.cat.mbb.assistancecall

import technology.cariad.cat.utility.json.StringEnum

/**
 * The reason for the service
 */
enum class CallReason(override val value: String) : StringEnum {
    /**
     * The breakdown service
     */
    BREAKDOWN("breakdown"),

    /**
     * The incident service
     */
    INCIDENT("incident");
}
