/*
 * Reacts to each emitted list of news items by building or refreshing a single NewsHomeWidget on
 * the home page. The widget is held in a shared Ref. The first non-empty list creates it, wires
 * click analytics and navigation, adds it to the fragment's widgetList and asks the fragment to
 * re-lay out. Later non-empty lists only update that widget's data. An empty list is ignored, so
 * an existing widget keeps its old items.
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

internal class NewsWidgetObserver(
    private val newsWidget: Ref.ObjectRef<NewsHomeWidget?>,
    private val fragment: HomePageFragment
) : (List<NewsUI>) -> Unit {
    override fun invoke(news: List<NewsUI>) {
        if (news.isNotEmpty()) {

            Timber.i("news.observe ${news.size}")

            if (newsWidget.element == null) {
                // Example for the background flag below: NEWS at position 4 and EVENT at 1 with
                // EVENT enabled gives true. If EVENT is disabled or NEWS comes first, it is false.
                // It is set only at creation.
                newsWidget.element =
                    NewsHomeWidget(fragment.requireContext())

                // Black background when the events widget is shown above this one
                newsWidget.element?.blackBackground = (
                    fragment.homepageViewModel.getWidgetPositionInHomePage(
                        HomeWidgetType.NEWS
                    )
                            > fragment.homepageViewModel.getWidgetPositionInHomePage(
                        HomeWidgetType.EVENT
                    )
                            && fragment.homepageViewModel.shouldShowWidgetInHomePage(
                        HomeWidgetType.EVENT
                    )
                )

                // News items open their detail with no pass and with the agenda off. Both
                // callbacks log select_content before navigating, and isOnline is read once here.
                newsWidget.element?.setAdapterList(
                    HomeWidgetType.NEWS,
                    news,
                    onItemClicked = { bean, sharedImageView ->
                        FirebaseUtils.sendEvent("select_content", hashMapOf(
                            "item_id" to "widget/news",
                            "content_type" to "widget_hp"))
                        fragment.goToDynamicContentDetail(
                            DynamicContentType.NEWS, bean, sharedImageView, null, false
                        )
                    },
                    onOpenAllClicked = {
                        FirebaseUtils.sendEvent("select_content", hashMapOf(
                            "item_id" to "widget/news_list",
                            "content_type" to "widget_hp"))
                        fragment.findNavController().navigate(
                            HomePageFragmentDirections.actionHomepageFragmentToNavigationAllNews(
                                DynamicContentType.NEWS.value
                            )
                        )
                    },
                    isOnline = (fragment.isOnline)
                )
                // The !! is safe to dereference because the element was just assigned. The widget
                // is added before addWidgetsToMainLayout, so the re-layout sees it.
                fragment.widgetList.add(newsWidget.element!!)
                fragment.addWidgetsToMainLayout()
            } else {
                // Pushes new items and the current online state. The background flag and the
                // callbacks stay as set at creation.
                newsWidget.element?.updateWidgetList(news, fragment.isOnline)
            }
        }
    }
}
