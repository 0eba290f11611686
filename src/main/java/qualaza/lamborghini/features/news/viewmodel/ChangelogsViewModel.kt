/*
 * Exposes changelog entries from the repository's local flow as LiveData and turns one changelog's
 * sections into a display list. Collection starts at construction and runs in viewModelScope, so
 * each emission replaces the observed list. loadAllChangeLog only asks the repository to load; new
 * data can reach observers only through that same flow.
 */
package qualaza.lamborghini.features.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository
import qualaza.lamborghini.core.model.network.ChangeLogPageType
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.model.network.Section
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChangelogsViewModel @Inject constructor(
    private val changelogsRepository: ChangelogsRepository
) : ViewModel() {

    private val _changelogs = MutableLiveData<List<Changelogs>>()
    val changelogs: LiveData<List<Changelogs>>
        get() = _changelogs

    init {
        collectLocalChangelogs()
    }

    private fun collectLocalChangelogs() {
        viewModelScope.launch {
            // A failure and a success with no entries both publish an empty list, so the earlier
            // value is not kept.
            changelogsRepository.getLocalChangeLogsList().collect { result ->
                if (result is Result.Success && result.data.isNotEmpty()) {
                    _changelogs.value = result.data
                } else _changelogs.value = emptyList()
            }
        }
    }

    fun loadAllChangeLog() {
        viewModelScope.launch { changelogsRepository.loadAllChangeLogs() }
    }

    // Bullet-point sections are expanded into one entry per bullet, each holding the bullets up to that one.
    fun splitList(result: Changelogs): List<Section> {
        val listTemp = ArrayList<Section>()
        // If sections is null, the loop is skipped and the result is an empty list.
        result.sections?.forEach { section ->
            val newSection =
                ChangeLogPageType.getType(section.pageType)
            run {
                if (newSection == ChangeLogPageType.BULLET_POINTS) {
                    // For bullets [a, b, c], this adds three copies holding [a], [a, b] and [a, b,
                    // c]. A bullet section with no bullets adds nothing.
                    section.bulletPoints.forEachIndexed { index, s ->
                        listTemp.add(section.copy(bulletPoints = section.bulletPoints.subList(0, index + 1)))
                    }
                } else {
                    // Any other page type is added unchanged, once.
                    listTemp.add(section)
                }
            }
        }
        return listTemp.toList()
    }
}
