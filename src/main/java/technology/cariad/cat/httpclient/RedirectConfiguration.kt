package technology.cariad.cat.httpclient

/**
 * Selects which redirect responses the client follows.
 */
enum class RedirectConfiguration {
    /**
     * No redirection is wanted at all
     */
    NO_REDIRECTION,

    /**
     * Follow all redirections
     */
    FOLLOW_REDIRECTION,

    /**
     * Follow redirections for protocol change only
     */
    FOLLOW_PROTOCOL_REDIRECTION,
}
