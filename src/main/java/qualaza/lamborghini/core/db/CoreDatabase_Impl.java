/*
 * Implements the app's Room database. It creates 29 data tables, checks their on-disk layout
 * whenever the file is opened, tracks writes to them for observers, wipes their rows on request,
 * and hands out one lazily created DAO object per accessor. RoomDatabase calls createOpenHelper
 * once, and the helper it returns drives the delegate's createAllTables, migration,
 * onValidateSchema and onOpen steps as the file opens. The table list appears five times: in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 * A table added to one of these must be added to all of them in the same form. The cached DAO
 * fields and the inherited mDatabase and mCallbacks are the state these paths share.
 */
package qualaza.lamborghini.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import qualaza.lamborghini.core.db.memories.MemoriesDao;
import qualaza.lamborghini.core.db.memories.MemoriesDao_Impl;
import qualaza.lamborghini.core.db.notification.NotificationDao;
import qualaza.lamborghini.core.db.notification.NotificationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A concrete CoreDatabase whose schema, schema check, invalidation tracking and DAO accessors are
 * all written out below. Each DAO is built with this database as its constructor argument and
 * cached in a volatile field, so every thread shares one instance per DAO type for the life of
 * this database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Cache for getUserDao. It is null until the first call, and volatile so a thread reading it
  // outside the lock sees a fully constructed UserDao_Impl.
  private volatile UserDao _userDao;

  // Cache for getOwnershipDao; written once under the database lock and read without it
  // afterwards.
  private volatile OwnershipDao _ownershipDao;

  // Cache for getNewsDao; null until that getter first runs.
  private volatile NewsDao _newsDao;

  // Cache for getEventsDao, filled on first request and never replaced afterwards.
  private volatile EventsDao _eventsDao;

  // Cache for getOrderTimeLineDao; volatile for the unlocked first read in its getter.
  private volatile OrderTimeLineDao _orderTimeLineDao;

  // Cache for getServicesDao; set once inside synchronized(this).
  private volatile ServicesDao _servicesDao;

  // Cache for getClubsDao, created lazily on the first call.
  private volatile ClubsDao _clubsDao;

  // Cache for getDealerDao; remains null until the dealer DAO is first asked for.
  private volatile DealerDao _dealerDao;

  // Cache for getVirtualCarDao, filled once and then returned on every later call.
  private volatile VirtualCarDao _virtualCarDao;

  // Cache for getVirtualManualDao; volatile so the double-checked read in its getter is sound.
  private volatile VirtualManualDao _virtualManualDao;

  // Cache for getDownloadsDao, created on first use under the database monitor.
  private volatile DownloadsDao _downloadsDao;

  // Cache for getNotificationDao, whose implementation class is imported from the notification
  // subpackage.
  private volatile NotificationDao _notificationDao;

  // Cache for getPastOwnershipsDao; null until first requested.
  private volatile PastOwnershipsDao _pastOwnershipsDao;

  // Cache for getPrivacyDao, written at most once.
  private volatile PrivacyDao _privacyDao;

  // Cache for getTelemetryDao; read without locking once it is set.
  private volatile TelemetryDao _telemetryDao;

  // Cache for getPicklistDao, filled lazily.
  private volatile PicklistDao _picklistDao;

  // Cache for getMemoriesDao, whose implementation class is imported from the memories subpackage.
  private volatile MemoriesDao _memoriesDao;

  // Cache for getCarCatalogueDao; created on its first call.
  private volatile CarCatalogueDao _carCatalogueDao;

  // Cache for getEmissionDao; volatile for safe publication to other threads.
  private volatile EmissionDao _emissionDao;

  // Cache for getAppointmentDao, set once under synchronized(this).
  private volatile AppointmentDao _appointmentDao;

  // Cache for getTimelineDao; null until that getter runs.
  private volatile TimelineDao _timelineDao;

  // Cache for getBoardDiariesDao, filled on demand.
  private volatile BoardDiariesDao _boardDiariesDao;

  // Cache for getBoardDiariesTripsDao; a separate field from the board-diaries one, so each DAO is
  // created independently.
  private volatile BoardDiariesTripsDao _boardDiariesTripsDao;

  // Cache behind getLablesDao, holding a LabelsDao_Impl once created.
  private volatile LabelsDao _labelsDao;

  // Cache for getDriveRecorderDao, created lazily.
  private volatile DriveRecorderDao _driveRecorderDao;

  // Cache for getChangelogsDao; written once, then read without locking.
  private volatile ChangelogsDao _changelogsDao;

  // Cache for getAppDynamicImageDao, null until first use.
  private volatile AppDynamicImageDao _appDynamicImageDao;

  // Cache for getCaringDao, filled on its first call.
  private volatile CaringDao _caringDao;

  // Cache for getUnderMaintenanceDao, the last of the lazily created DAOs.
  private volatile UnderMaintenanceDao _underMaintenanceDao;

  // Builds the SupportSQLiteOpenHelper that RoomDatabase uses for every connection. The
  // RoomOpenHelper callback wraps the anonymous delegate below, so creating, migrating, validating
  // and opening the file all run through this class's schema code rather than through the
  // factory's own callbacks.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 288 is handed to the delegate. RoomOpenHelper compares it with the version
    // stored in the file to choose between a fresh create and a migration. The two strings that
    // close this call are the identity hash and the legacy hash, which RoomOpenHelper checks
    // against the row in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(288) {
      // Runs on a brand-new file, and again after dropAllTables when a destructive migration
      // rebuilds the schema. Every statement uses IF NOT EXISTS, so running over tables that
      // already exist does not fail. Column types, NOT NULL flags and primary keys here must match
      // the TableInfo blocks in onValidateSchema, or the open is rejected.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // 54 columns, and only `id` is NOT NULL, so any other field may be stored as null.
        // `profileCompletion` is the single REAL column and the notification flags are INTEGER.
        // The key is the text `id`, so a second row with an existing id conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`marketplaceToken` TEXT, `birthDate` TEXT, `birthCity` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `title` TEXT, `username` TEXT, `profilePhotoUrl` TEXT, `occupationIndustry` TEXT, `profession` TEXT, `mobilePhone` TEXT, `mobileNationalPrefix` TEXT, `countryLanguage` TEXT, `language` TEXT, `appRegistrationNotification` INTEGER, `eventNotification` INTEGER, `newsNotification` INTEGER, `productNotification` INTEGER, `surveyNotification` INTEGER, `connectivityNotification` INTEGER, `odaNotification` INTEGER, `timelineNotification` INTEGER, `marketplaceNotification` INTEGER, `caringNotification` INTEGER, `mediaGalleryNotification` INTEGER, `hobbies` TEXT, `sports` TEXT, `entertainment` TEXT, `landlinePhone` TEXT, `landlinenationalPrefix` TEXT, `id` TEXT NOT NULL, `profileCompletion` REAL, `marketingPrivacy` INTEGER, `profilePrivacy` INTEGER, `unavailableAppSections` TEXT, `userType` TEXT, `unavailableContactUsSections` TEXT, `mbbUserId` TEXT, `photoPolicyAccepted` INTEGER, `appUserId` TEXT, `portalUserId` TEXT, `userLengthSystem` TEXT, `temperatureSystemOfMeasurement` TEXT, `isTestUser` INTEGER, `customerType` TEXT, `availableAppCaring` INTEGER, `street` TEXT, `state` TEXT, `country` TEXT, `city` TEXT, `postalCode` TEXT, `phone` TEXT, `nationalPrefix` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the text `id`. 11 of its 20 columns are NOT NULL, among them `gallery`,
        // `showTimeline`, `isFavorite` and `supportPOI`, so an insert that leaves any of them null
        // fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ownership` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, `startDate` TEXT NOT NULL, `orderNumber` TEXT NOT NULL, `orderStatus` TEXT NOT NULL, `gallery` TEXT NOT NULL, `coverPage` TEXT, `caseId` TEXT, `showTimeline` INTEGER NOT NULL, `vehicle` TEXT, `isFavorite` INTEGER NOT NULL, `lastModifiedDate` TEXT NOT NULL, `isFavouriteLastModifiedDate` TEXT NOT NULL, `customisedName` TEXT, `licensePlate` TEXT, `laPrima` INTEGER, `vin` TEXT, `forceEnrollmentTaskList` TEXT, `supportPOI` INTEGER NOT NULL, `lastPairingStatus` TEXT, PRIMARY KEY(`id`))");
        // Integer `id` key. Apart from the key, only `publishedDate` and `newsSections` are NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`author` TEXT, `id` INTEGER NOT NULL, `image` TEXT, `isFavourite` INTEGER, `lastModifiedDate` TEXT, `publishedDate` TEXT NOT NULL, `newsSections` TEXT NOT NULL, `state` TEXT, `title` TEXT, `visibleInHomePage` INTEGER, `language` TEXT, PRIMARY KEY(`id`))");
        // 26 columns keyed by an integer `id`. `publishedDate` and `sections` must be non-null,
        // and every other column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`author` TEXT, `begin` TEXT, `canRedeemPass` INTEGER, `category` TEXT, `city` TEXT, `country` TEXT, `end` TEXT, `flag` TEXT, `hasAgenda` INTEGER, `passDetail` TEXT, `id` INTEGER NOT NULL, `image` TEXT, `isFavourite` INTEGER, `lastModifiedDate` TEXT, `checkInDate` TEXT, `notVIP` INTEGER, `publishedDate` TEXT NOT NULL, `region` TEXT, `sections` TEXT NOT NULL, `squadraCorse` INTEGER, `state` TEXT, `title` TEXT, `topic` TEXT, `unpublishDate` TEXT, `visibleInHomePage` INTEGER, `language` TEXT, PRIMARY KEY(`id`))");
        // A two-column table keyed by `orderVin`. Its whole payload sits in the single NOT NULL
        // TEXT column `ordersList`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordertimeline` (`orderVin` TEXT NOT NULL, `ordersList` TEXT NOT NULL, PRIMARY KEY(`orderVin`))");
        // Keyed by `label`; all three columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`label` TEXT NOT NULL, `services` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`label`))");
        // Text `id` key, with `name` and `president` also required. `cardImg` and `memberSince`
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `club` (`cardImg` TEXT, `id` TEXT NOT NULL, `memberSince` TEXT, `name` TEXT NOT NULL, `president` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text `id`. `archived`, `availableServices`, `isAssociated`, `isFavourite`
        // and `distance` are NOT NULL, with `distance` declared INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer` (`id` TEXT NOT NULL, `address` TEXT, `dealerCode` TEXT, `archived` INTEGER NOT NULL, `availableServices` TEXT NOT NULL, `city` TEXT, `companyName` TEXT, `countryCode` TEXT, `isAssociated` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `lastModifiedDate` TEXT, `location` TEXT, `name` TEXT, `phone` TEXT, `mail` TEXT, `distance` INTEGER NOT NULL, `liveStreaming` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by `originalCcCode`, not by `ccCode`, so two rows may share a `ccCode` but never
        // an `originalCcCode`. `canSendToDealer` and `isAdPersonam` are the other NOT NULL
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `virtualCar` (`originalCcCode` TEXT NOT NULL, `ccCode` TEXT, `userId` TEXT, `slotId` TEXT, `texts` TEXT, `prCodes` TEXT, `name` TEXT, `thumbnail` TEXT, `year` TEXT, `lastModifiedDate` TEXT, `canSendToDealer` INTEGER NOT NULL, `isAdPersonam` INTEGER NOT NULL, `zlBoltModelName` TEXT, `genericModel` TEXT, `modelType` TEXT, `carEmission` TEXT, `carConsumption` TEXT, PRIMARY KEY(`originalCcCode`))");
        // Keyed by `vin` even though the table also has `id` and `primaryKey` columns. Those two
        // are plain NOT NULL text with no uniqueness, so only one row per vin can exist. Only
        // `nodeList` may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `virtualmanual` (`vin` TEXT NOT NULL, `marketId` TEXT NOT NULL, `modelName` TEXT NOT NULL, `has360VMReady` INTEGER NOT NULL, `id` TEXT NOT NULL, `language` TEXT NOT NULL, `lastModifiedDate` TEXT NOT NULL, `manuals` TEXT NOT NULL, `nodeList` TEXT, `primaryKey` TEXT NOT NULL, `orderNumber` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        // The `id` key is AUTOINCREMENT, so SQLite assigns rising values and never reuses the ids
        // of deleted rows. The DELETE in clearAllTables leaves that counter in sqlite_sequence
        // untouched, so ids keep climbing after a wipe. The key column is declared last, after
        // `vin`, `url` and `isDownloaded`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`vin` TEXT NOT NULL, `url` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Text `id` key. `publishedDate` is an INTEGER here, while most other tables keep dates as
        // TEXT, and `isRead` is NOT NULL as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `text` TEXT, `type` TEXT, `isRead` INTEGER NOT NULL, `drupalContentId` TEXT NOT NULL, `title` TEXT, `orderStatus` TEXT, `publishedDate` INTEGER NOT NULL, `vin` TEXT, `vinFamily` TEXT, `secondaryUser` TEXT, `serviceId` TEXT, `taskId` TEXT, PRIMARY KEY(`id`))");
        // Keyed by `vehicleVin` rather than by `ownershipId`, which may be null.
        // `canHaveTelemetry` and `gallery` are the other required columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pastownership` (`ownershipId` TEXT, `canHaveTelemetry` INTEGER NOT NULL, `connectivityRegion` TEXT, `connectivityType` TEXT, `endDate` TEXT, `startDate` TEXT, `vehicleGenericModel` TEXT, `vehicleModel` TEXT, `vehicleModelType` TEXT, `vehicleModelYear` TEXT, `vehicleName` TEXT, `vehicleThumbnail` TEXT, `vehicleVin` TEXT NOT NULL, `orderNumber` TEXT, `images` TEXT, `gallery` TEXT NOT NULL, `licensePlate` TEXT, `vehicleFewoff` INTEGER, `vehicleOneoff` INTEGER, `vehicleSpecialSeries` INTEGER, PRIMARY KEY(`vehicleVin`))");
        // All six columns are NOT NULL, with `id` as the text key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `privacy` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `country` TEXT NOT NULL, `state` TEXT NOT NULL, `publishedDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text `telemetrySessionId`. The integer `id` column is nullable and not
        // unique. `attributes`, `cameras` and `telemetryType` are required too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TelemetrySession` (`avgSpeed` REAL, `bestLap` TEXT, `date` TEXT, `id` INTEGER, `maxSpeed` REAL, `pilot` TEXT, `totalLaps` INTEGER, `trackId` TEXT, `vin` TEXT, `backgroundImageUrl` TEXT, `maxAccLat` REAL, `maxAccLong` REAL, `totalDistance` INTEGER, `totalDuration` INTEGER, `attributes` TEXT NOT NULL, `video` TEXT, `videoLap` INTEGER, `backgroundUrlImageWithWidgets` TEXT, `sessionLap` INTEGER, `trackImage` TEXT, `cameras` INTEGER NOT NULL, `telemetrySessionId` TEXT NOT NULL, `telemetryType` INTEGER NOT NULL, `backgroundImageUrlGif` TEXT, `backgroundImageUrlGifParameters` TEXT, PRIMARY KEY(`telemetrySessionId`))");
        // One row per `language`; `items` may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PicklistModel` (`language` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`language`))");
        // Keyed by the INTEGER `creationDate`, so two memories with the same creationDate cannot
        // coexist even if their `id` or `memoryBackendID` differ. Every one of the 14 columns is
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `memories` (`creationDate` INTEGER NOT NULL, `id` INTEGER NOT NULL, `memoryBackendID` TEXT NOT NULL, `vin` TEXT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `thumbnail` INTEGER NOT NULL, `mapImageUrl` TEXT NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `memoryState` TEXT NOT NULL, `steps` TEXT NOT NULL, `photosList` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`creationDate`))");
        // Integer `id` key; besides it, only `carCatalogueSections` is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `carcatalogue` (`id` INTEGER NOT NULL, `author` TEXT, `publishedDate` TEXT, `lastModifiedDate` TEXT, `title` TEXT, `subtitle` TEXT, `image` TEXT, `notVIP` INTEGER, `video` TEXT, `family` TEXT, `familyDescription` TEXT, `familyPriority` INTEGER, `modelPriority` INTEGER, `emissionModel` TEXT, `carCatalogueSections` TEXT NOT NULL, `language` TEXT, `state` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT `id` key, with four nullable TEXT data columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmissionsEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `families` TEXT, `genericDisclaimer` TEXT, `consumption` TEXT, `emissions` TEXT)");
        // Keyed by `opportunityId`, the only NOT NULL column of the 13.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appointment` (`address` TEXT, `appointmentDate` TEXT, `closedByLiass` INTEGER, `dealer` TEXT, `img` TEXT, `itemName` TEXT, `notes` TEXT, `opportunityId` TEXT NOT NULL, `preferredContactChannel` TEXT, `source` TEXT, `startDate` TEXT, `subTypology` TEXT, `vin` TEXT, PRIMARY KEY(`opportunityId`))");
        // Text `id` key, with `vin` also required. `mileage` and `confirmed` are nullable INTEGER
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`address` TEXT, `campaignName` TEXT, `confirmed` INTEGER, `date` TEXT, `dealer` TEXT, `id` TEXT NOT NULL, `lastModifiedDate` TEXT, `mileage` INTEGER, `mileageUnit` TEXT, `nextDate` TEXT, `nextNotificationDate` TEXT, `opportunityId` TEXT, `packageType` TEXT, `serviceValue` TEXT, `type` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // 20 columns keyed by the text `id`, which is the only NOT NULL one. Most measurements are
        // REAL, while `totalDuration` and `launchControl` are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BDTripEntity` (`avgBrakePressure` REAL, `avgRpm` REAL, `avgSpeed` REAL, `avgThrottle` REAL, `datapoints` TEXT, `drivingMode` TEXT, `endTime` TEXT, `id` TEXT NOT NULL, `launchControl` INTEGER, `maxAltitude` REAL, `maxSpeed` REAL, `startTime` TEXT, `totalDistance` REAL, `totalDuration` INTEGER, `videoDriveRec` TEXT, `maxLonAcc` REAL, `maxLatAcc` REAL, `maxPower` REAL, `maxTorque` REAL, `vin` TEXT, PRIMARY KEY(`id`))");
        // Text `id` key with ten NOT NULL columns, among them `vin`, `listTrips`, `title`,
        // `cover`, `listPhotos`, `tags`, `lastUpdate` and `newStatus`. A nullable `trips` column
        // and a required `listTrips` column sit side by side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BoardDiary` (`id` TEXT NOT NULL, `avgFuelConsumption` REAL, `avgSpeed` REAL, `datapoints` TEXT, `endTime` TEXT, `maxAltitude` REAL, `maxLatAcc` REAL, `maxLonAcc` REAL, `maxSpeed` REAL, `startTime` TEXT, `totalDistance` REAL, `totalDuration` INTEGER, `trips` TEXT, `vin` TEXT NOT NULL, `listTrips` TEXT NOT NULL, `videoDriveRec` TEXT, `title` TEXT NOT NULL, `defaultCover` INTEGER NOT NULL, `cover` TEXT NOT NULL, `listPhotos` TEXT NOT NULL, `tags` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, `herokuId` TEXT, `carModel` TEXT, `newStatus` INTEGER NOT NULL, `carModelType` TEXT, PRIMARY KEY(`id`))");
        // Key/value table: `key` is the primary key and both columns are NOT NULL, so each key
        // maps to at most one value. The backticks matter because KEY is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelString` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // Keyed by the integer `videoId`, which is NOT NULL but, unlike the `id` of downloads, not
        // AUTOINCREMENT. Every other column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoDriveRec` (`vin` TEXT, `videoUrl` TEXT, `gifUrl` TEXT, `videoId` INTEGER NOT NULL, `gifWidgetsUrl` TEXT, `time` TEXT, `coordinates` TEXT, `duration` INTEGER, `driveRecType` TEXT, PRIMARY KEY(`videoId`))");
        // Integer `id` key; every other column, `sections` included, is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `changelogs` (`id` INTEGER NOT NULL, `state` TEXT, `author` TEXT, `publishedDate` TEXT, `lastModifiedDate` TEXT, `title` TEXT, `subtitle` TEXT, `iosVersion` TEXT, `androidVersion` TEXT, `iosChinaVersion` TEXT, `image` TEXT, `sections` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT `imageId` key; the remaining four columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDynamicImage` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastModifiedDate` TEXT, `name` TEXT, `path` TEXT, `appSection` TEXT)");
        // Keyed by `caseId`, with `openDate` the only other required column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caring` (`caseId` TEXT NOT NULL, `caseNumber` TEXT, `type` TEXT, `topic` TEXT, `modelType` TEXT, `vin` TEXT, `message` TEXT, `openDate` TEXT NOT NULL, `closeDate` TEXT, `status` TEXT, PRIMARY KEY(`caseId`))");
        // AUTOINCREMENT `underMaintenanceId` key. Every other column is NOT NULL, including the
        // INTEGER `underMaintenance`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `undermaintenance` (`underMaintenanceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `underMaintenance` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `image` TEXT NOT NULL, `buttonTitle` TEXT NOT NULL)");
        // RoomOpenHelper reads this bookkeeping table to confirm that the file's schema identity
        // matches this class. It is created in the same pass as the data tables, so a fresh file
        // is stamped at once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 keeps exactly one row, so a rerun after
        // dropAllTables overwrites it instead of adding a second. The string must equal the
        // identity hash passed to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50214adc6ca8987221365c64a3cbfd10')");
      }

      // Called by RoomOpenHelper when destructive migration is permitted and no migration covers
      // the version change. It removes the 29 data tables so createAllTables can rebuild them
      // empty. room_master_table is left alone, because createAllTables rewrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops follow the same order as the CREATE statements. IF EXISTS keeps an older or
        // partial file from failing when a table is already missing.
        _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ownership`");
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `ordertimeline`");
        _db.execSQL("DROP TABLE IF EXISTS `services`");
        _db.execSQL("DROP TABLE IF EXISTS `club`");
        _db.execSQL("DROP TABLE IF EXISTS `dealer`");
        _db.execSQL("DROP TABLE IF EXISTS `virtualCar`");
        _db.execSQL("DROP TABLE IF EXISTS `virtualmanual`");
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `pastownership`");
        _db.execSQL("DROP TABLE IF EXISTS `privacy`");
        _db.execSQL("DROP TABLE IF EXISTS `TelemetrySession`");
        _db.execSQL("DROP TABLE IF EXISTS `PicklistModel`");
        _db.execSQL("DROP TABLE IF EXISTS `memories`");
        _db.execSQL("DROP TABLE IF EXISTS `carcatalogue`");
        _db.execSQL("DROP TABLE IF EXISTS `EmissionsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `appointment`");
        _db.execSQL("DROP TABLE IF EXISTS `timeline`");
        _db.execSQL("DROP TABLE IF EXISTS `BDTripEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BoardDiary`");
        _db.execSQL("DROP TABLE IF EXISTS `LabelString`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoDriveRec`");
        _db.execSQL("DROP TABLE IF EXISTS `changelogs`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDynamicImage`");
        _db.execSQL("DROP TABLE IF EXISTS `caring`");
        _db.execSQL("DROP TABLE IF EXISTS `undermaintenance`");
        // Registered callbacks hear onDestructiveMigration only after every table is gone.
        // mCallbacks is null when the builder was given no callbacks. The loop reads the size
        // once, so a callback appended during iteration is not visited.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, right after createAllTables on a new file. It only forwards the event to each
      // registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before anything else, because RoomDatabase methods reached from the
        // tracker setup and the callbacks below use mDatabase.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before user callbacks receive the
        // database, so change tracking is in place by the time they run.
        internalInitInvalidationTracker(_db);
        // Callbacks get onOpen last, after the database handle and the tracker are both ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migration steps run. DBUtil drops the triggers Room uses to keep FTS tables
      // in sync, so migrations work on tables without them attached.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table in the same order as createAllTables and
      // reads the actual layout with TableInfo.read. It stops at the first table that differs and
      // returns a failed result whose message shows both layouts, and RoomOpenHelper then refuses
      // the open. Only when all 29 compare equal does it return success with a null message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 54 is the number of UserEntity columns put below; later maps use their
        // own table's column count in the same way.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(54);
        // The Column arguments are: name, SQL type, not-null flag, primary-key position (0 means
        // outside the key, 1 the first key column), default value, and where the definition came
        // from. The default is null because no DEFAULT clauses are declared. Here
        // `marketplaceToken` is TEXT, nullable and not a key.
        _columnsUserEntity.put("marketplaceToken", new TableInfo.Column("marketplaceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("birthCity", new TableInfo.Column("birthCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profilePhotoUrl", new TableInfo.Column("profilePhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("occupationIndustry", new TableInfo.Column("occupationIndustry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profession", new TableInfo.Column("profession", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("mobilePhone", new TableInfo.Column("mobilePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("mobileNationalPrefix", new TableInfo.Column("mobileNationalPrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("countryLanguage", new TableInfo.Column("countryLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("appRegistrationNotification", new TableInfo.Column("appRegistrationNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("eventNotification", new TableInfo.Column("eventNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("newsNotification", new TableInfo.Column("newsNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("productNotification", new TableInfo.Column("productNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("surveyNotification", new TableInfo.Column("surveyNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("connectivityNotification", new TableInfo.Column("connectivityNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("odaNotification", new TableInfo.Column("odaNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("timelineNotification", new TableInfo.Column("timelineNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("marketplaceNotification", new TableInfo.Column("marketplaceNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("caringNotification", new TableInfo.Column("caringNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("mediaGalleryNotification", new TableInfo.Column("mediaGalleryNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("hobbies", new TableInfo.Column("hobbies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("sports", new TableInfo.Column("sports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("entertainment", new TableInfo.Column("entertainment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("landlinePhone", new TableInfo.Column("landlinePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("landlinenationalPrefix", new TableInfo.Column("landlinenationalPrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `id` is the only column with notNull true and key position 1, matching `TEXT NOT NULL`
        // and PRIMARY KEY(`id`) in the CREATE statement.
        _columnsUserEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profileCompletion", new TableInfo.Column("profileCompletion", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("marketingPrivacy", new TableInfo.Column("marketingPrivacy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profilePrivacy", new TableInfo.Column("profilePrivacy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("unavailableAppSections", new TableInfo.Column("unavailableAppSections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("unavailableContactUsSections", new TableInfo.Column("unavailableContactUsSections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("mbbUserId", new TableInfo.Column("mbbUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("photoPolicyAccepted", new TableInfo.Column("photoPolicyAccepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("appUserId", new TableInfo.Column("appUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("portalUserId", new TableInfo.Column("portalUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("userLengthSystem", new TableInfo.Column("userLengthSystem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("temperatureSystemOfMeasurement", new TableInfo.Column("temperatureSystemOfMeasurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("isTestUser", new TableInfo.Column("isTestUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("customerType", new TableInfo.Column("customerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("availableAppCaring", new TableInfo.Column("availableAppCaring", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("nationalPrefix", new TableInfo.Column("nationalPrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys and no
        // indices, so the expected table has none of either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(_db, "UserEntity");
        // A difference in any column's name, type affinity, nullability or key position, or in the
        // foreign-key or index sets, makes equals false. Columns are matched by name through the
        // map, so their order does not matter. For example, a file whose UserEntity lacks
        // `nationalPrefix` has 53 columns and fails here, before any later table is checked.
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          // The message names the table and its entity class and prints the expected and found
          // layouts one after the other. This is the text that appears in the error from a
          // rejected open.
          return new RoomOpenHelper.ValidationResult(false, "UserEntity(qualaza.lamborghini.core.model.network.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        // Expects 20 columns, with `id` at key position 1 and eleven notNull flags, mirroring the
        // ownership CREATE statement. A file where, say, `supportPOI` had been added as nullable
        // would fail here, because its notNull flag is true in this description.
        final HashMap<String, TableInfo.Column> _columnsOwnership = new HashMap<String, TableInfo.Column>(20);
        _columnsOwnership.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("gallery", new TableInfo.Column("gallery", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("coverPage", new TableInfo.Column("coverPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("caseId", new TableInfo.Column("caseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("showTimeline", new TableInfo.Column("showTimeline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("isFavouriteLastModifiedDate", new TableInfo.Column("isFavouriteLastModifiedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("customisedName", new TableInfo.Column("customisedName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("laPrima", new TableInfo.Column("laPrima", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("forceEnrollmentTaskList", new TableInfo.Column("forceEnrollmentTaskList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("supportPOI", new TableInfo.Column("supportPOI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnership.put("lastPairingStatus", new TableInfo.Column("lastPairingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwnership = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwnership = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOwnership = new TableInfo("ownership", _columnsOwnership, _foreignKeysOwnership, _indicesOwnership);
        final TableInfo _existingOwnership = TableInfo.read(_db, "ownership");
        if (!_infoOwnership.equals(_existingOwnership)) {
          return new RoomOpenHelper.ValidationResult(false, "ownership(qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity).\n"
                  + " Expected:\n" + _infoOwnership + "\n"
                  + " Found:\n" + _existingOwnership);
        }
        // Expects 11 columns. `id` is the INTEGER key, and only it, `publishedDate` and
        // `newsSections` carry notNull true.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(11);
        _columnsNews.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("newsSections", new TableInfo.Column("newsSections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("visibleInHomePage", new TableInfo.Column("visibleInHomePage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(qualaza.lamborghini.core.model.network.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // Expects the 26 events columns, keyed by name so their order is irrelevant. `id` is the
        // INTEGER key, and `publishedDate` and `sections` are the other required entries.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(26);
        _columnsEvents.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("begin", new TableInfo.Column("begin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("canRedeemPass", new TableInfo.Column("canRedeemPass", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("hasAgenda", new TableInfo.Column("hasAgenda", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("passDetail", new TableInfo.Column("passDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("checkInDate", new TableInfo.Column("checkInDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("notVIP", new TableInfo.Column("notVIP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("sections", new TableInfo.Column("sections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("squadraCorse", new TableInfo.Column("squadraCorse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("unpublishDate", new TableInfo.Column("unpublishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("visibleInHomePage", new TableInfo.Column("visibleInHomePage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(qualaza.lamborghini.core.model.network.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Two columns: `orderVin` as the key and `ordersList` marked notNull. This layout is as
        // small as those of PicklistModel and LabelString.
        final HashMap<String, TableInfo.Column> _columnsOrdertimeline = new HashMap<String, TableInfo.Column>(2);
        _columnsOrdertimeline.put("orderVin", new TableInfo.Column("orderVin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdertimeline.put("ordersList", new TableInfo.Column("ordersList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdertimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrdertimeline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrdertimeline = new TableInfo("ordertimeline", _columnsOrdertimeline, _foreignKeysOrdertimeline, _indicesOrdertimeline);
        final TableInfo _existingOrdertimeline = TableInfo.read(_db, "ordertimeline");
        if (!_infoOrdertimeline.equals(_existingOrdertimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "ordertimeline(qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity).\n"
                  + " Expected:\n" + _infoOrdertimeline + "\n"
                  + " Found:\n" + _existingOrdertimeline);
        }
        // Three columns, all notNull, with `label` at key position 1.
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(3);
        _columnsServices.put("label", new TableInfo.Column("label", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices = new TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices);
        final TableInfo _existingServices = TableInfo.read(_db, "services");
        if (!_infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "services(qualaza.lamborghini.core.model.network.ServicesEntity).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        // Five columns; `cardImg` and `memberSince` are the two marked nullable.
        final HashMap<String, TableInfo.Column> _columnsClub = new HashMap<String, TableInfo.Column>(5);
        _columnsClub.put("cardImg", new TableInfo.Column("cardImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("memberSince", new TableInfo.Column("memberSince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("president", new TableInfo.Column("president", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClub = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClub = new TableInfo("club", _columnsClub, _foreignKeysClub, _indicesClub);
        final TableInfo _existingClub = TableInfo.read(_db, "club");
        if (!_infoClub.equals(_existingClub)) {
          return new RoomOpenHelper.ValidationResult(false, "club(qualaza.lamborghini.core.data.club.ClubEntity).\n"
                  + " Expected:\n" + _infoClub + "\n"
                  + " Found:\n" + _existingClub);
        }
        // 17 columns keyed by `id`. The notNull INTEGER entries `archived`, `isAssociated`,
        // `isFavourite` and `distance` must also be NOT NULL on disk, since nullability is part of
        // the comparison.
        final HashMap<String, TableInfo.Column> _columnsDealer = new HashMap<String, TableInfo.Column>(17);
        _columnsDealer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("dealerCode", new TableInfo.Column("dealerCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("availableServices", new TableInfo.Column("availableServices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("isAssociated", new TableInfo.Column("isAssociated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("mail", new TableInfo.Column("mail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealer.put("liveStreaming", new TableInfo.Column("liveStreaming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDealer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealer = new TableInfo("dealer", _columnsDealer, _foreignKeysDealer, _indicesDealer);
        final TableInfo _existingDealer = TableInfo.read(_db, "dealer");
        if (!_infoDealer.equals(_existingDealer)) {
          return new RoomOpenHelper.ValidationResult(false, "dealer(qualaza.lamborghini.core.model.network.DealerEntity).\n"
                  + " Expected:\n" + _infoDealer + "\n"
                  + " Found:\n" + _existingDealer);
        }
        // 17 columns. Key position 1 belongs to `originalCcCode`, while `ccCode` is an ordinary
        // nullable column.
        final HashMap<String, TableInfo.Column> _columnsVirtualCar = new HashMap<String, TableInfo.Column>(17);
        _columnsVirtualCar.put("originalCcCode", new TableInfo.Column("originalCcCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("ccCode", new TableInfo.Column("ccCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("slotId", new TableInfo.Column("slotId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("texts", new TableInfo.Column("texts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("prCodes", new TableInfo.Column("prCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("canSendToDealer", new TableInfo.Column("canSendToDealer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("isAdPersonam", new TableInfo.Column("isAdPersonam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("zlBoltModelName", new TableInfo.Column("zlBoltModelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("genericModel", new TableInfo.Column("genericModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("modelType", new TableInfo.Column("modelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("carEmission", new TableInfo.Column("carEmission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualCar.put("carConsumption", new TableInfo.Column("carConsumption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVirtualCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualCar = new TableInfo("virtualCar", _columnsVirtualCar, _foreignKeysVirtualCar, _indicesVirtualCar);
        final TableInfo _existingVirtualCar = TableInfo.read(_db, "virtualCar");
        if (!_infoVirtualCar.equals(_existingVirtualCar)) {
          return new RoomOpenHelper.ValidationResult(false, "virtualCar(qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity).\n"
                  + " Expected:\n" + _infoVirtualCar + "\n"
                  + " Found:\n" + _existingVirtualCar);
        }
        // 11 columns with `vin` as the key. `id` and `primaryKey` are notNull but sit at key
        // position 0, so they take no part in the primary key.
        final HashMap<String, TableInfo.Column> _columnsVirtualmanual = new HashMap<String, TableInfo.Column>(11);
        _columnsVirtualmanual.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("marketId", new TableInfo.Column("marketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("has360VMReady", new TableInfo.Column("has360VMReady", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("manuals", new TableInfo.Column("manuals", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("nodeList", new TableInfo.Column("nodeList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualmanual.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualmanual = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVirtualmanual = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualmanual = new TableInfo("virtualmanual", _columnsVirtualmanual, _foreignKeysVirtualmanual, _indicesVirtualmanual);
        final TableInfo _existingVirtualmanual = TableInfo.read(_db, "virtualmanual");
        if (!_infoVirtualmanual.equals(_existingVirtualmanual)) {
          return new RoomOpenHelper.ValidationResult(false, "virtualmanual(qualaza.lamborghini.core.model.network.VirtualManualEntity).\n"
                  + " Expected:\n" + _infoVirtualmanual + "\n"
                  + " Found:\n" + _existingVirtualmanual);
        }
        // `id` is expected as INTEGER, notNull, at key position 1. AUTOINCREMENT is not part of
        // this column description, so this comparison does not cover it.
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(4);
        _columnsDownloads.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        if (!_infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(qualaza.lamborghini.core.domain.entities.DownloadData).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // 13 columns. `publishedDate` is expected as INTEGER, so a file that stores it as TEXT
        // fails on type affinity.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(13);
        _columnsNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("drupalContentId", new TableInfo.Column("drupalContentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("publishedDate", new TableInfo.Column("publishedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("vinFamily", new TableInfo.Column("vinFamily", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("secondaryUser", new TableInfo.Column("secondaryUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(qualaza.lamborghini.core.model.network.notification_from_api.NotificationApiEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // 20 columns keyed by `vehicleVin`. `ownershipId` is nullable and at key position 0.
        final HashMap<String, TableInfo.Column> _columnsPastownership = new HashMap<String, TableInfo.Column>(20);
        _columnsPastownership.put("ownershipId", new TableInfo.Column("ownershipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("canHaveTelemetry", new TableInfo.Column("canHaveTelemetry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("connectivityRegion", new TableInfo.Column("connectivityRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("connectivityType", new TableInfo.Column("connectivityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleGenericModel", new TableInfo.Column("vehicleGenericModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleModel", new TableInfo.Column("vehicleModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleModelType", new TableInfo.Column("vehicleModelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleModelYear", new TableInfo.Column("vehicleModelYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleThumbnail", new TableInfo.Column("vehicleThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleVin", new TableInfo.Column("vehicleVin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("gallery", new TableInfo.Column("gallery", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleFewoff", new TableInfo.Column("vehicleFewoff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleOneoff", new TableInfo.Column("vehicleOneoff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPastownership.put("vehicleSpecialSeries", new TableInfo.Column("vehicleSpecialSeries", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPastownership = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPastownership = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPastownership = new TableInfo("pastownership", _columnsPastownership, _foreignKeysPastownership, _indicesPastownership);
        final TableInfo _existingPastownership = TableInfo.read(_db, "pastownership");
        if (!_infoPastownership.equals(_existingPastownership)) {
          return new RoomOpenHelper.ValidationResult(false, "pastownership(qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity).\n"
                  + " Expected:\n" + _infoPastownership + "\n"
                  + " Found:\n" + _existingPastownership);
        }
        // Six columns, every one notNull, with `id` at key position 1.
        final HashMap<String, TableInfo.Column> _columnsPrivacy = new HashMap<String, TableInfo.Column>(6);
        _columnsPrivacy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacy.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacy.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacy.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacy.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacy.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivacy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivacy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivacy = new TableInfo("privacy", _columnsPrivacy, _foreignKeysPrivacy, _indicesPrivacy);
        final TableInfo _existingPrivacy = TableInfo.read(_db, "privacy");
        if (!_infoPrivacy.equals(_existingPrivacy)) {
          return new RoomOpenHelper.ValidationResult(false, "privacy(qualaza.lamborghini.core.model.network.PrivacyDataEntity).\n"
                  + " Expected:\n" + _infoPrivacy + "\n"
                  + " Found:\n" + _existingPrivacy);
        }
        // 25 columns. The key is `telemetrySessionId`, while `id` is an ordinary nullable INTEGER;
        // `attributes`, `cameras` and `telemetryType` are the other notNull entries.
        final HashMap<String, TableInfo.Column> _columnsTelemetrySession = new HashMap<String, TableInfo.Column>(25);
        _columnsTelemetrySession.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("bestLap", new TableInfo.Column("bestLap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("pilot", new TableInfo.Column("pilot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("totalLaps", new TableInfo.Column("totalLaps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("backgroundImageUrl", new TableInfo.Column("backgroundImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("maxAccLat", new TableInfo.Column("maxAccLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("maxAccLong", new TableInfo.Column("maxAccLong", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("totalDistance", new TableInfo.Column("totalDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("attributes", new TableInfo.Column("attributes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("videoLap", new TableInfo.Column("videoLap", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("backgroundUrlImageWithWidgets", new TableInfo.Column("backgroundUrlImageWithWidgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("sessionLap", new TableInfo.Column("sessionLap", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("trackImage", new TableInfo.Column("trackImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("cameras", new TableInfo.Column("cameras", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("telemetrySessionId", new TableInfo.Column("telemetrySessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("telemetryType", new TableInfo.Column("telemetryType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("backgroundImageUrlGif", new TableInfo.Column("backgroundImageUrlGif", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetrySession.put("backgroundImageUrlGifParameters", new TableInfo.Column("backgroundImageUrlGifParameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetrySession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetrySession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetrySession = new TableInfo("TelemetrySession", _columnsTelemetrySession, _foreignKeysTelemetrySession, _indicesTelemetrySession);
        final TableInfo _existingTelemetrySession = TableInfo.read(_db, "TelemetrySession");
        if (!_infoTelemetrySession.equals(_existingTelemetrySession)) {
          return new RoomOpenHelper.ValidationResult(false, "TelemetrySession(qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity).\n"
                  + " Expected:\n" + _infoTelemetrySession + "\n"
                  + " Found:\n" + _existingTelemetrySession);
        }
        // Two columns: `language` as the key and a nullable `items`.
        final HashMap<String, TableInfo.Column> _columnsPicklistModel = new HashMap<String, TableInfo.Column>(2);
        _columnsPicklistModel.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicklistModel.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicklistModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicklistModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicklistModel = new TableInfo("PicklistModel", _columnsPicklistModel, _foreignKeysPicklistModel, _indicesPicklistModel);
        final TableInfo _existingPicklistModel = TableInfo.read(_db, "PicklistModel");
        if (!_infoPicklistModel.equals(_existingPicklistModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PicklistModel(qualaza.lamborghini.core.model.network.PicklistModelEntity).\n"
                  + " Expected:\n" + _infoPicklistModel + "\n"
                  + " Found:\n" + _existingPicklistModel);
        }
        // 14 columns, all notNull. `creationDate` carries key position 1 and `id` carries 0.
        final HashMap<String, TableInfo.Column> _columnsMemories = new HashMap<String, TableInfo.Column>(14);
        _columnsMemories.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("memoryBackendID", new TableInfo.Column("memoryBackendID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("thumbnail", new TableInfo.Column("thumbnail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("mapImageUrl", new TableInfo.Column("mapImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("memoryState", new TableInfo.Column("memoryState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("photosList", new TableInfo.Column("photosList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemories.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemories = new TableInfo("memories", _columnsMemories, _foreignKeysMemories, _indicesMemories);
        final TableInfo _existingMemories = TableInfo.read(_db, "memories");
        if (!_infoMemories.equals(_existingMemories)) {
          return new RoomOpenHelper.ValidationResult(false, "memories(qualaza.lamborghini.core.data.memories.MemoryEntity).\n"
                  + " Expected:\n" + _infoMemories + "\n"
                  + " Found:\n" + _existingMemories);
        }
        // 17 columns. Apart from the INTEGER key `id`, only `carCatalogueSections` is notNull.
        final HashMap<String, TableInfo.Column> _columnsCarcatalogue = new HashMap<String, TableInfo.Column>(17);
        _columnsCarcatalogue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("notVIP", new TableInfo.Column("notVIP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("family", new TableInfo.Column("family", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("familyDescription", new TableInfo.Column("familyDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("familyPriority", new TableInfo.Column("familyPriority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("modelPriority", new TableInfo.Column("modelPriority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("emissionModel", new TableInfo.Column("emissionModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("carCatalogueSections", new TableInfo.Column("carCatalogueSections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarcatalogue.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarcatalogue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarcatalogue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarcatalogue = new TableInfo("carcatalogue", _columnsCarcatalogue, _foreignKeysCarcatalogue, _indicesCarcatalogue);
        final TableInfo _existingCarcatalogue = TableInfo.read(_db, "carcatalogue");
        if (!_infoCarcatalogue.equals(_existingCarcatalogue)) {
          return new RoomOpenHelper.ValidationResult(false, "carcatalogue(qualaza.lamborghini.core.model.network.CarCatalogue).\n"
                  + " Expected:\n" + _infoCarcatalogue + "\n"
                  + " Found:\n" + _existingCarcatalogue);
        }
        // Five columns: the INTEGER key `id` and four nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsEmissionsEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsEmissionsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmissionsEntity.put("families", new TableInfo.Column("families", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmissionsEntity.put("genericDisclaimer", new TableInfo.Column("genericDisclaimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmissionsEntity.put("consumption", new TableInfo.Column("consumption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmissionsEntity.put("emissions", new TableInfo.Column("emissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmissionsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmissionsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmissionsEntity = new TableInfo("EmissionsEntity", _columnsEmissionsEntity, _foreignKeysEmissionsEntity, _indicesEmissionsEntity);
        final TableInfo _existingEmissionsEntity = TableInfo.read(_db, "EmissionsEntity");
        if (!_infoEmissionsEntity.equals(_existingEmissionsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EmissionsEntity(qualaza.lamborghini.core.model.network.EmissionsEntity).\n"
                  + " Expected:\n" + _infoEmissionsEntity + "\n"
                  + " Found:\n" + _existingEmissionsEntity);
        }
        // 13 columns, with `opportunityId` as both the key and the sole notNull entry.
        final HashMap<String, TableInfo.Column> _columnsAppointment = new HashMap<String, TableInfo.Column>(13);
        _columnsAppointment.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("appointmentDate", new TableInfo.Column("appointmentDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("closedByLiass", new TableInfo.Column("closedByLiass", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("dealer", new TableInfo.Column("dealer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("opportunityId", new TableInfo.Column("opportunityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("preferredContactChannel", new TableInfo.Column("preferredContactChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("subTypology", new TableInfo.Column("subTypology", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointment.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppointment = new TableInfo("appointment", _columnsAppointment, _foreignKeysAppointment, _indicesAppointment);
        final TableInfo _existingAppointment = TableInfo.read(_db, "appointment");
        if (!_infoAppointment.equals(_existingAppointment)) {
          return new RoomOpenHelper.ValidationResult(false, "appointment(qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity).\n"
                  + " Expected:\n" + _infoAppointment + "\n"
                  + " Found:\n" + _existingAppointment);
        }
        // 16 columns keyed by the text `id`, with `vin` also notNull.
        final HashMap<String, TableInfo.Column> _columnsTimeline = new HashMap<String, TableInfo.Column>(16);
        _columnsTimeline.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("campaignName", new TableInfo.Column("campaignName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("dealer", new TableInfo.Column("dealer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("mileageUnit", new TableInfo.Column("mileageUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("nextDate", new TableInfo.Column("nextDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("nextNotificationDate", new TableInfo.Column("nextNotificationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("opportunityId", new TableInfo.Column("opportunityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("packageType", new TableInfo.Column("packageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("serviceValue", new TableInfo.Column("serviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeline = new TableInfo("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
        final TableInfo _existingTimeline = TableInfo.read(_db, "timeline");
        if (!_infoTimeline.equals(_existingTimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "timeline(qualaza.lamborghini.core.model.network.timeline.TimelineEntity).\n"
                  + " Expected:\n" + _infoTimeline + "\n"
                  + " Found:\n" + _existingTimeline);
        }
        // 20 columns, eleven of them REAL. `id` is the key and the only notNull entry.
        final HashMap<String, TableInfo.Column> _columnsBDTripEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsBDTripEntity.put("avgBrakePressure", new TableInfo.Column("avgBrakePressure", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("avgRpm", new TableInfo.Column("avgRpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("avgThrottle", new TableInfo.Column("avgThrottle", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("datapoints", new TableInfo.Column("datapoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("drivingMode", new TableInfo.Column("drivingMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("launchControl", new TableInfo.Column("launchControl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxAltitude", new TableInfo.Column("maxAltitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("videoDriveRec", new TableInfo.Column("videoDriveRec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxLonAcc", new TableInfo.Column("maxLonAcc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxLatAcc", new TableInfo.Column("maxLatAcc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxPower", new TableInfo.Column("maxPower", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("maxTorque", new TableInfo.Column("maxTorque", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBDTripEntity.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBDTripEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBDTripEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBDTripEntity = new TableInfo("BDTripEntity", _columnsBDTripEntity, _foreignKeysBDTripEntity, _indicesBDTripEntity);
        final TableInfo _existingBDTripEntity = TableInfo.read(_db, "BDTripEntity");
        if (!_infoBDTripEntity.equals(_existingBDTripEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BDTripEntity(qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity).\n"
                  + " Expected:\n" + _infoBDTripEntity + "\n"
                  + " Found:\n" + _existingBDTripEntity);
        }
        // 26 columns with `id` as the key. Ten are notNull, including the INTEGER columns
        // `defaultCover`, `lastUpdate` and `newStatus`.
        final HashMap<String, TableInfo.Column> _columnsBoardDiary = new HashMap<String, TableInfo.Column>(26);
        _columnsBoardDiary.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("avgFuelConsumption", new TableInfo.Column("avgFuelConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("datapoints", new TableInfo.Column("datapoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("maxAltitude", new TableInfo.Column("maxAltitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("maxLatAcc", new TableInfo.Column("maxLatAcc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("maxLonAcc", new TableInfo.Column("maxLonAcc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("trips", new TableInfo.Column("trips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("listTrips", new TableInfo.Column("listTrips", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("videoDriveRec", new TableInfo.Column("videoDriveRec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("defaultCover", new TableInfo.Column("defaultCover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("listPhotos", new TableInfo.Column("listPhotos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("herokuId", new TableInfo.Column("herokuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("carModel", new TableInfo.Column("carModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("newStatus", new TableInfo.Column("newStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardDiary.put("carModelType", new TableInfo.Column("carModelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoardDiary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoardDiary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoardDiary = new TableInfo("BoardDiary", _columnsBoardDiary, _foreignKeysBoardDiary, _indicesBoardDiary);
        final TableInfo _existingBoardDiary = TableInfo.read(_db, "BoardDiary");
        if (!_infoBoardDiary.equals(_existingBoardDiary)) {
          return new RoomOpenHelper.ValidationResult(false, "BoardDiary(qualaza.lamborghini.core.domain.entities.BoardDiary).\n"
                  + " Expected:\n" + _infoBoardDiary + "\n"
                  + " Found:\n" + _existingBoardDiary);
        }
        // Two columns, `key` and `value`, both notNull, with `key` at key position 1.
        final HashMap<String, TableInfo.Column> _columnsLabelString = new HashMap<String, TableInfo.Column>(2);
        _columnsLabelString.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelString.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelString = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelString = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelString = new TableInfo("LabelString", _columnsLabelString, _foreignKeysLabelString, _indicesLabelString);
        final TableInfo _existingLabelString = TableInfo.read(_db, "LabelString");
        if (!_infoLabelString.equals(_existingLabelString)) {
          return new RoomOpenHelper.ValidationResult(false, "LabelString(qualaza.lamborghini.core.data.translations.LabelString).\n"
                  + " Expected:\n" + _infoLabelString + "\n"
                  + " Found:\n" + _existingLabelString);
        }
        // Nine columns; `videoId` is the INTEGER key and the only notNull one.
        final HashMap<String, TableInfo.Column> _columnsVideoDriveRec = new HashMap<String, TableInfo.Column>(9);
        _columnsVideoDriveRec.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("gifUrl", new TableInfo.Column("gifUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("gifWidgetsUrl", new TableInfo.Column("gifWidgetsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDriveRec.put("driveRecType", new TableInfo.Column("driveRecType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoDriveRec = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoDriveRec = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoDriveRec = new TableInfo("VideoDriveRec", _columnsVideoDriveRec, _foreignKeysVideoDriveRec, _indicesVideoDriveRec);
        final TableInfo _existingVideoDriveRec = TableInfo.read(_db, "VideoDriveRec");
        if (!_infoVideoDriveRec.equals(_existingVideoDriveRec)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoDriveRec(qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec).\n"
                  + " Expected:\n" + _infoVideoDriveRec + "\n"
                  + " Found:\n" + _existingVideoDriveRec);
        }
        // 12 columns with the INTEGER key `id`. The rest, including the three version columns, are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsChangelogs = new HashMap<String, TableInfo.Column>(12);
        _columnsChangelogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("iosVersion", new TableInfo.Column("iosVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("androidVersion", new TableInfo.Column("androidVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("iosChinaVersion", new TableInfo.Column("iosChinaVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelogs.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChangelogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChangelogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChangelogs = new TableInfo("changelogs", _columnsChangelogs, _foreignKeysChangelogs, _indicesChangelogs);
        final TableInfo _existingChangelogs = TableInfo.read(_db, "changelogs");
        if (!_infoChangelogs.equals(_existingChangelogs)) {
          return new RoomOpenHelper.ValidationResult(false, "changelogs(qualaza.lamborghini.core.model.network.Changelogs).\n"
                  + " Expected:\n" + _infoChangelogs + "\n"
                  + " Found:\n" + _existingChangelogs);
        }
        // Five columns keyed by the INTEGER `imageId`; the other four are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAppDynamicImage = new HashMap<String, TableInfo.Column>(5);
        _columnsAppDynamicImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDynamicImage.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDynamicImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDynamicImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDynamicImage.put("appSection", new TableInfo.Column("appSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDynamicImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDynamicImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDynamicImage = new TableInfo("AppDynamicImage", _columnsAppDynamicImage, _foreignKeysAppDynamicImage, _indicesAppDynamicImage);
        final TableInfo _existingAppDynamicImage = TableInfo.read(_db, "AppDynamicImage");
        if (!_infoAppDynamicImage.equals(_existingAppDynamicImage)) {
          return new RoomOpenHelper.ValidationResult(false, "AppDynamicImage(qualaza.lamborghini.core.model.network.AppDynamicImage).\n"
                  + " Expected:\n" + _infoAppDynamicImage + "\n"
                  + " Found:\n" + _existingAppDynamicImage);
        }
        // Ten columns keyed by `caseId`, with `openDate` the other notNull one.
        final HashMap<String, TableInfo.Column> _columnsCaring = new HashMap<String, TableInfo.Column>(10);
        _columnsCaring.put("caseId", new TableInfo.Column("caseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("caseNumber", new TableInfo.Column("caseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("modelType", new TableInfo.Column("modelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("openDate", new TableInfo.Column("openDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("closeDate", new TableInfo.Column("closeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaring.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaring = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCaring = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCaring = new TableInfo("caring", _columnsCaring, _foreignKeysCaring, _indicesCaring);
        final TableInfo _existingCaring = TableInfo.read(_db, "caring");
        if (!_infoCaring.equals(_existingCaring)) {
          return new RoomOpenHelper.ValidationResult(false, "caring(qualaza.lamborghini.core.model.network.Ticket).\n"
                  + " Expected:\n" + _infoCaring + "\n"
                  + " Found:\n" + _existingCaring);
        }
        // The last table checked: six columns, all notNull, with the INTEGER key
        // `underMaintenanceId`. A mismatch here is reported only when every earlier table already
        // matched.
        final HashMap<String, TableInfo.Column> _columnsUndermaintenance = new HashMap<String, TableInfo.Column>(6);
        _columnsUndermaintenance.put("underMaintenanceId", new TableInfo.Column("underMaintenanceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUndermaintenance.put("underMaintenance", new TableInfo.Column("underMaintenance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUndermaintenance.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUndermaintenance.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUndermaintenance.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUndermaintenance.put("buttonTitle", new TableInfo.Column("buttonTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUndermaintenance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUndermaintenance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUndermaintenance = new TableInfo("undermaintenance", _columnsUndermaintenance, _foreignKeysUndermaintenance, _indicesUndermaintenance);
        final TableInfo _existingUndermaintenance = TableInfo.read(_db, "undermaintenance");
        if (!_infoUndermaintenance.equals(_existingUndermaintenance)) {
          return new RoomOpenHelper.ValidationResult(false, "undermaintenance(qualaza.lamborghini.core.model.network.UnderMaintenanceEntity).\n"
                  + " Expected:\n" + _infoUndermaintenance + "\n"
                  + " Found:\n" + _existingUndermaintenance);
        }
        // Reached only when all 29 tables matched; success carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after migration steps. The body is empty, so nothing is recreated here once
      // migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "50214adc6ca8987221365c64a3cbfd10", "90deff0c224e3f9c4473e6c7ee961459");
    // Passes the context and file name from the builder's configuration, together with the
    // callback built above. A null name gives an in-memory database that does not outlive its
    // connection.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory chosen in the builder turns this configuration into the helper. The callback
    // runs when a database is first requested from that helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly the tables named here. A DAO query that observes a table missing
  // from this list would never be told of writes to it, so the 29 names must match the CREATE
  // statements in spelling.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table is backed by an FTS shadow table and no views are
    // declared, so no name needs redirecting to underlying tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names follow the same order as createAllTables and dropAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity","ownership","news","events","ordertimeline","services","club","dealer","virtualCar","virtualmanual","downloads","notifications","pastownership","privacy","TelemetrySession","PicklistModel","memories","carcatalogue","EmissionsEntity","appointment","timeline","BDTripEntity","BoardDiary","LabelString","VideoDriveRec","changelogs","AppDynamicImage","caring","undermaintenance");
  }

  // Deletes every row from the 29 data tables in one transaction while keeping the tables,
  // room_master_table and the schema. It then checkpoints the WAL and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM block until done.
    super.assertNotMainThread();
    // Asking for the writable database opens the file if nothing has done so yet, so create or
    // migration callbacks may run here first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // RoomDatabase's own beginTransaction and endTransaction are used instead of _db's. This
      // syncs the invalidation tracker before the deletes and refreshes it after, so observers of
      // these tables learn they changed.
      super.beginTransaction();
      // DELETE without a WHERE clause empties the table but keeps its definition. No foreign keys
      // are declared, so no deletion order is forced. AUTOINCREMENT counters kept in
      // sqlite_sequence are not reset by these statements.
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `ownership`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `ordertimeline`");
      _db.execSQL("DELETE FROM `services`");
      _db.execSQL("DELETE FROM `club`");
      _db.execSQL("DELETE FROM `dealer`");
      _db.execSQL("DELETE FROM `virtualCar`");
      _db.execSQL("DELETE FROM `virtualmanual`");
      _db.execSQL("DELETE FROM `downloads`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `pastownership`");
      _db.execSQL("DELETE FROM `privacy`");
      _db.execSQL("DELETE FROM `TelemetrySession`");
      _db.execSQL("DELETE FROM `PicklistModel`");
      _db.execSQL("DELETE FROM `memories`");
      _db.execSQL("DELETE FROM `carcatalogue`");
      _db.execSQL("DELETE FROM `EmissionsEntity`");
      _db.execSQL("DELETE FROM `appointment`");
      _db.execSQL("DELETE FROM `timeline`");
      _db.execSQL("DELETE FROM `BDTripEntity`");
      _db.execSQL("DELETE FROM `BoardDiary`");
      _db.execSQL("DELETE FROM `LabelString`");
      _db.execSQL("DELETE FROM `VideoDriveRec`");
      _db.execSQL("DELETE FROM `changelogs`");
      _db.execSQL("DELETE FROM `AppDynamicImage`");
      _db.execSQL("DELETE FROM `caring`");
      _db.execSQL("DELETE FROM `undermaintenance`");
      // Marks the work for commit. If any DELETE throws first, this line is skipped and
      // endTransaction rolls every table back, leaving all rows as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. Any exception still propagates once the cleanup
      // below has run.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main file so VACUUM can reclaim
      // their space. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller had already opened one
      // around this call. In that case the rows go away when the outer transaction commits, but
      // the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports as required.
  // RoomDatabase checks these against the converters supplied to the builder and fails the build
  // when a required one is missing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Entries are keyed by the interface class, not the _Impl class, with one entry for each DAO
    // accessor further down.
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OwnershipDao.class, OwnershipDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventsDao.class, EventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderTimeLineDao.class, OrderTimeLineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServicesDao.class, ServicesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClubsDao.class, ClubsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DealerDao.class, DealerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VirtualCarDao.class, VirtualCarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VirtualManualDao.class, VirtualManualDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadsDao.class, DownloadsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PastOwnershipsDao.class, PastOwnershipsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrivacyDao.class, PrivacyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelemetryDao.class, TelemetryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PicklistDao.class, PicklistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemoriesDao.class, MemoriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarCatalogueDao.class, CarCatalogueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmissionDao.class, EmissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppointmentDao.class, AppointmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelineDao.class, TimelineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoardDiariesDao.class, BoardDiariesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoardDiariesTripsDao.class, BoardDiariesTripsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelsDao.class, LabelsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DriveRecorderDao.class, DriveRecorderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChangelogsDao.class, ChangelogsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDynamicImageDao.class, AppDynamicImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CaringDao.class, CaringDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnderMaintenanceDao.class, UnderMaintenanceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no AutoMigrationSpec classes are required, because no auto-migrations
  // are defined.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so an empty list is returned whatever specs are passed in. Version
  // changes are handled by migrations given to the builder or by the destructive path through
  // dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Uses double-checked lazy creation. The unlocked read returns the cached object quickly once it
  // exists, and the second null check inside synchronized(this) makes two racing threads build
  // only one UserDao_Impl. For example, if threads A and B both see null, A creates the instance
  // inside the lock, and B, entering afterwards, finds it set and returns A's object. The volatile
  // field makes A's fully built object visible to later unlocked reads. Every getter below repeats
  // this pattern with its own field.
  @Override
  public UserDao getUserDao() {
    // Fast path with no locking once the DAO exists.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on the database instance itself, so all DAO getters share one monitor and even the
      // creation of different DAOs is serialized.
      synchronized(this) {
        // Checked again because another thread may have created the DAO while this one waited for
        // the lock.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        // Returned while still holding the lock, so the value is the one just written or found
        // inside it.
        return _userDao;
      }
    }
  }

  // Same locked lazy creation as getUserDao, caching one OwnershipDao_Impl in _ownershipDao.
  @Override
  public OwnershipDao getOwnershipDao() {
    if (_ownershipDao != null) {
      return _ownershipDao;
    } else {
      synchronized(this) {
        if(_ownershipDao == null) {
          _ownershipDao = new OwnershipDao_Impl(this);
        }
        return _ownershipDao;
      }
    }
  }

  // Returns the single NewsDao, building it on the first call under the database lock.
  @Override
  public NewsDao getNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Lazily creates and caches the EventsDao, with the same fast path and second null check as
  // getUserDao.
  @Override
  public EventsDao getEventsDao() {
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new EventsDao_Impl(this);
        }
        return _eventsDao;
      }
    }
  }

  // Gives back the one OrderTimeLineDao_Impl, created on first request and reused afterwards.
  @Override
  public OrderTimeLineDao getOrderTimeLineDao() {
    if (_orderTimeLineDao != null) {
      return _orderTimeLineDao;
    } else {
      synchronized(this) {
        if(_orderTimeLineDao == null) {
          _orderTimeLineDao = new OrderTimeLineDao_Impl(this);
        }
        return _orderTimeLineDao;
      }
    }
  }

  // Builds ServicesDao_Impl once under synchronized(this), then serves the cached object without
  // locking.
  @Override
  public ServicesDao getServicesDao() {
    if (_servicesDao != null) {
      return _servicesDao;
    } else {
      synchronized(this) {
        if(_servicesDao == null) {
          _servicesDao = new ServicesDao_Impl(this);
        }
        return _servicesDao;
      }
    }
  }

  // Returns the shared ClubsDao, creating it only when _clubsDao is still null inside the lock.
  @Override
  public ClubsDao getClubsDao() {
    if (_clubsDao != null) {
      return _clubsDao;
    } else {
      synchronized(this) {
        if(_clubsDao == null) {
          _clubsDao = new ClubsDao_Impl(this);
        }
        return _clubsDao;
      }
    }
  }

  // Hands out one DealerDao_Impl for the life of this database, built lazily with double-checked
  // locking.
  @Override
  public DealerDao getDealerDao() {
    if (_dealerDao != null) {
      return _dealerDao;
    } else {
      synchronized(this) {
        if(_dealerDao == null) {
          _dealerDao = new DealerDao_Impl(this);
        }
        return _dealerDao;
      }
    }
  }

  // Lazily creates the VirtualCarDao; racing first callers end up with the same object.
  @Override
  public VirtualCarDao getVirtualCarDao() {
    if (_virtualCarDao != null) {
      return _virtualCarDao;
    } else {
      synchronized(this) {
        if(_virtualCarDao == null) {
          _virtualCarDao = new VirtualCarDao_Impl(this);
        }
        return _virtualCarDao;
      }
    }
  }

  // Returns the cached VirtualManualDao, building it under the shared database monitor on first
  // use.
  @Override
  public VirtualManualDao getVirtualManualDao() {
    if (_virtualManualDao != null) {
      return _virtualManualDao;
    } else {
      synchronized(this) {
        if(_virtualManualDao == null) {
          _virtualManualDao = new VirtualManualDao_Impl(this);
        }
        return _virtualManualDao;
      }
    }
  }

  // Same pattern for DownloadsDao: an unlocked read, then a locked check-and-create.
  @Override
  public DownloadsDao getDownloadsDao() {
    if (_downloadsDao != null) {
      return _downloadsDao;
    } else {
      synchronized(this) {
        if(_downloadsDao == null) {
          _downloadsDao = new DownloadsDao_Impl(this);
        }
        return _downloadsDao;
      }
    }
  }

  // Creates NotificationDao_Impl, imported from the notification subpackage, once, and reuses it
  // on later calls.
  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  // Returns the single PastOwnershipsDao, built lazily under synchronized(this).
  @Override
  public PastOwnershipsDao getPastOwnershipsDao() {
    if (_pastOwnershipsDao != null) {
      return _pastOwnershipsDao;
    } else {
      synchronized(this) {
        if(_pastOwnershipsDao == null) {
          _pastOwnershipsDao = new PastOwnershipsDao_Impl(this);
        }
        return _pastOwnershipsDao;
      }
    }
  }

  // Lazily builds and caches PrivacyDao_Impl with the same double-checked locking.
  @Override
  public PrivacyDao getPrivacyDao() {
    if (_privacyDao != null) {
      return _privacyDao;
    } else {
      synchronized(this) {
        if(_privacyDao == null) {
          _privacyDao = new PrivacyDao_Impl(this);
        }
        return _privacyDao;
      }
    }
  }

  // Hands out the one TelemetryDao, created the first time any thread asks.
  @Override
  public TelemetryDao getTelemetryDao() {
    if (_telemetryDao != null) {
      return _telemetryDao;
    } else {
      synchronized(this) {
        if(_telemetryDao == null) {
          _telemetryDao = new TelemetryDao_Impl(this);
        }
        return _telemetryDao;
      }
    }
  }

  // Returns the shared PicklistDao, built once inside the database lock.
  @Override
  public PicklistDao getPicklistDao() {
    if (_picklistDao != null) {
      return _picklistDao;
    } else {
      synchronized(this) {
        if(_picklistDao == null) {
          _picklistDao = new PicklistDao_Impl(this);
        }
        return _picklistDao;
      }
    }
  }

  // Creates MemoriesDao_Impl, imported from the memories subpackage, on first call and caches it
  // in _memoriesDao.
  @Override
  public MemoriesDao getMemoriesDao() {
    if (_memoriesDao != null) {
      return _memoriesDao;
    } else {
      synchronized(this) {
        if(_memoriesDao == null) {
          _memoriesDao = new MemoriesDao_Impl(this);
        }
        return _memoriesDao;
      }
    }
  }

  // Lazily creates the CarCatalogueDao; later calls take the unlocked fast path.
  @Override
  public CarCatalogueDao getCarCatalogueDao() {
    if (_carCatalogueDao != null) {
      return _carCatalogueDao;
    } else {
      synchronized(this) {
        if(_carCatalogueDao == null) {
          _carCatalogueDao = new CarCatalogueDao_Impl(this);
        }
        return _carCatalogueDao;
      }
    }
  }

  // Returns the single EmissionDao_Impl, built under the shared monitor when first needed.
  @Override
  public EmissionDao getEmissionDao() {
    if (_emissionDao != null) {
      return _emissionDao;
    } else {
      synchronized(this) {
        if(_emissionDao == null) {
          _emissionDao = new EmissionDao_Impl(this);
        }
        return _emissionDao;
      }
    }
  }

  // Same double-checked creation for AppointmentDao, cached in _appointmentDao.
  @Override
  public AppointmentDao getAppointmentDao() {
    if (_appointmentDao != null) {
      return _appointmentDao;
    } else {
      synchronized(this) {
        if(_appointmentDao == null) {
          _appointmentDao = new AppointmentDao_Impl(this);
        }
        return _appointmentDao;
      }
    }
  }

  // Hands out the one TimelineDao, created lazily inside synchronized(this).
  @Override
  public TimelineDao getTimelineDao() {
    if (_timelineDao != null) {
      return _timelineDao;
    } else {
      synchronized(this) {
        if(_timelineDao == null) {
          _timelineDao = new TimelineDao_Impl(this);
        }
        return _timelineDao;
      }
    }
  }

  // Builds BoardDiariesDao_Impl once and reuses it, independently of the trips DAO below.
  @Override
  public BoardDiariesDao getBoardDiariesDao() {
    if (_boardDiariesDao != null) {
      return _boardDiariesDao;
    } else {
      synchronized(this) {
        if(_boardDiariesDao == null) {
          _boardDiariesDao = new BoardDiariesDao_Impl(this);
        }
        return _boardDiariesDao;
      }
    }
  }

  // Lazily creates the BoardDiariesTripsDao, cached in its own field separate from the
  // board-diaries DAO.
  @Override
  public BoardDiariesTripsDao getBoardDiariesTripsDao() {
    if (_boardDiariesTripsDao != null) {
      return _boardDiariesTripsDao;
    } else {
      synchronized(this) {
        if(_boardDiariesTripsDao == null) {
          _boardDiariesTripsDao = new BoardDiariesTripsDao_Impl(this);
        }
        return _boardDiariesTripsDao;
      }
    }
  }

  // Overrides getLablesDao from CoreDatabase and returns the LabelsDao kept in _labelsDao,
  // creating it once under the lock.
  @Override
  public LabelsDao getLablesDao() {
    if (_labelsDao != null) {
      return _labelsDao;
    } else {
      synchronized(this) {
        if(_labelsDao == null) {
          _labelsDao = new LabelsDao_Impl(this);
        }
        return _labelsDao;
      }
    }
  }

  // Returns the single DriveRecorderDao, built on first request with double-checked locking.
  @Override
  public DriveRecorderDao getDriveRecorderDao() {
    if (_driveRecorderDao != null) {
      return _driveRecorderDao;
    } else {
      synchronized(this) {
        if(_driveRecorderDao == null) {
          _driveRecorderDao = new DriveRecorderDao_Impl(this);
        }
        return _driveRecorderDao;
      }
    }
  }

  // Lazily creates and caches ChangelogsDao_Impl under the database monitor.
  @Override
  public ChangelogsDao getChangelogsDao() {
    if (_changelogsDao != null) {
      return _changelogsDao;
    } else {
      synchronized(this) {
        if(_changelogsDao == null) {
          _changelogsDao = new ChangelogsDao_Impl(this);
        }
        return _changelogsDao;
      }
    }
  }

  // Hands out the one AppDynamicImageDao, created the first time it is asked for.
  @Override
  public AppDynamicImageDao getAppDynamicImageDao() {
    if (_appDynamicImageDao != null) {
      return _appDynamicImageDao;
    } else {
      synchronized(this) {
        if(_appDynamicImageDao == null) {
          _appDynamicImageDao = new AppDynamicImageDao_Impl(this);
        }
        return _appDynamicImageDao;
      }
    }
  }

  // Returns the shared CaringDao, built once inside synchronized(this).
  @Override
  public CaringDao getCaringDao() {
    if (_caringDao != null) {
      return _caringDao;
    } else {
      synchronized(this) {
        if(_caringDao == null) {
          _caringDao = new CaringDao_Impl(this);
        }
        return _caringDao;
      }
    }
  }

  // The last lazy accessor: it creates UnderMaintenanceDao_Impl on first call and serves the
  // cached object afterwards.
  @Override
  public UnderMaintenanceDao getUnderMaintenanceDao() {
    if (_underMaintenanceDao != null) {
      return _underMaintenanceDao;
    } else {
      synchronized(this) {
        if(_underMaintenanceDao == null) {
          _underMaintenanceDao = new UnderMaintenanceDao_Impl(this);
        }
        return _underMaintenanceDao;
      }
    }
  }
}
