/*
 * Maps a dynamic content section to calendar UI data, turning its CMS begin and end times into
 * dates through DateUtils.parseCmsTimeToDate and passing style through.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperCalendar @Inject constructor() :
    Mapper<DynamicContentSection, NewsCalendarUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsCalendarUI {
        return NewsCalendarUI(
            beginDate = DateUtils.parseCmsTimeToDate(objToMap.datetimeBegin),
            endDate = DateUtils.parseCmsTimeToDate(objToMap.datetimeEnd),
            style = objToMap.style
        )
    }
}
