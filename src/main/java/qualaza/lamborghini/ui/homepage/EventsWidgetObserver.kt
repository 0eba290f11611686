/*
 * Reacts to each emitted list of event items by building or refreshing a single NewsHomeWidget on
 * the home page. The widget is held in a shared Ref. The first non-empty list creates it, wires
 * click analytics and navigation, adds it to the fragment's widgetList and asks the fragment to
 * re-lay out. Later non-empty lists only push new data into that same widget. An empty list
 * changes nothing, so a widget already shown keeps its previous items.
 */
package qualaza.lamborghini.ui.homepage

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.ui.widget.news.NewsHomeWidget
import qualaza.lamborghini.widgets.common.HomeWidgetType
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class EventsWidgetObserver(
    private val eventsWidget: Ref.ObjectRef<NewsHomeWidget?>,
    private val fragment: HomePageFragment
) : (List<NewsUI>) -> Unit {
    override fun invoke(events: List<NewsUI>) {
        if (events.isNotEmpty()) {

            Timber.i("events.observe ${events.size}")

            if (eventsWidget.element == null) {
                // Example for the background flag below: EVENT at position 3 and NEWS at 2 with
                // NEWS enabled gives true. If NEWS is disabled or EVENT comes first, it is false.
                // It is computed only when the widget is created.
                eventsWidget.element =
                    NewsHomeWidget(fragment.requireContext())

                // Black background when the news widget is shown above this one
                eventsWidget.element?.blackBackground = (
                    fragment.homepageViewModel.getWidgetPositionInHomePage(
                        HomeWidgetType.EVENT
                    )
                            > fragment.homepageViewModel.getWidgetPositionInHomePage(
                        HomeWidgetType.NEWS
                    )
                            && fragment.homepageViewModel.shouldShowWidgetInHomePage(
                        HomeWidgetType.NEWS
                    )
                )
                // A null hasAgenda is passed as false. Both callbacks log a select_content event
                // before navigating, and isOnline is read once here.
                eventsWidget.element?.setAdapterList(
                    HomeWidgetType.EVENT,
                    events,
                    onItemClicked = { bean, sharedImageView ->
                        FirebaseUtils.sendEvent("select_content", hashMapOf(
                            "item_id" to "widget/events",
                            "content_type" to "widget_hp"))
                        fragment.goToDynamicContentDetail(
                            DynamicContentType.EVENTS, bean, sharedImageView, bean.pass,
                            bean.hasAgenda ?: false
                        )
                    },
                    onOpenAllClicked = {
                        FirebaseUtils.sendEvent("select_content", hashMapOf(
                            "item_id" to "widget/events_list",
                            "content_type" to "widget_hp"))
                        fragment.findNavController().navigate(
                            HomePageFragmentDirections.actionHomepageFragmentToNavigationAllNews(
                                DynamicContentType.EVENTS.value
                            )
                        )
                    },
                    isOnline = (fragment.isOnline)
                )
                // The !! cannot fail because the element was just assigned. The widget joins
                // widgetList before addWidgetsToMainLayout runs, so the re-layout can include it.
                fragment.widgetList.add(eventsWidget.element!!)
                fragment.addWidgetsToMainLayout()
            } else {
                // Refreshes the items and the current online state. blackBackground and the click
                // callbacks keep the values set at creation.
                eventsWidget.element?.updateWidgetList(events, fragment.isOnline)
            }
        }
    }
}
