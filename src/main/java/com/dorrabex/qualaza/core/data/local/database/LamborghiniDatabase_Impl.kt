/*
 * Implements the app's Room database by supplying lazily built DAOs, the table definitions, and
 * the hooks Room calls while opening, migrating, validating and clearing the file. When the file
 * is opened, Room takes the delegate from createOpenDelegate. On a fresh file it runs
 * createAllTables. Otherwise it runs any migrations between onPreMigrate and onPostMigrate, then
 * checks every table in onValidateSchema, and finally calls onOpen to attach the invalidation
 * tracker. The same sixteen table names are repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, and all five lists must change
 * together. Every DAO implementation is constructed with this database object as its only
 * argument.
 */
package com.dorrabex.qualaza.core.data.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesDao
import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesDao_Impl
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryDao
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryDao_Impl
import com.dorrabex.qualaza.contact_and_help.data.local.daos.AftersalesServiceDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.AftersalesServiceDao_Impl
import com.dorrabex.qualaza.contact_and_help.data.local.daos.OpportunitiesDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.OpportunitiesDao_Impl
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsDao
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsDao_Impl
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardDao
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardDao_Impl
import com.dorrabex.qualaza.home_page.data.local.picklists.PicklistsDao
import com.dorrabex.qualaza.home_page.data.local.picklists.PicklistsDao_Impl
import com.dorrabex.qualaza.home_page.data.local.vehicle_images.VehicleImagesDao
import com.dorrabex.qualaza.home_page.data.local.vehicle_images.VehicleImagesDao_Impl
import com.dorrabex.qualaza.manuals.data.local.VirtualManualsDao
import com.dorrabex.qualaza.manuals.data.local.VirtualManualsDao_Impl
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceDao
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceDao_Impl
import com.dorrabex.qualaza.memories.data.local.MemoryDao
import com.dorrabex.qualaza.memories.data.local.MemoryDao_Impl
import com.dorrabex.qualaza.profile.data.local.ClubDao
import com.dorrabex.qualaza.profile.data.local.ClubDao_Impl
import com.dorrabex.qualaza.profile.data.local.UserDao
import com.dorrabex.qualaza.profile.data.local.UserDao_Impl
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.CarCatalogueDao
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.CarCatalogueDao_Impl
import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentDao
import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentDao_Impl
import com.dorrabex.qualaza.vsr.car_history.data.local.CarHistoryDao
import com.dorrabex.qualaza.vsr.car_history.data.local.CarHistoryDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of the abstract database: every abstract DAO property is overridden below and
 * backed by its own lazy holder, and the Room lifecycle hooks are filled in. The suppressions only
 * silence warnings about unchecked casts, redundant projections and deprecated or to-be-removed
 * APIs used in the body. They change no behavior, so removing them affects build warnings only.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class LamborghiniDatabase_Impl : LamborghiniDatabase() {
  /**
   * Every DAO holder uses Kotlin's default lazy mode, which is synchronized. The first read of
   * value, from any thread, constructs the implementation once, and every later read returns that
   * same instance for as long as this database object lives. Nothing is constructed when the
   * database is opened, so DAOs that are never used cost nothing. Each implementation receives
   * this database in its constructor, so a DAO must not be read before the database object itself
   * is fully built.
   */
  private val _myDashboardDao: Lazy<MyDashboardDao> = lazy {
    MyDashboardDao_Impl(this)
  }

  private val _picklistsDao: Lazy<PicklistsDao> = lazy {
    PicklistsDao_Impl(this)
  }

  private val _vehicleImagesDao: Lazy<VehicleImagesDao> = lazy {
    VehicleImagesDao_Impl(this)
  }

  /**
   * The user DAO follows the same pattern as its neighbours. A second database object would hold
   * its own separate UserDao_Impl, because the holder belongs to the instance, not to the class.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _customColorsDao: Lazy<CustomColorsDao> = lazy {
    CustomColorsDao_Impl(this)
  }

  private val _memoryDao: Lazy<MemoryDao> = lazy {
    MemoryDao_Impl(this)
  }

  private val _virtualManualsDao: Lazy<VirtualManualsDao> = lazy {
    VirtualManualsDao_Impl(this)
  }

  private val _boardDiariesDao: Lazy<BoardDiariesDao> = lazy {
    BoardDiariesDao_Impl(this)
  }

  private val _detailedBoardDiaryDao: Lazy<DetailedBoardDiaryDao> = lazy {
    DetailedBoardDiaryDao_Impl(this)
  }

  private val _marketplaceDao: Lazy<MarketplaceDao> = lazy {
    MarketplaceDao_Impl(this)
  }

  private val _carCatalogueDao: Lazy<CarCatalogueDao> = lazy {
    CarCatalogueDao_Impl(this)
  }

  private val _vehicleDocumentDao: Lazy<VehicleDocumentDao> = lazy {
    VehicleDocumentDao_Impl(this)
  }

  /**
   * The car history DAO serves the car_history table, whose rows are keyed by vin; see
   * createAllTables for the layout it reads and writes.
   */
  private val _carHistoryDao: Lazy<CarHistoryDao> = lazy {
    CarHistoryDao_Impl(this)
  }

  private val _clubDao: Lazy<ClubDao> = lazy {
    ClubDao_Impl(this)
  }

  private val _opportunitiesDao: Lazy<OpportunitiesDao> = lazy {
    OpportunitiesDao_Impl(this)
  }

  /**
   * There are sixteen lazy holders, one per DAO, matching the sixteen tables and the sixteen
   * entries in getRequiredTypeConverterClasses. Adding a DAO means adding a holder here, an
   * override below, and a map entry in getRequiredTypeConverterClasses. A new table also needs the
   * table lists in the delegate, the tracker and clearAllTables.
   */
  private val _aftersalesServiceDao: Lazy<AftersalesServiceDao> = lazy {
    AftersalesServiceDao_Impl(this)
  }

  /**
   * Each public accessor simply returns its holder's value. Callers may cache the returned DAO or
   * read the property every time and get the identical object either way. The first caller on any
   * thread pays the construction cost.
   */
  override val myDashboardDao: MyDashboardDao get() = _myDashboardDao.value

  override val picklistsDao: PicklistsDao get() = _picklistsDao.value

  override val vehicleImagesDao: VehicleImagesDao get() = _vehicleImagesDao.value

  override val userDao: UserDao get() = _userDao.value

  override val customColorsDao: CustomColorsDao get() = _customColorsDao.value

  override val memoryDao: MemoryDao get() = _memoryDao.value

  override val virtualManualsDao: VirtualManualsDao get() = _virtualManualsDao.value

  override val boardDiariesDao: BoardDiariesDao get() = _boardDiariesDao.value

  override val detailedBoardDiaryDao: DetailedBoardDiaryDao get() = _detailedBoardDiaryDao.value

  override val marketplaceDao: MarketplaceDao get() = _marketplaceDao.value

  override val carCatalogueDao: CarCatalogueDao get() = _carCatalogueDao.value

  override val vehicleDocumentDao: VehicleDocumentDao get() = _vehicleDocumentDao.value

  override val carHistoryDao: CarHistoryDao get() = _carHistoryDao.value

  override val clubDao: ClubDao get() = _clubDao.value

  override val opportunitiesDao: OpportunitiesDao get() = _opportunitiesDao.value

  /**
   * This is the last accessor, with the same lazy semantics as the ones above. If the holder's
   * initializer threw, Kotlin's lazy would rethrow on the next read, because no value is stored
   * after a failed initialization.
   */
  override val aftersalesServiceDao: AftersalesServiceDao get() = _aftersalesServiceDao.value

  /**
   * Builds the delegate Room uses while opening the file; each call returns a new anonymous
   * object. The first argument, 36, is the schema version, which Room compares with the version
   * stored in the file to decide between creating, migrating or just opening. The two strings are
   * the current and legacy identity hashes. Room compares them with the hash saved in
   * room_master_table, so a table layout change that keeps the same version and hash makes opening
   * an existing file fail its integrity check.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(36,
        "3122fda354b62541a41d676201c39f2d", "c81181aca51988e12073112e47df6488") {
      // Runs on a brand-new file, and again after dropAllTables during a destructive reset. Every
      // statement uses IF NOT EXISTS, so rerunning it over tables that already exist does not
      // fail. Columns declared without NOT NULL accept null. None of these tables declares a
      // foreign key or an index, which is why the validation sets below are empty.
      public override fun createAllTables(connection: SQLiteConnection) {
        // my_dashboard is keyed by the text column ownershipId, so a second row with the same
        // ownershipId collides with the first. What happens then depends on the conflict strategy
        // of the DAO's insert. Every other column here is nullable, including the INTEGER columns
        // colorHex and connectivityTCAccepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `my_dashboard` (`ownershipId` TEXT NOT NULL, `vin` TEXT, `orderNumber` TEXT, `type` TEXT, `licensePlate` TEXT, `dashboardCarImageUrl` TEXT, `carImageUrl` TEXT, `carFamilyImageUrl` TEXT, `colorHex` INTEGER, `modelType` TEXT, `modelTypeName` TEXT, `modelYear` TEXT, `last4GalleryImages` TEXT, `buildCountry` TEXT, `connectivity` TEXT, `preferredAfterSalesDealer` TEXT, `preferredServiceDealer` TEXT, `lastTimelineActivities` TEXT, `emissionData` TEXT, `widgetConfiguration` TEXT, `idpTimeline` TEXT, `warnings` TEXT, `startOwnership` TEXT, `endOwnership` TEXT, `orderTrackingStatus` TEXT, `connectivityTCAccepted` INTEGER, PRIMARY KEY(`ownershipId`))")
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that only grow and never
        // reuses an id freed by a deleted row. language is nullable and not unique, so nothing at
        // schema level stops two picklist rows from sharing a language. items must not be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `picklists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `items` TEXT NOT NULL)")
        // Besides the autoincrement id, all sixteen image columns are NOT NULL. An insert that
        // leaves any one of them null fails with a constraint error instead of storing a partial
        // row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `externThreeQuartersFront` TEXT NOT NULL, `externThreeQuartersRear` TEXT NOT NULL, `externThreeQuartersRearCut` TEXT NOT NULL, `externThreeQuartersTop` TEXT NOT NULL, `externThreeQuartersTopCut` TEXT NOT NULL, `externFront` TEXT NOT NULL, `externFrontWithHeadlights` TEXT NOT NULL, `externFrontWithoutHeadlights` TEXT NOT NULL, `externSide` TEXT NOT NULL, `externSideFrontCut` TEXT NOT NULL, `externSideTop` TEXT NOT NULL, `externTop` TEXT NOT NULL, `internalPassengerBackward` TEXT NOT NULL, `internalPassengerSide` TEXT NOT NULL, `internalPilot` TEXT NOT NULL, `turnFrontToSideFrames` TEXT NOT NULL)")
        // The key is a surrogate autoincrement id, not contactId. contactId is NOT NULL but has no
        // unique constraint, so two rows with the same contactId can coexist. The flag-like
        // columns, such as isTestUser, emailVerified and phoneVerified, are nullable INTEGERs, so
        // each can hold null as well as a number. profileCompletion is REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `marketplaceToken` TEXT, `birthDate` TEXT, `birthCity` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `title` TEXT, `username` TEXT, `profilePictureUrl` TEXT, `address` TEXT, `about` TEXT, `preferences` TEXT, `phone` TEXT, `phonePrefix` TEXT, `country` TEXT, `language` TEXT, `contactId` TEXT NOT NULL, `profileCompletion` REAL, `unavailableAppSections` TEXT, `userType` TEXT, `unavailableContactUsSections` TEXT, `mbbUserId` TEXT, `profilePhotoUploadPolicyAccepted` INTEGER, `appUserId` TEXT, `portalUserId` TEXT, `isTestUser` INTEGER, `customerType` TEXT, `availableAppCaring` INTEGER, `emailVerified` INTEGER, `phoneVerified` INTEGER, `registeredSince` TEXT, `pushNotificationsEnabledOnDeviceOS` INTEGER)")
        // custom_colors has a single column that is also the primary key, so each color string can
        // be stored at most once and a row carries no other data.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_colors` (`color` TEXT NOT NULL, PRIMARY KEY(`color`))")
        // memory_entity is keyed by a text id. Apart from the key, only images and isNew are NOT
        // NULL. The time-like columns lastUpdate and timestamp, and all the numeric trip figures,
        // are nullable REALs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `memory_entity` (`id` TEXT NOT NULL, `herokuID` TEXT, `driveFileId` TEXT, `lastUpdate` REAL, `timestamp` REAL, `recordID` TEXT, `vin` TEXT, `altitude` REAL, `avgSpeed` REAL, `cover` TEXT, `distance` REAL, `duration` REAL, `maxSpeed` REAL, `minSpeed` REAL, `images` TEXT NOT NULL, `title` TEXT, `steps` TEXT, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This is the only table whose integer key lacks NOT NULL. In SQLite an INTEGER PRIMARY
        // KEY column is an alias for the rowid, so inserting null for id yields a fresh rowid
        // rather than a null key. The validation block for this table declares the column with
        // notNull false to match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `virtual_manuals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tags` TEXT, `panoramas` TEXT, `cards` TEXT)")
        // board_diaries is keyed by a text id. isNew, tags, title, notes and images are NOT NULL,
        // so a diary row needs non-null values for all five even when it has no trip figures. The
        // trip figures, together with firstDiaryLatitude and firstDiaryLongitude, are nullable
        // REALs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `board_diaries` (`id` TEXT NOT NULL, `startDate` TEXT, `endDate` TEXT, `modelType` TEXT, `vin` TEXT, `duration` REAL, `distance` REAL, `avgSpeed` REAL, `maxSpeed` REAL, `imageURL` TEXT, `firstDiaryLatitude` REAL, `firstDiaryLongitude` REAL, `isNew` INTEGER NOT NULL, `tags` TEXT NOT NULL, `title` TEXT NOT NULL, `notes` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // This table repeats several board_diaries columns (id, dates, modelType, vin and the trip
        // statistics), but no foreign key links the two tables. Deleting a row in one therefore
        // leaves any row with the same id in the other untouched. trips, memoriesVideos, tags,
        // title, notes and images are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `detailed_board_diary` (`id` TEXT NOT NULL, `googleDriveId` TEXT, `startDate` TEXT, `endDate` TEXT, `trips` TEXT NOT NULL, `modelType` TEXT, `vin` TEXT, `duration` REAL, `distance` REAL, `avgSpeed` REAL, `maxSpeed` REAL, `maxAccLong` REAL, `maxAccLat` REAL, `maxAltitude` REAL, `avgFuelConsumption` REAL, `memoriesVideos` TEXT NOT NULL, `tags` TEXT NOT NULL, `title` TEXT NOT NULL, `notes` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // marketplace_transactions uses a surrogate autoincrement id, and transactionId is
        // nullable and not unique, so the schema does not stop the same transactionId from being
        // stored twice. isNew is the only NOT NULL column besides id. price is REAL and
        // validityYears is a nullable INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `marketplace_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `productId` TEXT, `productName` TEXT, `productCode` TEXT, `productImg` TEXT, `productTitle` TEXT, `productSubtitle` TEXT, `productDescription` TEXT, `status` TEXT, `activationDate` TEXT, `expirationDate` TEXT, `price` REAL, `services` TEXT, `isNew` INTEGER NOT NULL, `currencyCode` TEXT, `relatedTransactions` TEXT, `validityYears` INTEGER)")
        // car_catalogue is keyed by modelType, so each model type has at most one row. The
        // separate id column is nullable and unconstrained. power and maxSpeed are INTEGER, their
        // units are kept as TEXT next to them, and secondsTo100kmh is REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `car_catalogue` (`modelType` TEXT NOT NULL, `id` TEXT, `carLine` TEXT, `subtitle` TEXT, `title` TEXT, `description` TEXT, `image` TEXT, `power` INTEGER, `powerUnitOfMeasure` TEXT, `maxSpeed` INTEGER, `maxSpeedUnitOfMeasure` TEXT, `secondsTo100kmh` REAL, `sections` TEXT, `carFamilyImageUrl` TEXT, `emissionData` TEXT, `handbook` TEXT, PRIMARY KEY(`modelType`))")
        // vehicle_documents is keyed by a text id, and every other column is nullable, so a
        // document row may consist of nothing but its id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_documents` (`id` TEXT NOT NULL, `name` TEXT, `format` TEXT, `thumbnail` TEXT, `owner` TEXT, `sharedWith` TEXT, PRIMARY KEY(`id`))")
        // car_history holds exactly one row per vin, because vin is the primary key, and history
        // must not be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `car_history` (`vin` TEXT NOT NULL, `history` TEXT NOT NULL, PRIMARY KEY(`vin`))")
        // The key column is literally named primaryKey and autoincrements. The text column id is
        // separate, nullable and not unique, so several club rows can share one id value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `club_entity` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `cardMember` TEXT, `memberSince` TEXT, `president` TEXT, `cardImg` TEXT)")
        // opportunities is keyed by opportunityId. opportunityType is the only other NOT NULL
        // column. closedByLiass and colorHex are nullable INTEGERs, and everything else is
        // nullable TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `opportunities` (`opportunityId` TEXT NOT NULL, `vin` TEXT, `img` TEXT, `itemName` TEXT, `subTypology` TEXT, `subTypologyList` TEXT, `notes` TEXT, `source` TEXT, `accessoryName` TEXT, `preferredContactChannel` TEXT, `dealer` TEXT, `address` TEXT, `salesPersonId` TEXT, `startDate` TEXT, `appointmentDate` TEXT, `closedByLiass` INTEGER, `opportunityType` TEXT NOT NULL, `colorHex` INTEGER, `modelTypeName` TEXT, `businessLine` TEXT, `createdDate` TEXT, `stageName` TEXT, `modelTypeLabel` TEXT, PRIMARY KEY(`opportunityId`))")
        // aftersales_services is keyed by label, so a label appears at most once. value and
        // subValues are nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `aftersales_services` (`label` TEXT NOT NULL, `value` TEXT, `subValues` TEXT, PRIMARY KEY(`label`))")
        // This bookkeeping table is not one of the sixteen entity tables: it is never dropped,
        // cleared, validated or tracked. INSERT OR REPLACE on a fixed row id keeps exactly one
        // row. That row holds the identity hash, which must equal the first hash passed to the
        // delegate above, so that later opens recognise this schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3122fda354b62541a41d676201c39f2d')")
      }

      // Drops the sixteen entity tables in the same order they are created. Room calls this for a
      // destructive reset and then calls createAllTables. IF EXISTS keeps a missing table from
      // aborting the sequence. room_master_table survives the drop, and createAllTables simply
      // overwrites its single row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `my_dashboard`")
        connection.execSQL("DROP TABLE IF EXISTS `picklists`")
        connection.execSQL("DROP TABLE IF EXISTS `vehicle_images`")
        connection.execSQL("DROP TABLE IF EXISTS `user_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_colors`")
        connection.execSQL("DROP TABLE IF EXISTS `memory_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `virtual_manuals`")
        connection.execSQL("DROP TABLE IF EXISTS `board_diaries`")
        connection.execSQL("DROP TABLE IF EXISTS `detailed_board_diary`")
        connection.execSQL("DROP TABLE IF EXISTS `marketplace_transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `car_catalogue`")
        connection.execSQL("DROP TABLE IF EXISTS `vehicle_documents`")
        connection.execSQL("DROP TABLE IF EXISTS `car_history`")
        connection.execSQL("DROP TABLE IF EXISTS `club_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `opportunities`")
        connection.execSQL("DROP TABLE IF EXISTS `aftersales_services`")
      }

      // No extra work runs after the tables are first created, so a new file starts with every
      // table empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs after every successful open. Attaching the invalidation tracker to this connection is
      // what lets observable DAO queries learn about later writes to the tables named in
      // createInvalidationTracker. Room calls it after validation has passed.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before Room applies any migration and removes full-text-search sync triggers so that
      // migrations can alter tables. No table created here is a full-text-search table, which
      // matches the empty shadow-table map passed to the invalidation tracker.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing is rebuilt after migrating. Room still runs onValidateSchema afterwards, so a
      // migration that leaves any table different from the layout described below fails at open
      // time.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the sixteen tables in creation order. For each one it builds the expected TableInfo
      // from hand-listed columns and compares it with TableInfo read from the live connection. It
      // returns at the first mismatch, so the message names only the first bad table even when
      // several differ. The Column arguments are, in order: name, declared type, not-null flag,
      // position in the primary key (0 when the column is not part of it), default value (null
      // means none declared), and where the definition came from.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsMyDashboard: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Worked example: ownershipId is declared TEXT NOT NULL with PRIMARY KEY(`ownershipId`) in
        // createAllTables, so here it is "TEXT", notNull true, position 1, i.e. the first and only
        // key column. Every other column in this table has position 0 and notNull false, matching
        // its lack of NOT NULL above.
        _columnsMyDashboard.put("ownershipId", TableInfo.Column("ownershipId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("orderNumber", TableInfo.Column("orderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("licensePlate", TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("dashboardCarImageUrl", TableInfo.Column("dashboardCarImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("carImageUrl", TableInfo.Column("carImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("carFamilyImageUrl", TableInfo.Column("carFamilyImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // colorHex is expected as a nullable INTEGER, matching the CREATE statement. Changing its
        // type or nullability on one side only makes the comparison below fail.
        _columnsMyDashboard.put("colorHex", TableInfo.Column("colorHex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("modelType", TableInfo.Column("modelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("modelTypeName", TableInfo.Column("modelTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("modelYear", TableInfo.Column("modelYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("last4GalleryImages", TableInfo.Column("last4GalleryImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("buildCountry", TableInfo.Column("buildCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("connectivity", TableInfo.Column("connectivity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("preferredAfterSalesDealer", TableInfo.Column("preferredAfterSalesDealer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("preferredServiceDealer", TableInfo.Column("preferredServiceDealer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("lastTimelineActivities", TableInfo.Column("lastTimelineActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("emissionData", TableInfo.Column("emissionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("widgetConfiguration", TableInfo.Column("widgetConfiguration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("idpTimeline", TableInfo.Column("idpTimeline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("warnings", TableInfo.Column("warnings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("startOwnership", TableInfo.Column("startOwnership", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("endOwnership", TableInfo.Column("endOwnership", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyDashboard.put("orderTrackingStatus", TableInfo.Column("orderTrackingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This is the last of the twenty-six my_dashboard columns. Adding a column to the CREATE
        // statement without a matching put here, or the reverse, makes the two column maps differ
        // and fails validation.
        _columnsMyDashboard.put("connectivityTCAccepted", TableInfo.Column("connectivityTCAccepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The foreign-key and index sets are empty because the CREATE statement declares neither.
        // Every table block below builds empty sets for the same reason.
        val _foreignKeysMyDashboard: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMyDashboard: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMyDashboard: TableInfo = TableInfo("my_dashboard", _columnsMyDashboard, _foreignKeysMyDashboard, _indicesMyDashboard)
        // read inspects the live schema of my_dashboard through the given connection, so the
        // comparison reflects what is actually on disk after creation or migration, not what the
        // code intended to create.
        val _existingMyDashboard: TableInfo = read(connection, "my_dashboard")
        // TableInfo equality covers the table name, the columns, the foreign keys and the indices.
        // The explicit check means one wrong column anywhere in a table is enough to stop
        // validation here.
        if (!_infoMyDashboard.equals(_existingMyDashboard)) {
          // trimMargin removes everything up to and including the leading bar on each line. The
          // message therefore reads as the table name with its entity class in parentheses, then
          // Expected: with the expected TableInfo, a blank line, and Found: with the on-disk
          // TableInfo. Room turns a false result into an exception while opening, so this text is
          // what surfaces in a crash.
          return ValidationResult(false, """
              |my_dashboard(com.dorrabex.qualaza.home_page.data.local.models.MyDashboardEntity).
              | Expected:
              |""".trimMargin() + _infoMyDashboard + """

              | Found:
              |""".trimMargin() + _existingMyDashboard)
        }
        // picklists repeats the same steps with its own locals: id is the integer key at position
        // 1, items is not null, and language is nullable, all mirroring the CREATE statement.
        val _columnsPicklists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPicklists.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPicklists.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPicklists.put("items", TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPicklists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPicklists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPicklists: TableInfo = TableInfo("picklists", _columnsPicklists, _foreignKeysPicklists, _indicesPicklists)
        val _existingPicklists: TableInfo = read(connection, "picklists")
        if (!_infoPicklists.equals(_existingPicklists)) {
          return ValidationResult(false, """
              |picklists(com.dorrabex.qualaza.home_page.data.local.models.PicklistEntity).
              | Expected:
              |""".trimMargin() + _infoPicklists + """

              | Found:
              |""".trimMargin() + _existingPicklists)
        }
        // All sixteen image columns are expected with notNull true and position 0, and only id has
        // position 1. Relaxing NOT NULL on any one of them in createAllTables without changing the
        // matching line here would fail validation.
        val _columnsVehicleImages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVehicleImages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externThreeQuartersFront", TableInfo.Column("externThreeQuartersFront", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externThreeQuartersRear", TableInfo.Column("externThreeQuartersRear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externThreeQuartersRearCut", TableInfo.Column("externThreeQuartersRearCut", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externThreeQuartersTop", TableInfo.Column("externThreeQuartersTop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externThreeQuartersTopCut", TableInfo.Column("externThreeQuartersTopCut", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externFront", TableInfo.Column("externFront", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externFrontWithHeadlights", TableInfo.Column("externFrontWithHeadlights", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externFrontWithoutHeadlights", TableInfo.Column("externFrontWithoutHeadlights", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externSide", TableInfo.Column("externSide", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externSideFrontCut", TableInfo.Column("externSideFrontCut", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externSideTop", TableInfo.Column("externSideTop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("externTop", TableInfo.Column("externTop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("internalPassengerBackward", TableInfo.Column("internalPassengerBackward", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("internalPassengerSide", TableInfo.Column("internalPassengerSide", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("internalPilot", TableInfo.Column("internalPilot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleImages.put("turnFrontToSideFrames", TableInfo.Column("turnFrontToSideFrames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVehicleImages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVehicleImages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVehicleImages: TableInfo = TableInfo("vehicle_images", _columnsVehicleImages, _foreignKeysVehicleImages, _indicesVehicleImages)
        val _existingVehicleImages: TableInfo = read(connection, "vehicle_images")
        if (!_infoVehicleImages.equals(_existingVehicleImages)) {
          return ValidationResult(false, """
              |vehicle_images(com.dorrabex.qualaza.home_page.data.local.models.VehicleImagesEntity).
              | Expected:
              |""".trimMargin() + _infoVehicleImages + """

              | Found:
              |""".trimMargin() + _existingVehicleImages)
        }
        // id is the only key column here. contactId is notNull true but has position 0, which
        // records that it is required yet not part of the primary key, exactly as in the CREATE
        // statement.
        val _columnsUserEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("marketplaceToken", TableInfo.Column("marketplaceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("birthDate", TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("birthCity", TableInfo.Column("birthCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("username", TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("profilePictureUrl", TableInfo.Column("profilePictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("about", TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("preferences", TableInfo.Column("preferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("phonePrefix", TableInfo.Column("phonePrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("country", TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // contactId is the only required column in user_entity besides the key, so dropping its
        // NOT NULL in either place makes this check fail.
        _columnsUserEntity.put("contactId", TableInfo.Column("contactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("profileCompletion", TableInfo.Column("profileCompletion", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("unavailableAppSections", TableInfo.Column("unavailableAppSections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("userType", TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("unavailableContactUsSections", TableInfo.Column("unavailableContactUsSections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("mbbUserId", TableInfo.Column("mbbUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("profilePhotoUploadPolicyAccepted", TableInfo.Column("profilePhotoUploadPolicyAccepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("appUserId", TableInfo.Column("appUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("portalUserId", TableInfo.Column("portalUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isTestUser", TableInfo.Column("isTestUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("customerType", TableInfo.Column("customerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("availableAppCaring", TableInfo.Column("availableAppCaring", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("emailVerified", TableInfo.Column("emailVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("phoneVerified", TableInfo.Column("phoneVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("registeredSince", TableInfo.Column("registeredSince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("pushNotificationsEnabledOnDeviceOS", TableInfo.Column("pushNotificationsEnabledOnDeviceOS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserEntity: TableInfo = TableInfo("user_entity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity)
        val _existingUserEntity: TableInfo = read(connection, "user_entity")
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return ValidationResult(false, """
              |user_entity(com.dorrabex.qualaza.profile.data.local.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUserEntity + """

              | Found:
              |""".trimMargin() + _existingUserEntity)
        }
        // The single color column is both not null and key position 1, which matches a table whose
        // primary key is its only column.
        val _columnsCustomColors: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomColors.put("color", TableInfo.Column("color", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomColors: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomColors: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomColors: TableInfo = TableInfo("custom_colors", _columnsCustomColors, _foreignKeysCustomColors, _indicesCustomColors)
        val _existingCustomColors: TableInfo = read(connection, "custom_colors")
        if (!_infoCustomColors.equals(_existingCustomColors)) {
          return ValidationResult(false, """
              |custom_colors(com.dorrabex.qualaza.home_page.data.local.models.CustomColorsEntity).
              | Expected:
              |""".trimMargin() + _infoCustomColors + """

              | Found:
              |""".trimMargin() + _existingCustomColors)
        }
        // memory_entity expects its text id at position 1. images and isNew are the only other
        // columns with notNull true.
        val _columnsMemoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMemoryEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("herokuID", TableInfo.Column("herokuID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("driveFileId", TableInfo.Column("driveFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("lastUpdate", TableInfo.Column("lastUpdate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("timestamp", TableInfo.Column("timestamp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("recordID", TableInfo.Column("recordID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("altitude", TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("avgSpeed", TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("distance", TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("duration", TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("maxSpeed", TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("minSpeed", TableInfo.Column("minSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryEntity.put("steps", TableInfo.Column("steps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // isNew is expected as a not-null INTEGER, matching INTEGER NOT NULL in the CREATE
        // statement. The same holds for isNew in board_diaries and marketplace_transactions.
        _columnsMemoryEntity.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMemoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMemoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMemoryEntity: TableInfo = TableInfo("memory_entity", _columnsMemoryEntity, _foreignKeysMemoryEntity, _indicesMemoryEntity)
        val _existingMemoryEntity: TableInfo = read(connection, "memory_entity")
        if (!_infoMemoryEntity.equals(_existingMemoryEntity)) {
          return ValidationResult(false, """
              |memory_entity(com.dorrabex.qualaza.memories.data.local.MemoryEntity).
              | Expected:
              |""".trimMargin() + _infoMemoryEntity + """

              | Found:
              |""".trimMargin() + _existingMemoryEntity)
        }
        val _columnsVirtualManuals: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // This is the one primary-key column expected with notNull false while still at key
        // position 1. It mirrors the virtual_manuals CREATE statement, whose id lacks NOT NULL,
        // and changing either side alone breaks equality.
        _columnsVirtualManuals.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualManuals.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualManuals.put("panoramas", TableInfo.Column("panoramas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualManuals.put("cards", TableInfo.Column("cards", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVirtualManuals: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVirtualManuals: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVirtualManuals: TableInfo = TableInfo("virtual_manuals", _columnsVirtualManuals, _foreignKeysVirtualManuals, _indicesVirtualManuals)
        val _existingVirtualManuals: TableInfo = read(connection, "virtual_manuals")
        if (!_infoVirtualManuals.equals(_existingVirtualManuals)) {
          return ValidationResult(false, """
              |virtual_manuals(com.dorrabex.qualaza.manuals.data.local.VirtualManualsEntity).
              | Expected:
              |""".trimMargin() + _infoVirtualManuals + """

              | Found:
              |""".trimMargin() + _existingVirtualManuals)
        }
        // board_diaries expects a text id at position 1, and isNew, tags, title, notes and images
        // as not null. The trip figures and the two coordinate columns are nullable REALs.
        val _columnsBoardDiaries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBoardDiaries.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("modelType", TableInfo.Column("modelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("duration", TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("distance", TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("avgSpeed", TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("maxSpeed", TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("imageURL", TableInfo.Column("imageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("firstDiaryLatitude", TableInfo.Column("firstDiaryLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("firstDiaryLongitude", TableInfo.Column("firstDiaryLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBoardDiaries.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBoardDiaries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBoardDiaries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBoardDiaries: TableInfo = TableInfo("board_diaries", _columnsBoardDiaries, _foreignKeysBoardDiaries, _indicesBoardDiaries)
        val _existingBoardDiaries: TableInfo = read(connection, "board_diaries")
        if (!_infoBoardDiaries.equals(_existingBoardDiaries)) {
          return ValidationResult(false, """
              |board_diaries(com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiaryEntity).
              | Expected:
              |""".trimMargin() + _infoBoardDiaries + """

              | Found:
              |""".trimMargin() + _existingBoardDiaries)
        }
        // detailed_board_diary is checked independently of board_diaries. Columns that share a
        // name across the two tables, such as tags or images, are compared only against their own
        // table's definition.
        val _columnsDetailedBoardDiary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDetailedBoardDiary.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("googleDriveId", TableInfo.Column("googleDriveId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("trips", TableInfo.Column("trips", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("modelType", TableInfo.Column("modelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("duration", TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("distance", TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("avgSpeed", TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("maxSpeed", TableInfo.Column("maxSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("maxAccLong", TableInfo.Column("maxAccLong", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("maxAccLat", TableInfo.Column("maxAccLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("maxAltitude", TableInfo.Column("maxAltitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("avgFuelConsumption", TableInfo.Column("avgFuelConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // memoriesVideos joins trips, tags, title, notes and images as the not-null TEXT columns
        // of this table, matching the CREATE statement.
        _columnsDetailedBoardDiary.put("memoriesVideos", TableInfo.Column("memoriesVideos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetailedBoardDiary.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDetailedBoardDiary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDetailedBoardDiary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDetailedBoardDiary: TableInfo = TableInfo("detailed_board_diary", _columnsDetailedBoardDiary, _foreignKeysDetailedBoardDiary, _indicesDetailedBoardDiary)
        val _existingDetailedBoardDiary: TableInfo = read(connection, "detailed_board_diary")
        if (!_infoDetailedBoardDiary.equals(_existingDetailedBoardDiary)) {
          return ValidationResult(false, """
              |detailed_board_diary(com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryEntity).
              | Expected:
              |""".trimMargin() + _infoDetailedBoardDiary + """

              | Found:
              |""".trimMargin() + _existingDetailedBoardDiary)
        }
        // marketplace_transactions expects id as the integer key at position 1 and isNew as not
        // null. transactionId is nullable and plays no part in the key.
        val _columnsMarketplaceTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMarketplaceTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("transactionId", TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productId", TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productName", TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productCode", TableInfo.Column("productCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productImg", TableInfo.Column("productImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productTitle", TableInfo.Column("productTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productSubtitle", TableInfo.Column("productSubtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("productDescription", TableInfo.Column("productDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("activationDate", TableInfo.Column("activationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("expirationDate", TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("price", TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("services", TableInfo.Column("services", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("currencyCode", TableInfo.Column("currencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("relatedTransactions", TableInfo.Column("relatedTransactions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketplaceTransactions.put("validityYears", TableInfo.Column("validityYears", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMarketplaceTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMarketplaceTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMarketplaceTransactions: TableInfo = TableInfo("marketplace_transactions", _columnsMarketplaceTransactions, _foreignKeysMarketplaceTransactions, _indicesMarketplaceTransactions)
        val _existingMarketplaceTransactions: TableInfo = read(connection, "marketplace_transactions")
        if (!_infoMarketplaceTransactions.equals(_existingMarketplaceTransactions)) {
          return ValidationResult(false, """
              |marketplace_transactions(com.dorrabex.qualaza.marketplace.data.local.MarketplaceTransactionEntity).
              | Expected:
              |""".trimMargin() + _infoMarketplaceTransactions + """

              | Found:
              |""".trimMargin() + _existingMarketplaceTransactions)
        }
        // car_catalogue expects modelType as the text key at position 1, while id is a plain
        // nullable column at position 0, mirroring PRIMARY KEY(`modelType`) above.
        val _columnsCarCatalogue: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCarCatalogue.put("modelType", TableInfo.Column("modelType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("carLine", TableInfo.Column("carLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("power", TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("powerUnitOfMeasure", TableInfo.Column("powerUnitOfMeasure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("maxSpeed", TableInfo.Column("maxSpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("maxSpeedUnitOfMeasure", TableInfo.Column("maxSpeedUnitOfMeasure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("secondsTo100kmh", TableInfo.Column("secondsTo100kmh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("sections", TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("carFamilyImageUrl", TableInfo.Column("carFamilyImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("emissionData", TableInfo.Column("emissionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarCatalogue.put("handbook", TableInfo.Column("handbook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCarCatalogue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCarCatalogue: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCarCatalogue: TableInfo = TableInfo("car_catalogue", _columnsCarCatalogue, _foreignKeysCarCatalogue, _indicesCarCatalogue)
        val _existingCarCatalogue: TableInfo = read(connection, "car_catalogue")
        if (!_infoCarCatalogue.equals(_existingCarCatalogue)) {
          return ValidationResult(false, """
              |car_catalogue(com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.ModelTypeAndYearCarCatalogueEntity).
              | Expected:
              |""".trimMargin() + _infoCarCatalogue + """

              | Found:
              |""".trimMargin() + _existingCarCatalogue)
        }
        // vehicle_documents has six columns and only id is required and keyed, so a missing or
        // extra column on disk is the most likely cause of a mismatch here.
        val _columnsVehicleDocuments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVehicleDocuments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleDocuments.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleDocuments.put("format", TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleDocuments.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleDocuments.put("owner", TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleDocuments.put("sharedWith", TableInfo.Column("sharedWith", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVehicleDocuments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVehicleDocuments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVehicleDocuments: TableInfo = TableInfo("vehicle_documents", _columnsVehicleDocuments, _foreignKeysVehicleDocuments, _indicesVehicleDocuments)
        val _existingVehicleDocuments: TableInfo = read(connection, "vehicle_documents")
        if (!_infoVehicleDocuments.equals(_existingVehicleDocuments)) {
          return ValidationResult(false, """
              |vehicle_documents(com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentEntity).
              | Expected:
              |""".trimMargin() + _infoVehicleDocuments + """

              | Found:
              |""".trimMargin() + _existingVehicleDocuments)
        }
        // car_history expects exactly two columns, both not null, with vin as the key.
        val _columnsCarHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCarHistory.put("vin", TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarHistory.put("history", TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCarHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCarHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCarHistory: TableInfo = TableInfo("car_history", _columnsCarHistory, _foreignKeysCarHistory, _indicesCarHistory)
        val _existingCarHistory: TableInfo = read(connection, "car_history")
        if (!_infoCarHistory.equals(_existingCarHistory)) {
          return ValidationResult(false, """
              |car_history(com.dorrabex.qualaza.vsr.car_history.data.local.model.CarHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoCarHistory + """

              | Found:
              |""".trimMargin() + _existingCarHistory)
        }
        // club_entity expects the integer column named primaryKey at position 1. id is a nullable
        // text column at position 0, so the two must not be swapped.
        val _columnsClubEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsClubEntity.put("primaryKey", TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("cardMember", TableInfo.Column("cardMember", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("memberSince", TableInfo.Column("memberSince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("president", TableInfo.Column("president", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClubEntity.put("cardImg", TableInfo.Column("cardImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysClubEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClubEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoClubEntity: TableInfo = TableInfo("club_entity", _columnsClubEntity, _foreignKeysClubEntity, _indicesClubEntity)
        val _existingClubEntity: TableInfo = read(connection, "club_entity")
        if (!_infoClubEntity.equals(_existingClubEntity)) {
          return ValidationResult(false, """
              |club_entity(com.dorrabex.qualaza.profile.data.local.ClubEntity).
              | Expected:
              |""".trimMargin() + _infoClubEntity + """

              | Found:
              |""".trimMargin() + _existingClubEntity)
        }
        // opportunities expects opportunityId at position 1. opportunityType is the only other
        // not-null column, and colorHex and closedByLiass are nullable INTEGERs.
        val _columnsOpportunities: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOpportunities.put("opportunityId", TableInfo.Column("opportunityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("img", TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("itemName", TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("subTypology", TableInfo.Column("subTypology", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("subTypologyList", TableInfo.Column("subTypologyList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("source", TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("accessoryName", TableInfo.Column("accessoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("preferredContactChannel", TableInfo.Column("preferredContactChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("dealer", TableInfo.Column("dealer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("salesPersonId", TableInfo.Column("salesPersonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("appointmentDate", TableInfo.Column("appointmentDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("closedByLiass", TableInfo.Column("closedByLiass", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("opportunityType", TableInfo.Column("opportunityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("colorHex", TableInfo.Column("colorHex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("modelTypeName", TableInfo.Column("modelTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("businessLine", TableInfo.Column("businessLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("createdDate", TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("stageName", TableInfo.Column("stageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOpportunities.put("modelTypeLabel", TableInfo.Column("modelTypeLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOpportunities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOpportunities: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOpportunities: TableInfo = TableInfo("opportunities", _columnsOpportunities, _foreignKeysOpportunities, _indicesOpportunities)
        val _existingOpportunities: TableInfo = read(connection, "opportunities")
        if (!_infoOpportunities.equals(_existingOpportunities)) {
          return ValidationResult(false, """
              |opportunities(com.dorrabex.qualaza.contact_and_help.data.local.entities.OpportunityEntity).
              | Expected:
              |""".trimMargin() + _infoOpportunities + """

              | Found:
              |""".trimMargin() + _existingOpportunities)
        }
        // aftersales_services is the last table checked. Reaching the return below means all
        // sixteen live tables matched their expected definitions.
        val _columnsAftersalesServices: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAftersalesServices.put("label", TableInfo.Column("label", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAftersalesServices.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAftersalesServices.put("subValues", TableInfo.Column("subValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAftersalesServices: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAftersalesServices: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAftersalesServices: TableInfo = TableInfo("aftersales_services", _columnsAftersalesServices, _foreignKeysAftersalesServices, _indicesAftersalesServices)
        val _existingAftersalesServices: TableInfo = read(connection, "aftersales_services")
        if (!_infoAftersalesServices.equals(_existingAftersalesServices)) {
          return ValidationResult(false, """
              |aftersales_services(com.dorrabex.qualaza.contact_and_help.data.local.entities.AftersalesServiceEntity).
              | Expected:
              |""".trimMargin() + _infoAftersalesServices + """

              | Found:
              |""".trimMargin() + _existingAftersalesServices)
        }
        // A true result with no message lets Room finish opening. Room then calls onOpen, which
        // starts invalidation tracking.
        return ValidationResult(true, null)
      }
    }
    // The anonymous delegate is returned as is. It holds no state of its own, and every hook works
    // only on the connection it is given.
    return _openDelegate
  }

  /**
   * The shadow-table map is empty because no full-text-search content tables need mapping, and the
   * view map is empty because no database views are declared. The sixteen names are the tables the
   * tracker watches, so a table left off this list would not notify observers when it is written.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_dashboard", "picklists", "vehicle_images", "user_entity", "custom_colors", "memory_entity", "virtual_manuals", "board_diaries", "detailed_board_diary", "marketplace_transactions", "car_catalogue", "vehicle_documents", "car_history", "club_entity", "opportunities", "aftersales_services")
  }

  /**
   * Deletes every row from the sixteen tables but keeps the tables themselves and
   * room_master_table, so the schema and its identity hash survive. The false first argument tells
   * performClear there are no foreign keys to account for, which matches the empty foreign-key
   * sets above. Because deleting rows does not reset SQLite's AUTOINCREMENT counters, the next
   * picklists row after a clear gets an id above the highest ever used, not 1.
   */
  public override fun clearAllTables() {
    super.performClear(false, "my_dashboard", "picklists", "vehicle_images", "user_entity", "custom_colors", "memory_entity", "virtual_manuals", "board_diaries", "detailed_board_diary", "marketplace_transactions", "car_catalogue", "vehicle_documents", "car_history", "club_entity", "opportunities", "aftersales_services")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing; Room uses
   * this map to look up which converters each DAO requires. There are sixteen entries, one per
   * DAO, built in the same order as the lazy holders. Each list comes from that DAO
   * implementation's getRequiredConverters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MyDashboardDao::class, MyDashboardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PicklistsDao::class, PicklistsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VehicleImagesDao::class, VehicleImagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomColorsDao::class, CustomColorsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MemoryDao::class, MemoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VirtualManualsDao::class, VirtualManualsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BoardDiariesDao::class, BoardDiariesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DetailedBoardDiaryDao::class, DetailedBoardDiaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MarketplaceDao::class, MarketplaceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CarCatalogueDao::class, CarCatalogueDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VehicleDocumentDao::class, VehicleDocumentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CarHistoryDao::class, CarHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClubDao::class, ClubDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OpportunitiesDao::class, OpportunitiesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AftersalesServiceDao::class, AftersalesServiceDao_Impl.getRequiredConverters())
    // The returned map keeps exactly one entry per DAO interface. A DAO added without an entry
    // here would not have its converter needs reported.
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the returned set is empty and Room has no spec
   * instances to look for.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto migrations are produced, so moving between schema versions depends entirely on
   * migrations or a destructive fallback configured when the database is built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }
}
