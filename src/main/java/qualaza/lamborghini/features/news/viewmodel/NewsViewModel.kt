/*
 * Publishes the repository's local news as NewsUI items through LiveData and passes favourite
 * changes to the repository. Nothing is collected until initNewsCollect is called, and each call
 * launches another collector. A favourite update shows in the list only if the local flow emits
 * it.
 */
package qualaza.lamborghini.features.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.presentation.model.news.NewsMapper
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class NewsViewModel @Inject constructor(private val newsRepository: NewsRepository) : ViewModel() {

    /**
     * Starts as an empty list, so observers have a value before collection begins.
     */
    private val _news = MutableLiveData<List<NewsUI>>(emptyList())
    val news: LiveData<List<NewsUI>> get() = _news

    private val newsMapper = NewsMapper()

    fun initNewsCollect() {
        viewModelScope.launch {
            // A failure, null data or an empty list all publish an empty list.
            newsRepository.getLocalNewsList().collect { result ->
                if (result is Result.Success) {
                    if (result.data != null && result.data.isNotEmpty()) {
                        _news.value = result.data.map { newsMapper.mapTo(it) }
                    }else _news.value = emptyList()
                }else _news.value = emptyList()
            }
        }
    }

    fun updateNewsFavourite(newsId: Int,isFavourite: Boolean){
        viewModelScope.launch {
           newsRepository.updateFavourite(newsId,isFavourite)
        }
    }

}
