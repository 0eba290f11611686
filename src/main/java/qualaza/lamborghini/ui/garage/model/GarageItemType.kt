/*
 * Names each garage list row kind with a stable integer id.
 */
package qualaza.lamborghini.ui.garage.model

enum class GarageItemType (val type: Int) {

    HEADER(0),

    ADD_LAMBORGHINI(1),

    MY_LAMBORGHINI(2),

    PAST_LAMBORGHINI(3),

    CAR_EMISSION(4);


    companion object {
        /**
         * Finds the kind with this id; `first` throws for an unmatched id, for example 7.
         */
        fun fromId(id: Int): GarageItemType {
            return values().first { it.type == id }
        }
    }

}
