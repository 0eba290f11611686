package qualaza.lamborghini.core.di

import android.content.Context
import qualaza.lamborghini.core.db.CoreDatabase
import qualaza.lamborghini.core.db.NewsDao
import qualaza.lamborghini.core.db.OwnershipDao
import qualaza.lamborghini.core.db.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Provides injectable [UserDao], [NewsDao], [OwnershipDao] and the other DAO instances.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The Dao class responsible for accessing data stored in the [User] table
     */
    @Provides
    fun provideUserDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).userDao

    /**
     * The Dao class responsible for accessing ownership data
     */
    @Provides
    fun provideOwnershipDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).ownershipDao

    /**
     * The Dao class responsible for accessing data stored in the [News] table
     */
    @Provides
    fun provideNewsDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).newsDao


    /**
     * The Dao class responsible for accessing data stored in the [Dealer] table
     */
    @Provides
    fun provideDealerDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).dealerDao


    /**
     * The Dao class responsible for accessing data stored in the [DriveRecorder] table
     */
    @Provides
    fun provideDriveRecorderDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).driveRecorderDao


    /**
     * The Dao class responsible for accessing data stored in the [Timeline] table
     */
    @Provides
    fun provideTimelineDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).timelineDao


    /**
     * The Dao class responsible for accessing data stored in the [VirtualCar] table
     */
    @Provides
    fun provideVirtualCarDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).virtualCarDao


    /**
     * The Dao class responsible for accessing events data
     */
    @Provides
    fun provideEventsDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).eventsDao


    /**
     * The Dao class responsible for accessing data stored in the [Labels] table
     */
    @Provides
    fun provideLablesDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).lablesDao


    /**
     * The Dao class responsible for accessing data stored in the [OrderTimeLine] table
     */
    @Provides
    fun provideOrderTimeLineDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).orderTimeLineDao


    /**
     * The Dao class responsible for accessing services data
     */
    @Provides
    fun provideServicesDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).servicesDao


    /**
     * The Dao class responsible for accessing data stored in the [CustomerClubsEntity] table
     */
    @Provides
    fun provideClubsDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).clubsDao


    /**
     * The Dao class responsible for accessing data stored in the [VirtualManualEntity] table
     */
    @Provides
    fun provideVirtualManualDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).virtualManualDao


    /**
     * The Dao class responsible for accessing data stored in the [DownloadsEntity] table
     */
    @Provides
    fun provideDownloadsDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).downloadsDao


    /**
     * The Dao class responsible for accessing data stored in the [Notification] table
     */
    @Provides
    fun provideNotificationDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).notificationDao


    /**
     * The Dao class responsible for accessing past ownerships data
     */
    @Provides
    fun providePastOwnershipsDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).pastOwnershipsDao


    /**
     * The Dao class responsible for accessing data stored in the [PrivacyEntity] table
     */
    @Provides
    fun providePrivacyDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).privacyDao

    /**
     * The Dao class responsible for accessing data stored in the [TelemetryEntity] table
     */
    @Provides
    fun provideTelemetryDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).telemetryDao


    /**
     * The Dao class responsible for accessing data stored in the [PicklistEntity] table
     */
    @Provides
    fun providePicklistDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).picklistDao


    /**
     * The [CoreDatabase] instance
     */
    @Provides
    fun provideDatabase(@ApplicationContext context: Context) = CoreDatabase.getInstance(context)


    /**
     * MemoriesDao db access
     */

    @Provides
    fun provideMemoriesDao(@ApplicationContext context: Context) = CoreDatabase.getInstance(context).memoriesDao

    /**
     * Like every provider here, this is unscoped: Hilt calls it on each injection. All DAOs share
     * one database only as long as CoreDatabase.getInstance hands back the same instance every
     * time.
     */
    @Provides
    fun provideCarCatalogueDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).carCatalogueDao

    /**
     * The bound type is the inferred return type of getAppointmentDao(). Changing that getter
     * changes what consumers inject, and two providers of one type fail the Dagger build.
     */
    @Provides
    fun provideAppointmentDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).appointmentDao


    /**
     * Dagger binds by return type, not method name, so this works without the provide prefix.
     * Passing the application context means no activity is handed to the database.
     */
    @Provides
    fun appDynamicImagesDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).appDynamicImageDao


    /**
     * The emission DAO comes from the same CoreDatabase.getInstance call as the others, so it
     * reads and writes the same database file.
     */
    @Provides
    fun provideEmissionDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).emissionDao

    /**
     * Diaries and their trips come from two separate DAOs. A consumer that needs both must inject
     * both.
     */
    @Provides
    fun provideBoardDiariesDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).boardDiariesDao


    /**
     * Same shared-database rule as the diaries provider above.
     */
    @Provides
    fun provideBoardDiariesTripsDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).boardDiariesTripsDao


    /**
     * The Dao class responsible for accessing data stored in the [ChangelogsEntity] table
     */
    @Provides
    fun provideChangelogsDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).changelogsDao

    /**
     * The Dao class responsible for accessing data stored in the [CaringEntity] table
     */
    @Provides
    fun provideCaringDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).caringDao

    /**
     * The Dao class responsible for accessing data stored in the [UnderMaintenance] table
     */
    @Provides
    fun provideUnderMaintenanceDao(@ApplicationContext context: Context) =
        CoreDatabase.getInstance(context).underMaintenanceDao

}
