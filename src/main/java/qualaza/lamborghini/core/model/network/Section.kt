/*
 * Models a page section read from JSON by Gson and passed between Android components as a
 * Parcelable. Three getters turn the background string into a drawable for a single view, a
 * drawable for list rows and a text color resource. A null or unrecognised background falls
 * through to the yellow or gold drawables and black text. Parceling writes the seven strings and
 * then the bullet list in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.R

/**
 * The image property is filled from either an image or a videoImage key in the JSON.
 */
data class Section(
    @SerializedName("pageType")
    val pageType: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("background")
    val background: String?,
    @SerializedName("padding")
    val padding: String?,
    @SerializedName("image", alternate = ["videoImage"])
    val image: String?,
    @SerializedName("video")
    val video: String?,
    @SerializedName("bulletPoints")
    val bulletPoints: List<String> = emptyList()
) : Parcelable {

    /**
     * White keys give white hexagons, and grey and black keys share the grey hexagons. Anything
     * else, including null, gives yellow hexagons, so BLACKEXAGONS maps to grey_hexagons and an
     * empty background maps to yellow_hexagons.
     */
    val sectionBackground: Int
        get() = when (background) {
            BackgroundType.WHITE.value, BackgroundType.WHITEEXAGONS.value -> R.drawable.white_hexagons
            BackgroundType.GREY.value, BackgroundType.GREYEXAGONS.value,
            BackgroundType.BLACK.value, BackgroundType.BLACKEXAGONS.value -> R.drawable.grey_hexagons

            else -> R.drawable.yellow_hexagons
        }

    /**
     * Uses the same grouping as sectionBackground but picks the list-row drawables, and its
     * fallback is gold rather than yellow.
     */
    val sectionBackgroundList: Int
        get() = when (background) {
            BackgroundType.WHITE.value, BackgroundType.WHITEEXAGONS.value -> R.drawable.white_hexagons_background
            BackgroundType.GREY.value, BackgroundType.GREYEXAGONS.value,
            BackgroundType.BLACK.value, BackgroundType.BLACKEXAGONS.value -> R.drawable.grey_hexagons_background

            else -> R.drawable.gold_hexagons_background
        }

    /**
     * Grey and black backgrounds, including their hexagon variants, get white text. White, null or
     * unknown backgrounds get black, which matches the fallback drawables above.
     */
    val textColor: Int
        get() = when (background) {
            BackgroundType.GREY.value, BackgroundType.GREYEXAGONS.value,
            BackgroundType.BLACK.value, BackgroundType.BLACKEXAGONS.value -> R.color.white

            else -> R.color.black
        }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so reordering either side
     * corrupts the values. A list written as null is read back as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList() ?: emptyList()
    )

    /**
     * Writes seven nullable strings and then the bullet list; this order must stay in step with
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageType)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(background)
        parcel.writeString(padding)
        parcel.writeString(image)
        parcel.writeString(video)
        parcel.writeStringList(bulletPoints)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for the Android framework to find it when unparceling a Section, for
     * example from a Bundle.
     */
    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
