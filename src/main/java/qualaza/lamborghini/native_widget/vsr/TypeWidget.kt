/*
 * Lists each native widget kind with its size variant. Every size string equals its constant's
 * name, so VSR_MEDIUM carries "VSR_MEDIUM".
 */
package qualaza.lamborghini.native_widget.vsr

enum class TypeWidget(val size:String) {
    NEWS_SMALL("NEWS_SMALL"),
    NEWS_MEDIUM("NEWS_MEDIUM"),
    CAR_FINDER_SMALL("CAR_FINDER_SMALL"),
    CAR_FINDER_MEDIUM("CAR_FINDER_MEDIUM"),
    VSR_SMALL("VSR_SMALL"),
    VSR_MEDIUM("VSR_MEDIUM"),
    VEHICLE_IMAGE_SMALL("VEHICLE_IMAGE_SMALL"),
    VEHICLE_IMAGE_MEDIUM("VEHICLE_IMAGE_MEDIUM")
}
