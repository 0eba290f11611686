/*
 * Keeps the Pilopa entry-point widget in step with its list: a non-empty list creates the widget
 * or refreshes its cars, and an empty list removes it. The widget and its loading shimmer live in
 * caller-owned Refs, so state persists between emissions, and each widgetList change is followed
 * by addWidgetsToMainLayout.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI
import qualaza.lamborghini.ui.widget.pilopa.EntryPointHomeWidget
import kotlin.jvm.internal.Ref

class PilopaWidgetObserver(
    private val fragment: HomePageFragment,
    private val pilopaWidget: Ref.ObjectRef<EntryPointHomeWidget?>,
    private val pilopaShimmer: Ref.ObjectRef<ShimmerWidget?>,
) : (List<EntryPointDataHomeUI>) -> Unit {
    override fun invoke(pilopaList: List<EntryPointDataHomeUI>) {
        fragment.apply {
            // Every emission first passes the shimmer Ref to checkLoadingWidgets, whatever the
            // list holds.
            checkLoadingWidgets(pilopaShimmer)

            if (pilopaList.isNotEmpty()) {
                val pilopaWidgetRef = pilopaWidget

                // The widget is created on a non-empty list when none is held; later lists only
                // refresh its cars.
                if (pilopaWidgetRef.element == null) {
                    pilopaWidgetRef.element = EntryPointHomeWidget(this.requireContext()).apply {
                        this.setData(
                            R.drawable.image_pilopa_widget_bg,
                            titleKey = "pilopa_home_widget_title",
                            subtitleKey = "pilopa_home_widget_subtitle"
                        )
                        this.setCarsData(pilopaList, PilopaWidgetClickHandler1(fragment))
                        // The widget joins widgetList inside apply, before the Ref is assigned and
                        // before the layout is rebuilt below.
                        fragment.widgetList.add(this)
                    }

                    addWidgetsToMainLayout()
                } else {
                    pilopaWidgetRef.element?.setCarsData(pilopaList, PilopaWidgetClickHandler2(this@apply))
                }
            } else {
                // An empty list with no widget held does nothing beyond the shimmer check.
                pilopaWidget.element?.let {
                    this.widgetList.remove(it)
                    pilopaWidget.element = null
                    addWidgetsToMainLayout()
                }
            }
        }
    }
}
