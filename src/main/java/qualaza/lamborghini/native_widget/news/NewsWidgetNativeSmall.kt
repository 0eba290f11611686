/*
 * Binds the shared news widget logic to the small widget: its component name selects which
 * instance ids are refreshed, taps are broadcast back to this class, and clicks are tracked as
 * NEWS_SMALL.
 */
package qualaza.lamborghini.native_widget.news

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.native_widget.vsr.TypeWidget

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsWidgetNativeSmall : NewsWidgetNative() {

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, NewsWidgetNativeSmall::class.java)
    }

    override fun getClickIntent(context: Context): Intent {
        return Intent(context, NewsWidgetNativeSmall::class.java)
    }

    override fun getTypeWidget(): TypeWidget = TypeWidget.NEWS_SMALL
}
