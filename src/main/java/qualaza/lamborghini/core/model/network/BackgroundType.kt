/*
 * Lists background styles with their wire strings in value: four exagon patterns, then four plain
 * colours.
 */
package qualaza.lamborghini.core.model.network

enum class BackgroundType(val value: String) {
    YELLOWEXAGONS("yellow-exagon"),
    WHITEEXAGONS("white-exagon"),
    GREYEXAGONS("grey-exagon"),
    BLACKEXAGONS("black-exagon"),
    YELLOW("yellow"),
    WHITE("white"),
    GREY("grey"),
    BLACK("black"),
}
