/*
 * Draws the diary map's markers. A single item gets a pin icon rasterised from a vector drawable.
 * A group gets a bitmap built by an IconGenerator from one inflated layout whose counter text
 * shows the group size. The layout is inflated and attached to the generator once, at
 * construction. Each cluster render rewrites that counter before calling makeIcon, so the
 * generator and the view are shared state reused for every cluster.
 */
package qualaza.lamborghini.features.board_diaries.bd_map

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.LamboTextView

class MarkerClusterCustom(activity: Activity, private val context: Context,
                          googleMap: GoogleMap, clusterManager: ClusterManager<ItemClusterBD>) :
    DefaultClusterRenderer<ItemClusterBD>(context, googleMap, clusterManager) {

    private val mClusterIconGenerator: IconGenerator =
        IconGenerator(activity)

    private val view: View = activity.layoutInflater.inflate(R.layout.marker_custom_layout, null)

    /**
     * BitmapDescriptorFactory takes bitmaps, so this draws the vector onto an ARGB_8888 bitmap
     * sized to its intrinsic width and height; the resource must resolve, since the !! throws on
     * null.
     */
    private fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap =
            Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    init {
        mClusterIconGenerator.setContentView(view)
    }

    override fun onBeforeClusterItemRendered(item: ItemClusterBD, markerOptions: MarkerOptions) {
        val descriptor = bitmapDescriptorFromVector(context, R.drawable.ic_pin_diary)
        markerOptions.icon(descriptor)
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<ItemClusterBD>,
        markerOptions: MarkerOptions
    ) {
        mClusterIconGenerator.setBackground(null)
        // The text is set before makeIcon so the bitmap captures this cluster's count; a cluster
        // of 12 items shows " 12", with its leading space.
        view.findViewById<LamboTextView>(R.id.counter).setText(" " + cluster.size)
        val icon = mClusterIconGenerator.makeIcon()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
    }

    override fun getDescriptorForCluster(cluster: Cluster<ItemClusterBD>): BitmapDescriptor {
        // Repeats the steps of onBeforeClusterRendered but returns the descriptor instead of
        // setting it on marker options.
        mClusterIconGenerator.setBackground(null)
        view.findViewById<LamboTextView>(R.id.counter).setText(" " + cluster.size)
        val icon = mClusterIconGenerator.makeIcon()
        return BitmapDescriptorFactory.fromBitmap(icon)
    }
}
