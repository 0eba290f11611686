/*
 * Wraps a value meant to be consumed once: getContentIfNotHandled returns it the first time and
 * null afterwards, while peekContent always returns it.
 */
package qualaza.lamborghini.core.utils

import android.os.Parcel
import android.os.Parcelable

class Event<out T : Any> (private val content: T) : Parcelable {

    /**
     * Not written to the Parcel, so an Event restored from one starts unhandled again.
     */
    private var hasBeenHandled = false

    /**
     * Reads back the value stored by writeToParcel.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue(Event<T>::content.javaClass.classLoader)!! as T
    )

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event<Any>> {
        override fun createFromParcel(parcel: Parcel): Event<Any> {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event<Any>?> {
            return arrayOfNulls(size)
        }
    }
}
