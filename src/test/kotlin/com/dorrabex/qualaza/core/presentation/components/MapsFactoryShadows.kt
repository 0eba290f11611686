/*
 * Robolectric shadows replace two static maps SDK factories that need Google Play services. Each
 * records its argument in a shared list and returns a real SDK object wrapping it. The lists sit
 * in companion objects and persist across tests, so their users must clear them, as LamboMapTest
 * does before each test.
 */
package com.dorrabex.qualaza.core.presentation.components

import android.graphics.Bitmap
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The maps SDK's factories hand their work to Google Play services, which the test host lacks
 * (they throw "not initialized"). These shadows record what LamboMap asks of them instead.
 */
@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        val boundsRequests = mutableListOf<Pair<LatLngBounds, Int>>()

        @JvmStatic @Implementation
        fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate {
            boundsRequests += bounds to padding
            // CameraUpdate is built by reflection around the wrapped bounds, so no Play services
            // call is needed to get one.
            return ReflectionHelpers.callConstructor(
                CameraUpdate::class.java,
                ClassParameter.from(IObjectWrapper::class.java, ObjectWrapper.wrap(bounds)),
            )
        }
    }
}

@Implements(BitmapDescriptorFactory::class)
class ShadowBitmapDescriptorFactory {
    companion object {
        val bitmaps = mutableListOf<Bitmap>()

        @JvmStatic @Implementation
        fun fromBitmap(image: Bitmap): BitmapDescriptor {
            bitmaps += image
            // The descriptor wraps the recorded bitmap itself.
            return BitmapDescriptor(ObjectWrapper.wrap(image))
        }
    }
}
