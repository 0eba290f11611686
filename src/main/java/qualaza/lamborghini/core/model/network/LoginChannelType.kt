package qualaza.lamborghini.core.model.network

/** How a login is made: with username and password, or with the code of a forgotten-password reset. */
enum class LoginChannelType(val channel: String) {
    STANDARD("STANDARD"),
    FORGOTTEN_PWD("FORGOTTEN_PWD");
}
