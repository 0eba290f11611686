package technology.cariad.cat.mbbauth

import technology.cariad.cat.utility.json.StringEnum

/**
 * Application information.
 *
 * @param name Application name.
 * @param version Application version.
 * @param id Application id.
 * @param brand Brand enum.
 * @param appPlatform Platform your application is running on.
 * @param pushPlatform Platform to use for pushes.
 * @param pushAppId Push App ID.
 */
data class AppInformation(
    val name: String,
    val version: String,
    val id: String,
    val brand: Brand,
    val appPlatform: AppPlatform,
    val pushPlatform: PushPlatform,
    val pushAppId: String
) {

    /**
     * The value string, not the constant name, is what StringEnum exposes; "apple" and "google"
     * repeat in PushPlatform, which adds "baidu".
     */
    enum class AppPlatform(override val value: String) : StringEnum {
        APPLE("apple"), GOOGLE("google")
    }

    /**
     * Values keep their own casing ("Audi", "VW", "VWN"), so renaming a constant leaves the
     * exposed value unchanged.
     */
    enum class Brand(override val value: String) : StringEnum {
        AUDI("Audi"),
        PORSCHE("Porsche"),
        VW("VW"),
        SKODA("Skoda"),
        SEAT("Seat"),
        LAMBORGHINI("Lamborghini"),
        BENTLEY("Bentley"),
        VWN("VWN")
    }

    enum class PushPlatform(override val value: String) : StringEnum {
        APPLE("apple"), GOOGLE("google"), BAIDU("baidu")
    }
}
