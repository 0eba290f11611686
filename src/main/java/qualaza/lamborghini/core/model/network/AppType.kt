/*
 * Names app platforms, each with its wire string in value.
 */
package qualaza.lamborghini.core.model.network

enum class AppType(val value: String) {
    ALL("all"),
    ANDROID("android"),
    IOS("ios"),
    IOSCHINA("iosChina")
}
