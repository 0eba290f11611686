/*
 * Maps each kind of widget item to a fixed type string. The strings are not all distinct, so
 * several constants can share the same value.
 */
package qualaza.lamborghini.features.news.model

enum class WidgetItemType(val type: String) {
    TEXT("text"),
    QUOTE("quote"),
    GALLERY("gallery"),
    VIDEO("video"),
    AUDIO("audio"),
    /**
     * CTA and EVENT carry the same type string, so matching on the string alone cannot tell them
     * apart.
     */
    CTA("useless"),
    TILE("tile"),
    SHAKE("shake"),
    CONTEXTUAL_PROFILE(""),
    CALENDAR("calendar"),
    ADDRESS("address"),
    READ_MORE("read-more"),
    MAP("map"),
    IMAGE("image"),
    BROCHURE("brochure"),
    DISCOVER_MORE("discover"),
    ACTION_BUTTON("action"),
    TECH_SPEC("technical-specification"),
    EVENT("useless"),
    CIRCLE_TITLE_SQUADRA_CORSE("da analizzare"),
    SEND_INVITATION_BUTTON_SQUADRA_CORSE("da analizzare"),
    LINK("link"),
    DOWNLOAD_FILE("file"),
    TEXT_WITH_DIVIDER("da analizzare"),
    OPPORTUNITY("sfdc-button"),
    MAIL("mailto")
}
