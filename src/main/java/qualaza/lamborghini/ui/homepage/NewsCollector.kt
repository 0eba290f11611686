/*
 * Shows up to nine news items from each non-empty success result, mapping them through the view
 * model's newsMapper. It then sends broadcasts to both news widgets; failures and empty lists
 * change nothing.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.native_widget.util.sendBroadcastWidgetNews
import qualaza.lamborghini.native_widget.util.sendBroadcastWidgetNewsMedium
import kotlinx.coroutines.flow.FlowCollector

internal class NewsCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<Result<List<News>?>> {

    override suspend fun emit(value: Result<List<News>?>) {
        if (value is Result.Success) {
            value.data?.takeIf { it.isNotEmpty() }?.let { dataList ->
                val sublist = dataList.subList(0, if (dataList.size > 9) 9 else dataList.size)
                val uiList = sublist.map { viewModel.newsMapper.mapTo(it) }
                viewModel._news.value = uiList.toList()
                sendBroadcastWidgetNews(viewModel.applicationContext)
                sendBroadcastWidgetNewsMedium(viewModel.applicationContext)
            }
        }
    }
}
