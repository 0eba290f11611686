/*
 * Persists and reads a single cached user profile in the SQLite table user_entity through Room.
 * upsertUser writes a UserEntity with an upsert adapter that pairs an INSERT with an UPDATE keyed
 * on id. getCachedUser returns a Flow that reruns a SELECT whenever Room reports the table
 * changed, and maps the first row back into a UserEntity or null. clearUser deletes every row.
 * Nested objects and string lists pass through one shared UserTypeConverters instance as text, and
 * nullable booleans are stored as 1, 0 or NULL. The insert binder, the update binder and the
 * reader must all keep the 33 columns in the same order as the SQL strings and the UserEntity
 * constructor.
 */
package com.dorrabex.qualaza.profile.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.profile.data.models.UserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.data.models.UserPreferencesDTO

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Database handle used by every operation here: performSuspending and createFlow take it to get
   * a connection, and createFlow also uses it to watch for table invalidation.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every upsertUser call; it holds the insert and update halves
   * that are tried in turn for each entity.
   */
  private val __upsertAdapterOfUserEntity: EntityUpsertAdapter<UserEntity>

  /**
   * One converter instance is shared by both binders and the reader, so writing and reading a
   * column use the same object. getRequiredConverters returns an empty list because this instance
   * is created here rather than supplied from outside.
   */
  private val __converters: UserTypeConverters = UserTypeConverters()
  /**
   * __db is assigned before the adapter is built; the adapters capture __converters, which its
   * declaration above has already initialised.
   */
  init {
    this.__db = __db
    // EntityUpsertAdapter first runs the insert below. When that insert fails with a unique or
    // primary-key conflict, it runs the update with the same entity instead, so an existing row
    // with the same id is overwritten rather than duplicated.
    this.__upsertAdapterOfUserEntity = EntityUpsertAdapter<UserEntity>(object : EntityInsertAdapter<UserEntity>() {
      // Thirty-three columns, thirty-three placeholders. nullif(?, 0) turns a bound id of 0 into
      // NULL, so an entity created with id 0 lets SQLite assign the key of an integer primary key
      // column instead of inserting a literal 0. Any other id, say 5, is inserted as 5 and can
      // collide with an existing row, which sends the upsert to the update path.
      protected override fun createQuery(): String = "INSERT INTO `user_entity` (`id`,`marketplaceToken`,`birthDate`,`birthCity`,`email`,`firstName`,`lastName`,`title`,`username`,`profilePictureUrl`,`address`,`about`,`preferences`,`phone`,`phonePrefix`,`country`,`language`,`contactId`,`profileCompletion`,`unavailableAppSections`,`userType`,`unavailableContactUsSections`,`mbbUserId`,`profilePhotoUploadPolicyAccepted`,`appUserId`,`portalUserId`,`isTestUser`,`customerType`,`availableAppCaring`,`emailVerified`,`phoneVerified`,`registeredSince`,`pushNotificationsEnabledOnDeviceOS`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder n receives the nth column of the INSERT above. Reordering columns in the SQL
      // without reordering these calls would write values into the wrong columns, with no error
      // when the swapped fields are both text.
      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        // Bound as a long even when it is 0; the nullif in the SQL, not this code, decides whether
        // it becomes NULL.
        statement.bindLong(1, entity.id.toLong())
        // Each nullable text field follows this shape: a Kotlin null becomes SQL NULL, and any
        // other value is stored as text.
        if (entity.marketplaceToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.marketplaceToken)
        }
        if (entity.birthDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.birthDate)
        }
        if (entity.birthCity == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.birthCity)
        }
        if (entity.email == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.email)
        }
        if (entity.firstName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.firstName)
        }
        if (entity.lastName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.lastName)
        }
        if (entity.title == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.title)
        }
        if (entity.username == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.username)
        }
        if (entity.profilePictureUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.profilePictureUrl)
        }
        // Structured fields go through the shared converter first. The string it returns is
        // stored, and a null result is stored as SQL NULL.
        val _tmp: String? = __converters.fromUserAddressDTO(entity.address)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: String? = __converters.fromUserAboutInfoDTO(entity.about)
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_1)
        }
        val _tmp_2: String? = __converters.fromUserPreferencesDTO(entity.preferences)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_2)
        }
        if (entity.phone == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.phone)
        }
        if (entity.phonePrefix == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.phonePrefix)
        }
        if (entity.country == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.country)
        }
        if (entity.language == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, entity.language)
        }
        // contactId is the only text column bound with no null branch, because the entity field is
        // non-null; the reader reads it back with getText directly.
        statement.bindText(18, entity.contactId)
        if (entity.profileCompletion == null) {
          statement.bindNull(19)
        } else {
          // Stored as a REAL, so a completion of 0.75 is bound here and read back later with
          // getDouble.
          statement.bindDouble(19, entity.profileCompletion)
        }
        // All three list fields use the same fromStringList conversion, and toStringList must be
        // its inverse for the reader to return the list that was written.
        val _tmp_3: String? = __converters.fromStringList(entity.unavailableAppSections)
        if (_tmp_3 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_3)
        }
        val _tmp_4: String? = __converters.fromStringList(entity.userType)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_4)
        }
        val _tmp_5: String? = __converters.fromStringList(entity.unavailableContactUsSections)
        if (_tmp_5 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_5)
        }
        if (entity.mbbUserId == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, entity.mbbUserId)
        }
        // Nullable booleans have three states: true is bound as 1, false as 0 and null as SQL
        // NULL, so a missing value stays distinct from false after a round trip.
        val _tmp_6: Int? = entity.profilePhotoUploadPolicyAccepted?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmp_6.toLong())
        }
        if (entity.appUserId == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, entity.appUserId)
        }
        if (entity.portalUserId == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, entity.portalUserId)
        }
        val _tmp_7: Int? = entity.isTestUser?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_7.toLong())
        }
        if (entity.customerType == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, entity.customerType)
        }
        val _tmp_8: Int? = entity.availableAppCaring?.let { if (it) 1 else 0 }
        if (_tmp_8 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_8.toLong())
        }
        val _tmp_9: Int? = entity.emailVerified?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmp_9.toLong())
        }
        val _tmp_10: Int? = entity.phoneVerified?.let { if (it) 1 else 0 }
        if (_tmp_10 == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmp_10.toLong())
        }
        if (entity.registeredSince == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, entity.registeredSince)
        }
        val _tmp_11: Int? = entity.pushNotificationsEnabledOnDeviceOS?.let { if (it) 1 else 0 }
        if (_tmp_11 == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, _tmp_11.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      // Every column is set, including id, and the row is chosen by the 34th placeholder. Both
      // receive the same entity.id, so the update rewrites the row in place without changing its
      // key.
      protected override fun createQuery(): String = "UPDATE `user_entity` SET `id` = ?,`marketplaceToken` = ?,`birthDate` = ?,`birthCity` = ?,`email` = ?,`firstName` = ?,`lastName` = ?,`title` = ?,`username` = ?,`profilePictureUrl` = ?,`address` = ?,`about` = ?,`preferences` = ?,`phone` = ?,`phonePrefix` = ?,`country` = ?,`language` = ?,`contactId` = ?,`profileCompletion` = ?,`unavailableAppSections` = ?,`userType` = ?,`unavailableContactUsSections` = ?,`mbbUserId` = ?,`profilePhotoUploadPolicyAccepted` = ?,`appUserId` = ?,`portalUserId` = ?,`isTestUser` = ?,`customerType` = ?,`availableAppCaring` = ?,`emailVerified` = ?,`phoneVerified` = ?,`registeredSince` = ?,`pushNotificationsEnabledOnDeviceOS` = ? WHERE `id` = ?"

      // Placeholders 1 through 33 are bound exactly as in the insert binder, so any column added
      // or reordered must be changed in both binders.
      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.marketplaceToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.marketplaceToken)
        }
        if (entity.birthDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.birthDate)
        }
        if (entity.birthCity == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.birthCity)
        }
        if (entity.email == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.email)
        }
        if (entity.firstName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.firstName)
        }
        if (entity.lastName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.lastName)
        }
        if (entity.title == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.title)
        }
        if (entity.username == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.username)
        }
        if (entity.profilePictureUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.profilePictureUrl)
        }
        val _tmp: String? = __converters.fromUserAddressDTO(entity.address)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: String? = __converters.fromUserAboutInfoDTO(entity.about)
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_1)
        }
        val _tmp_2: String? = __converters.fromUserPreferencesDTO(entity.preferences)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_2)
        }
        if (entity.phone == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.phone)
        }
        if (entity.phonePrefix == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.phonePrefix)
        }
        if (entity.country == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.country)
        }
        if (entity.language == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, entity.language)
        }
        statement.bindText(18, entity.contactId)
        if (entity.profileCompletion == null) {
          statement.bindNull(19)
        } else {
          statement.bindDouble(19, entity.profileCompletion)
        }
        val _tmp_3: String? = __converters.fromStringList(entity.unavailableAppSections)
        if (_tmp_3 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_3)
        }
        val _tmp_4: String? = __converters.fromStringList(entity.userType)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_4)
        }
        val _tmp_5: String? = __converters.fromStringList(entity.unavailableContactUsSections)
        if (_tmp_5 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_5)
        }
        if (entity.mbbUserId == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, entity.mbbUserId)
        }
        val _tmp_6: Int? = entity.profilePhotoUploadPolicyAccepted?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmp_6.toLong())
        }
        if (entity.appUserId == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, entity.appUserId)
        }
        if (entity.portalUserId == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, entity.portalUserId)
        }
        val _tmp_7: Int? = entity.isTestUser?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_7.toLong())
        }
        if (entity.customerType == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, entity.customerType)
        }
        val _tmp_8: Int? = entity.availableAppCaring?.let { if (it) 1 else 0 }
        if (_tmp_8 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_8.toLong())
        }
        val _tmp_9: Int? = entity.emailVerified?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmp_9.toLong())
        }
        val _tmp_10: Int? = entity.phoneVerified?.let { if (it) 1 else 0 }
        if (_tmp_10 == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmp_10.toLong())
        }
        if (entity.registeredSince == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, entity.registeredSince)
        }
        val _tmp_11: Int? = entity.pushNotificationsEnabledOnDeviceOS?.let { if (it) 1 else 0 }
        if (_tmp_11 == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, _tmp_11.toLong())
        }
        // This binds the WHERE id = ? parameter. If no row has this id, the update changes
        // nothing.
        statement.bindLong(34, entity.id.toLong())
      }
    })
  }

  /**
   * Runs in a write transaction (read-only false, transaction true), so the insert attempt and any
   * fallback update commit together. Room then invalidates user_entity, which makes getCachedUser
   * emit again.
   */
  public override suspend fun upsertUser(userEntity: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserEntity.upsert(_connection, userEntity)
  }

  /**
   * Each collector runs the query once when it starts and again after Room reports a change to
   * user_entity, emitting the new UserEntity or null each time.
   */
  public override fun getCachedUser(): Flow<UserEntity?> {
    // There is no WHERE, ORDER BY or LIMIT, and the code below steps only once. Only the first row
    // the query yields is mapped, and any further rows are left unread.
    val _sql: String = "SELECT * FROM user_entity"
    // false means the query is not wrapped in a transaction; the table list tells Room which
    // invalidations should trigger a rerun.
    return createFlow(__db, false, arrayOf("user_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so a mapping or column-lookup exception still releases
      // it before the error reaches the flow.
      try {
        // Column positions are looked up by name once per run, before stepping.
        // getColumnIndexOrThrow throws if a column is absent from the result, so a renamed table
        // column fails at query time instead of yielding wrong values.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfMarketplaceToken: Int = getColumnIndexOrThrow(_stmt, "marketplaceToken")
        val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _cursorIndexOfBirthCity: Int = getColumnIndexOrThrow(_stmt, "birthCity")
        val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _cursorIndexOfProfilePictureUrl: Int = getColumnIndexOrThrow(_stmt, "profilePictureUrl")
        val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _cursorIndexOfAbout: Int = getColumnIndexOrThrow(_stmt, "about")
        val _cursorIndexOfPreferences: Int = getColumnIndexOrThrow(_stmt, "preferences")
        val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _cursorIndexOfPhonePrefix: Int = getColumnIndexOrThrow(_stmt, "phonePrefix")
        val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(_stmt, "contactId")
        val _cursorIndexOfProfileCompletion: Int = getColumnIndexOrThrow(_stmt, "profileCompletion")
        val _cursorIndexOfUnavailableAppSections: Int = getColumnIndexOrThrow(_stmt, "unavailableAppSections")
        val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
        val _cursorIndexOfUnavailableContactUsSections: Int = getColumnIndexOrThrow(_stmt, "unavailableContactUsSections")
        val _cursorIndexOfMbbUserId: Int = getColumnIndexOrThrow(_stmt, "mbbUserId")
        val _cursorIndexOfProfilePhotoUploadPolicyAccepted: Int = getColumnIndexOrThrow(_stmt, "profilePhotoUploadPolicyAccepted")
        val _cursorIndexOfAppUserId: Int = getColumnIndexOrThrow(_stmt, "appUserId")
        val _cursorIndexOfPortalUserId: Int = getColumnIndexOrThrow(_stmt, "portalUserId")
        val _cursorIndexOfIsTestUser: Int = getColumnIndexOrThrow(_stmt, "isTestUser")
        val _cursorIndexOfCustomerType: Int = getColumnIndexOrThrow(_stmt, "customerType")
        val _cursorIndexOfAvailableAppCaring: Int = getColumnIndexOrThrow(_stmt, "availableAppCaring")
        val _cursorIndexOfEmailVerified: Int = getColumnIndexOrThrow(_stmt, "emailVerified")
        val _cursorIndexOfPhoneVerified: Int = getColumnIndexOrThrow(_stmt, "phoneVerified")
        val _cursorIndexOfRegisteredSince: Int = getColumnIndexOrThrow(_stmt, "registeredSince")
        val _cursorIndexOfPushNotificationsEnabledOnDeviceOS: Int = getColumnIndexOrThrow(_stmt, "pushNotificationsEnabledOnDeviceOS")
        // Assigned exactly once, on one of the branches below: a mapped entity when the table has
        // a row, or null when it is empty.
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // Stored as a 64-bit integer and narrowed with toInt, which keeps the low 32 bits; ids
          // within Int range come back unchanged.
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpMarketplaceToken: String?
          if (_stmt.isNull(_cursorIndexOfMarketplaceToken)) {
            _tmpMarketplaceToken = null
          } else {
            _tmpMarketplaceToken = _stmt.getText(_cursorIndexOfMarketplaceToken)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_cursorIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_cursorIndexOfBirthDate)
          }
          val _tmpBirthCity: String?
          if (_stmt.isNull(_cursorIndexOfBirthCity)) {
            _tmpBirthCity = null
          } else {
            _tmpBirthCity = _stmt.getText(_cursorIndexOfBirthCity)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_cursorIndexOfEmail)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_cursorIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_cursorIndexOfUsername)
          }
          val _tmpProfilePictureUrl: String?
          if (_stmt.isNull(_cursorIndexOfProfilePictureUrl)) {
            _tmpProfilePictureUrl = null
          } else {
            _tmpProfilePictureUrl = _stmt.getText(_cursorIndexOfProfilePictureUrl)
          }
          val _tmpAddress: UserAddressDTO?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfAddress)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfAddress)
          }
          // The converter receives the raw column text or null, and its result, possibly null,
          // becomes the address field. The same read-then-convert shape is used for about and
          // preferences.
          _tmpAddress = __converters.toUserAddressDTO(_tmp)
          val _tmpAbout: UserAboutInfoDTO?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfAbout)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfAbout)
          }
          _tmpAbout = __converters.toUserAboutInfoDTO(_tmp_1)
          val _tmpPreferences: UserPreferencesDTO?
          val _tmp_2: String?
          if (_stmt.isNull(_cursorIndexOfPreferences)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfPreferences)
          }
          _tmpPreferences = __converters.toUserPreferencesDTO(_tmp_2)
          val _tmpPhone: String?
          if (_stmt.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_cursorIndexOfPhone)
          }
          val _tmpPhonePrefix: String?
          if (_stmt.isNull(_cursorIndexOfPhonePrefix)) {
            _tmpPhonePrefix = null
          } else {
            _tmpPhonePrefix = _stmt.getText(_cursorIndexOfPhonePrefix)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_cursorIndexOfLanguage)
          }
          val _tmpContactId: String
          // Read without an isNull check, matching the non-null contactId that the binders write.
          _tmpContactId = _stmt.getText(_cursorIndexOfContactId)
          val _tmpProfileCompletion: Double?
          if (_stmt.isNull(_cursorIndexOfProfileCompletion)) {
            _tmpProfileCompletion = null
          } else {
            // A REAL column becomes a Double, and NULL stays null rather than 0.0, so an unset
            // completion can be told apart from zero.
            _tmpProfileCompletion = _stmt.getDouble(_cursorIndexOfProfileCompletion)
          }
          val _tmpUnavailableAppSections: List<String>?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfUnavailableAppSections)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfUnavailableAppSections)
          }
          // String lists are rebuilt by toStringList from the stored text or from null, mirroring
          // fromStringList in the binders.
          _tmpUnavailableAppSections = __converters.toStringList(_tmp_3)
          val _tmpUserType: List<String>?
          val _tmp_4: String?
          if (_stmt.isNull(_cursorIndexOfUserType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_cursorIndexOfUserType)
          }
          _tmpUserType = __converters.toStringList(_tmp_4)
          val _tmpUnavailableContactUsSections: List<String>?
          val _tmp_5: String?
          if (_stmt.isNull(_cursorIndexOfUnavailableContactUsSections)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_cursorIndexOfUnavailableContactUsSections)
          }
          _tmpUnavailableContactUsSections = __converters.toStringList(_tmp_5)
          val _tmpMbbUserId: String?
          if (_stmt.isNull(_cursorIndexOfMbbUserId)) {
            _tmpMbbUserId = null
          } else {
            _tmpMbbUserId = _stmt.getText(_cursorIndexOfMbbUserId)
          }
          val _tmpProfilePhotoUploadPolicyAccepted: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_cursorIndexOfProfilePhotoUploadPolicyAccepted)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_cursorIndexOfProfilePhotoUploadPolicyAccepted).toInt()
          }
          // Any non-zero stored integer reads as true: 1 gives true, 0 gives false and NULL gives
          // null. This reverses the 1/0/NULL encoding used when binding.
          _tmpProfilePhotoUploadPolicyAccepted = _tmp_6?.let { it != 0 }
          val _tmpAppUserId: String?
          if (_stmt.isNull(_cursorIndexOfAppUserId)) {
            _tmpAppUserId = null
          } else {
            _tmpAppUserId = _stmt.getText(_cursorIndexOfAppUserId)
          }
          val _tmpPortalUserId: String?
          if (_stmt.isNull(_cursorIndexOfPortalUserId)) {
            _tmpPortalUserId = null
          } else {
            _tmpPortalUserId = _stmt.getText(_cursorIndexOfPortalUserId)
          }
          val _tmpIsTestUser: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_cursorIndexOfIsTestUser)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_cursorIndexOfIsTestUser).toInt()
          }
          _tmpIsTestUser = _tmp_7?.let { it != 0 }
          val _tmpCustomerType: String?
          if (_stmt.isNull(_cursorIndexOfCustomerType)) {
            _tmpCustomerType = null
          } else {
            _tmpCustomerType = _stmt.getText(_cursorIndexOfCustomerType)
          }
          val _tmpAvailableAppCaring: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_cursorIndexOfAvailableAppCaring)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_cursorIndexOfAvailableAppCaring).toInt()
          }
          _tmpAvailableAppCaring = _tmp_8?.let { it != 0 }
          val _tmpEmailVerified: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_cursorIndexOfEmailVerified)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_cursorIndexOfEmailVerified).toInt()
          }
          _tmpEmailVerified = _tmp_9?.let { it != 0 }
          val _tmpPhoneVerified: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_cursorIndexOfPhoneVerified)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_cursorIndexOfPhoneVerified).toInt()
          }
          _tmpPhoneVerified = _tmp_10?.let { it != 0 }
          val _tmpRegisteredSince: String?
          if (_stmt.isNull(_cursorIndexOfRegisteredSince)) {
            _tmpRegisteredSince = null
          } else {
            _tmpRegisteredSince = _stmt.getText(_cursorIndexOfRegisteredSince)
          }
          val _tmpPushNotificationsEnabledOnDeviceOS: Boolean?
          val _tmp_11: Int?
          if (_stmt.isNull(_cursorIndexOfPushNotificationsEnabledOnDeviceOS)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_cursorIndexOfPushNotificationsEnabledOnDeviceOS).toInt()
          }
          _tmpPushNotificationsEnabledOnDeviceOS = _tmp_11?.let { it != 0 }
          // Arguments are passed by position, so their order must match the UserEntity constructor
          // parameters exactly. Swapping same-typed neighbours such as firstName and lastName
          // would still compile and would exchange their values.
          _result = UserEntity(_tmpId,_tmpMarketplaceToken,_tmpBirthDate,_tmpBirthCity,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpTitle,_tmpUsername,_tmpProfilePictureUrl,_tmpAddress,_tmpAbout,_tmpPreferences,_tmpPhone,_tmpPhonePrefix,_tmpCountry,_tmpLanguage,_tmpContactId,_tmpProfileCompletion,_tmpUnavailableAppSections,_tmpUserType,_tmpUnavailableContactUsSections,_tmpMbbUserId,_tmpProfilePhotoUploadPolicyAccepted,_tmpAppUserId,_tmpPortalUserId,_tmpIsTestUser,_tmpCustomerType,_tmpAvailableAppCaring,_tmpEmailVerified,_tmpPhoneVerified,_tmpRegisteredSince,_tmpPushNotificationsEnabledOnDeviceOS)
        } else {
          // An empty table, for instance right after clearUser, produces null rather than an
          // exception.
          _result = null
        }
        // The lambda's value is what createFlow emits for this run.
        _result
      } finally {
        // The statement is closed after _result is built, and the entity holds plain values copied
        // out through getText, getLong and getDouble.
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a write transaction like upsertUser. The committed delete invalidates user_entity, so
   * active getCachedUser collectors receive null.
   */
  public override suspend fun clearUser(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_entity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step executes the DELETE; its return value is ignored because the statement
      // yields no rows.
      _stmt.step()
    } finally {
      // Closed in finally so that a failing delete still releases the statement before the
      // exception leaves the transaction block.
      _stmt.close()
    }
  }

  /**
   * Static helper that the database class reads to learn which converter instances must be
   * supplied from outside.
   */
  public companion object {
    /**
     * Empty because the only converter object, __converters, is constructed by this class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
