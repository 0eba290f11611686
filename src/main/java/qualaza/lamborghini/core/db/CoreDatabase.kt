/*
 * Defines the app's single Room database and lists every entity table it holds, exposing its DAOs
 * as properties. getInstance builds the database lazily once per process and hands the same
 * instance to all callers, and clearDatabase empties every table of that instance. Whenever the
 * stored schema version differs, Room drops the tables and recreates them.
 */
package qualaza.lamborghini.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import qualaza.lamborghini.core.data.club.ClubEntity
import qualaza.lamborghini.core.data.translations.LabelString
import qualaza.lamborghini.core.db.memories.MemoriesDao
import qualaza.lamborghini.core.db.notification.NotificationDao
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.DownloadData
import qualaza.lamborghini.core.model.network.AppDynamicImage
import qualaza.lamborghini.core.model.network.CarCatalogue
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity
import qualaza.lamborghini.core.model.network.PicklistModelEntity
import qualaza.lamborghini.core.model.network.PrivacyDataEntity
import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.UserEntity
import qualaza.lamborghini.core.domain.entities.notification.Notification
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room opens the file under this name; changing it makes Room open a different file.
 */
private const val DATABASE_NAME = "core-database"

/**
 * Each entity here gets its own table, and an entity missing from this list cannot be used by the
 * DAOs. Any change to these entities needs a higher version, or Room refuses to open the existing
 * file because the schema no longer matches.
 */
@Database(
    entities = [CarCatalogue::class, Event::class, News::class, Changelogs::class, ServicesEntity::class,
        LabelString::class, UserEntity::class, DealerEntity::class, Ticket::class,
        AppDynamicImage::class, VideoDriveRec::class, TelemetrySessionEntity::class, BDTripEntity::class,
        OwnershipEntity::class, PastOwnershipEntity::class, AppointmentEntity::class, OrderStatusTimeLineEntity::class,
        ClubEntity::class, Notification::class,
        EmissionsEntity::class, PrivacyDataEntity::class, BoardDiary::class, Memory::class, DownloadData::class,
        PicklistModelEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Converters in this class apply to every entity and DAO of the database.
 */
@TypeConverters(qualaza.lamborghini.core.utils.TypeConverters::class)
abstract class CoreDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements each abstract DAO property.
     */
    abstract val carCatalogueDao: CarCatalogueDao
    abstract val eventsDao: EventsDao
    abstract val newsDao: NewsDao
    abstract val changelogsDao: ChangelogsDao
    abstract val lablesDao: LabelsDao
    abstract val virtualManualDao: VirtualManualDao
    abstract val userDao: UserDao
    abstract val dealerDao: DealerDao
    abstract val virtualCarDao: VirtualCarDao
    abstract val caringDao: CaringDao
    abstract val servicesDao: ServicesDao
    abstract val boardDiariesDao: BoardDiariesDao
    abstract val boardDiariesTripsDao: BoardDiariesTripsDao
    abstract val driveRecorderDao: DriveRecorderDao
    abstract val appDynamicImageDao: AppDynamicImageDao
    abstract val timelineDao: TimelineDao
    abstract val appointmentDao: AppointmentDao
    abstract val ownershipDao: OwnershipDao
    abstract val pastOwnershipsDao: PastOwnershipsDao
    abstract val orderTimeLineDao: OrderTimeLineDao
    abstract val clubsDao: ClubsDao
    abstract val memoriesDao: MemoriesDao
    abstract val telemetryDao: TelemetryDao
    abstract val notificationDao: NotificationDao
    abstract val emissionDao: EmissionDao
    abstract val privacyDao: PrivacyDao
    abstract val downloadsDao: DownloadsDao
    abstract val picklistDao: PicklistDao
    abstract val underMaintenanceDao: UnderMaintenanceDao

    /**
     * Runs on Dispatchers.IO because Room's clearAllTables must not run on the main thread. It
     * clears the companion's instance, not necessarily this object, and does nothing when no
     * instance has been built.
     */
    suspend fun clearDatabase() = withContext(Dispatchers.IO) {
        instance?.clearAllTables()
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to the others, which the unlocked first
         * check in getInstance relies on.
         */
        @Volatile
        private var instance: CoreDatabase? = null

        fun getInstance(context: Context): CoreDatabase {
            // Double-checked locking: the outer check skips the lock once the database exists, and
            // the inner check stops a thread that waited on the lock from building a second
            // instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }

            }
            return instance!!
        }

        /**
         * fallbackToDestructiveMigration drops and recreates all tables when the stored version
         * differs and no migration is given, so a version bump loses all cached data.
         */
        private fun buildDatabase(context: Context): CoreDatabase {
            return Room.databaseBuilder(
                context,
                CoreDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration()
                .build()
        }


    }
}
