/*
 * Converts a network Event into a NewsUI, building a PassUI from the same event and turning
 * backend date strings into Dates through DateUtils, with the check-in date parsed by a different
 * DateUtils function.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import java.util.Date

class EventMapper: Mapper<Event, NewsUI> {
    override fun mapTo(objToMap: Event): NewsUI {
        val passUI = PassUI(objToMap.title, objToMap.flag, objToMap.country, objToMap.city, objToMap.begin, objToMap.end, objToMap.passDetail)
        val checkInDate = DateUtils.parseBackendTimeLiteToDate(objToMap.checkInDate)
        val endDateForPass = DateUtils.parseBackendTimeToDate(objToMap.end)
        // The ninth argument is true only when now is after check-in and before
        // DateUtils.plusDays(end, 3), PassUI has no pass and canRedeemPass is true; elvis binds
        // tighter than &&, so no check-in gives false.
        return NewsUI(objToMap.id, objToMap.title?:"", DateUtils.parseBackendTimeToString(objToMap.begin),
            objToMap.image, objToMap.isFavourite?: false, 0, passUI, objToMap.hasAgenda,
            checkInDate?.let { checkInDate -> Date().after(checkInDate) && Date() .before(DateUtils.plusDays(endDateForPass,3)) } ?: false
                    && (passUI.pass == null) && (objToMap.canRedeemPass == true),
            "${objToMap.city?:""} , ${objToMap.country?:""}", DateUtils.parseBackendTimeToDate(objToMap.begin),
            checkInDate, DateUtils.parseBackendTimeToDate(objToMap.end),
            DateUtils.parseBackendTimeToDate(objToMap.end)?.let {
                // An end still ahead gives FUTURE; an end at or before now, or one that fails to
                // parse, gives PAST.
                if(it.after(Date())){
                    NewsType.FUTURE
                }else{
                    NewsType.PAST
                }
            }?:NewsType.PAST)
    }
}
