/*
 * Caches events with a favourite flag. Lists and single events are read once or as Flows, and
 * setting the flag rewrites only that column.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.Event
import kotlinx.coroutines.flow.Flow

@Dao
interface EventsDao {

    @Query("SELECT * FROM events")
    fun getFlowEvents(): Flow<List<Event>>

    /**
     * Selects the events whose isFavourite is 1, as set by updateFavourite.
     */
    @Query("SELECT * FROM events where isFavourite = 1")
    fun getRedeemEvents(): Flow<List<Event>>

    @Query("SELECT * FROM events where id = :eventId")
    suspend fun getEventDetail(eventId: Int): Event?

    @Query("SELECT * FROM events where id = :eventId")
    fun getEventFlowById(eventId: Int): Flow<Event>

    /**
     * Room binds the Boolean as 1 or 0, so passing true makes the event appear in getRedeemEvents.
     */
    @Query("UPDATE events SET isFavourite = :isFavourite WHERE id = :eventId")
    suspend fun updateFavourite(eventId: Int, isFavourite: Boolean)

    @Query("SELECT * FROM events")
    suspend fun getAllEvents(): List<Event>

    /**
     * Descending order returns the event with the newest lastUpdated. This call is not suspend, so
     * it blocks the thread that calls it.
     */
    @Query("SELECT * FROM events ORDER BY lastUpdated DESC LIMIT 1")
    fun getLastModifiesDate(): Event?

    @Insert(Event::class)
    suspend fun addEvents(listEvents: List<Event>)

    @Insert(Event::class)
    suspend fun addEvent(event: Event)

    @Update(Event::class)
    suspend fun updateEvent(event: Event)

    /**
     * Deletes the row whose primary key equals that of the given event; no other fields are
     * compared.
     */
    @Delete
    suspend fun deleteEvent(event: Event)

    @Query("DELETE  FROM events")
    suspend fun deleteAllEvents()
}
