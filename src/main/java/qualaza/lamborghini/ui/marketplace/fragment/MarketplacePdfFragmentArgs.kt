package qualaza.lamborghini.ui.marketplace.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the marketplace PDF screen: the document's url, required and non-null,
 * under the key MarketplaceWebViewFragmentDirections writes.
 */
data class MarketplacePdfFragmentArgs(
  val url: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    return result
  }

  companion object {
    /** navArgs() finds and calls this by reflection. */
    @JvmStatic
    fun fromBundle(bundle: Bundle): MarketplacePdfFragmentArgs {
      bundle.setClassLoader(MarketplacePdfFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return MarketplacePdfFragmentArgs(__url)
    }
  }
}
