/*
 * Keeps one user profile in the UserEntity table of a Room database and reads it back, as the Room
 * implementation of UserDao. The constructor builds two write adapters: an insert that replaces
 * clashing rows and an update matched on the `id` column. Both flatten the nested address into
 * seven columns, store each Boolean flag as 1, 0 or NULL, and turn the three list fields into JSON
 * strings through TypeConverters. The reads share one SELECT ... LIMIT 1 and rebuild the same
 * UserEntity by cursor position, either as a Flow that re-emits on table changes or as a one-shot
 * suspend call. deleteUser empties the whole table, and each write runs in its own transaction.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.UserAddressEntity;
import qualaza.lamborghini.core.model.network.UserEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each DAO method that takes a Continuation is a Kotlin suspend function seen from Java. It
 * returns Room's suspend result instead of blocking the caller, and the value reaches the
 * coroutine through that continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database every adapter, shared statement and query in this class is bound to. The
  // transaction calls in the write methods and the table observation in getCurrentUser both go
  // through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertUser call. Room compiles its INSERT
  // statement lazily and recycles it between inserts, so the SQL text from createQuery is prepared
  // only once.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // The one converter instance used by both write adapters and both read paths. It turns the three
  // List<String> fields into JSON text columns and back, so a change to its format affects rows
  // already stored.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Holds the UPDATE statement that updateUser runs. Its bind fills 55 placeholders instead of the
  // insert's 54, because one extra placeholder supplies the `id` for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // Reusable DELETE statement, checked out and returned around each deleteUser call so that the
  // SQL is not recompiled every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // Only wires the adapters and the shared statement to the database. No SQL runs here; each
  // statement is prepared the first time its adapter is used.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter; its createQuery text and its bind method must list the same columns in
    // the same order.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order follows the column list, so `marketplaceToken` is ?1, `id` is ?32
        // and the address columns `street` through `nationalPrefix` are ?48 to ?54. OR REPLACE
        // means an insert that clashes with an existing row on a unique key deletes that row and
        // writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `UserEntity` (`marketplaceToken`,`birthDate`,`birthCity`,`email`,`firstName`,`lastName`,`title`,`username`,`profilePhotoUrl`,`occupationIndustry`,`profession`,`mobilePhone`,`mobileNationalPrefix`,`countryLanguage`,`language`,`appRegistrationNotification`,`eventNotification`,`newsNotification`,`productNotification`,`surveyNotification`,`connectivityNotification`,`odaNotification`,`timelineNotification`,`marketplaceNotification`,`caringNotification`,`mediaGalleryNotification`,`hobbies`,`sports`,`entertainment`,`landlinePhone`,`landlinenationalPrefix`,`id`,`profileCompletion`,`marketingPrivacy`,`profilePrivacy`,`unavailableAppSections`,`userType`,`unavailableContactUsSections`,`mbbUserId`,`photoPolicyAccepted`,`appUserId`,`portalUserId`,`userLengthSystem`,`temperatureSystemOfMeasurement`,`isTestUser`,`customerType`,`availableAppCaring`,`street`,`state`,`country`,`city`,`postalCode`,`phone`,`nationalPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // The null-or-string pattern used for each plain text field: a null getter result becomes
        // SQL NULL, and any other value, including an empty string, is stored as text.
        if (value.getMarketplaceToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMarketplaceToken());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBirthDate());
        }
        if (value.getBirthCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBirthCity());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getProfilePhotoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilePhotoUrl());
        }
        if (value.getOccupationIndustry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOccupationIndustry());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfession());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobilePhone());
        }
        if (value.getMobileNationalPrefix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMobileNationalPrefix());
        }
        if (value.getCountryLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryLanguage());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLanguage());
        }
        // Nullable Boolean fields go through an Integer first, so each flag keeps three states:
        // true is stored as 1, false as 0 and null as NULL. The read paths reverse this with a
        // non-zero test.
        final Integer _tmp;
        if (value.getAppRegistrationNotification() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAppRegistrationNotification() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        // Same three-state mapping for the event flag, at placeholder 17. Each of the eleven
        // notification flags from 16 to 26 follows this shape with its own temporary.
        final Integer _tmp_1;
        if (value.getEventNotification() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEventNotification() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getNewsNotification() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getNewsNotification() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getProductNotification() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getProductNotification() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getSurveyNotification() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getSurveyNotification() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getConnectivityNotification() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getConnectivityNotification() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        // The flag read through getOdaNotification goes to placeholder 22, the `odaNotification`
        // column, in the same 1, 0 or NULL form as its neighbours.
        final Integer _tmp_6;
        if (value.getOdaNotification() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getOdaNotification() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getTimelineNotification() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getTimelineNotification() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getMarketplaceNotification() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getMarketplaceNotification() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getCaringNotification() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getCaringNotification() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getMediaGalleryNotification() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getMediaGalleryNotification() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_10);
        }
        // Hobbies, sports and entertainment are written as single strings, unlike the three list
        // fields further down, which need a JSON conversion.
        if (value.getHobbies() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHobbies());
        }
        if (value.getSports() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSports());
        }
        if (value.getEntertainment() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getEntertainment());
        }
        if (value.getLandlinePhone() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLandlinePhone());
        }
        if (value.getLandlinenationalPrefix() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLandlinenationalPrefix());
        }
        // getContactID feeds the `id` column. The update statement matches rows on this same
        // column, so the value written here is what a later updateUser call must carry to find the
        // row.
        if (value.getContactID() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getContactID());
        }
        // Profile completion is the only floating-point column. It is bound as a double and read
        // back with getDouble, so a value of 0.75 round-trips unchanged.
        if (value.getProfileCompletion() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getProfileCompletion());
        }
        // Both privacy settings reuse the Boolean-as-integer mapping, at placeholders 34 and 35.
        final Integer _tmp_11;
        if (value.getMarketingPrivacy() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getMarketingPrivacy() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getProfilePrivacy() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getProfilePrivacy() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_12);
        }
        // The list is converted to a string before binding. Only the converter's result is checked
        // for null, so what an empty or null list becomes in the column depends on TypeConverters
        // alone.
        final String _tmp_13 = __typeConverters.fromListStringToJsonString(value.getUnavailableAppSections());
        if (_tmp_13 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_13);
        }
        // userType is stored as a list in JSON form, at placeholder 37, even though the name
        // suggests a single value.
        final String _tmp_14 = __typeConverters.fromListStringToJsonString(value.getUserType());
        if (_tmp_14 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_14);
        }
        final String _tmp_15 = __typeConverters.fromListStringToJsonString(value.getUnavailableContactUsSections());
        if (_tmp_15 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_15);
        }
        // mbbUserId is plain text at placeholder 39, separate from appUserId and portalUserId at
        // 41 and 42.
        if (value.getMbbUserId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMbbUserId());
        }
        final Integer _tmp_16;
        if (value.getPhotoPolicyAccepted() == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = value.getPhotoPolicyAccepted() ? 1 : 0;
        }
        if (_tmp_16 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_16);
        }
        if (value.getAppUserId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getAppUserId());
        }
        if (value.getPortalUserId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getPortalUserId());
        }
        if (value.getUserLengthSystem() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUserLengthSystem());
        }
        if (value.getTemperatureSystemOfMeasurement() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTemperatureSystemOfMeasurement());
        }
        final Integer _tmp_17;
        // This getter is named isTestUser instead of getIsTestUser, but it maps to the
        // `isTestUser` column at 45 with the same 1, 0 or NULL encoding.
        if (value.isTestUser() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = value.isTestUser() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_17);
        }
        if (value.getCustomerType() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getCustomerType());
        }
        final Integer _tmp_18;
        if (value.getAvailableAppCaring() == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = value.getAvailableAppCaring() ? 1 : 0;
        }
        if (_tmp_18 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmp_18);
        }
        // The address is an object nested in the entity but shares the row: its seven fields take
        // the last seven placeholders, 48 to 54.
        final UserAddressEntity _tmpAddress = value.getAddress();
        // With an address present, each of its fields is bound on its own, so a partly filled
        // address keeps its non-null parts and stores NULL for the rest.
        if (_tmpAddress != null) {
          if (_tmpAddress.getStreet() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getState() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpAddress.getState());
          }
          if (_tmpAddress.getCountry() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpAddress.getCountry());
          }
          if (_tmpAddress.getCity() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpAddress.getCity());
          }
          if (_tmpAddress.getPostalCode() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpAddress.getPostalCode());
          }
          if (_tmpAddress.getPhone() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpAddress.getPhone());
          }
          if (_tmpAddress.getNationalPrefix() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpAddress.getNationalPrefix());
          }
        } else {
          // A missing address still needs all seven placeholders bound. When the row is read back,
          // an address whose seven columns are all NULL becomes a null address, so an address
          // object with every field null is also read back as null.
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
      }
    };
    // The update adapter; Room calls its bind once per entity passed to handle.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 54 columns in the same order, and the final
        // placeholder ?55 belongs to WHERE `id`. OR ABORT makes a constraint violation fail the
        // statement and undo its change, and updateUser's finally then ends the surrounding
        // transaction.
        return "UPDATE OR ABORT `UserEntity` SET `marketplaceToken` = ?,`birthDate` = ?,`birthCity` = ?,`email` = ?,`firstName` = ?,`lastName` = ?,`title` = ?,`username` = ?,`profilePhotoUrl` = ?,`occupationIndustry` = ?,`profession` = ?,`mobilePhone` = ?,`mobileNationalPrefix` = ?,`countryLanguage` = ?,`language` = ?,`appRegistrationNotification` = ?,`eventNotification` = ?,`newsNotification` = ?,`productNotification` = ?,`surveyNotification` = ?,`connectivityNotification` = ?,`odaNotification` = ?,`timelineNotification` = ?,`marketplaceNotification` = ?,`caringNotification` = ?,`mediaGalleryNotification` = ?,`hobbies` = ?,`sports` = ?,`entertainment` = ?,`landlinePhone` = ?,`landlinenationalPrefix` = ?,`id` = ?,`profileCompletion` = ?,`marketingPrivacy` = ?,`profilePrivacy` = ?,`unavailableAppSections` = ?,`userType` = ?,`unavailableContactUsSections` = ?,`mbbUserId` = ?,`photoPolicyAccepted` = ?,`appUserId` = ?,`portalUserId` = ?,`userLengthSystem` = ?,`temperatureSystemOfMeasurement` = ?,`isTestUser` = ?,`customerType` = ?,`availableAppCaring` = ?,`street` = ?,`state` = ?,`country` = ?,`city` = ?,`postalCode` = ?,`phone` = ?,`nationalPrefix` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getMarketplaceToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMarketplaceToken());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBirthDate());
        }
        if (value.getBirthCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBirthCity());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getProfilePhotoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilePhotoUrl());
        }
        if (value.getOccupationIndustry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOccupationIndustry());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfession());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobilePhone());
        }
        if (value.getMobileNationalPrefix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMobileNationalPrefix());
        }
        if (value.getCountryLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryLanguage());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLanguage());
        }
        // Same Boolean encoding as the insert side: true becomes 1, false 0, null NULL, here for
        // the first SET flag at 16.
        final Integer _tmp;
        if (value.getAppRegistrationNotification() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAppRegistrationNotification() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEventNotification() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEventNotification() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getNewsNotification() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getNewsNotification() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getProductNotification() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getProductNotification() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getSurveyNotification() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getSurveyNotification() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getConnectivityNotification() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getConnectivityNotification() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getOdaNotification() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getOdaNotification() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getTimelineNotification() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getTimelineNotification() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getMarketplaceNotification() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getMarketplaceNotification() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getCaringNotification() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getCaringNotification() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getMediaGalleryNotification() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getMediaGalleryNotification() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_10);
        }
        if (value.getHobbies() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHobbies());
        }
        if (value.getSports() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSports());
        }
        if (value.getEntertainment() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getEntertainment());
        }
        if (value.getLandlinePhone() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLandlinePhone());
        }
        if (value.getLandlinenationalPrefix() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLandlinenationalPrefix());
        }
        // The `id` column is also overwritten in SET, with the same value that is used in the
        // WHERE clause, so an update never changes a row's key.
        if (value.getContactID() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getContactID());
        }
        if (value.getProfileCompletion() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getProfileCompletion());
        }
        final Integer _tmp_11;
        if (value.getMarketingPrivacy() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getMarketingPrivacy() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getProfilePrivacy() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getProfilePrivacy() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_12);
        }
        // As in the insert, list fields are stored as the converter's JSON string, so the stored
        // form matches whichever path wrote the row last.
        final String _tmp_13 = __typeConverters.fromListStringToJsonString(value.getUnavailableAppSections());
        if (_tmp_13 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_13);
        }
        final String _tmp_14 = __typeConverters.fromListStringToJsonString(value.getUserType());
        if (_tmp_14 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_14);
        }
        final String _tmp_15 = __typeConverters.fromListStringToJsonString(value.getUnavailableContactUsSections());
        if (_tmp_15 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_15);
        }
        if (value.getMbbUserId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMbbUserId());
        }
        final Integer _tmp_16;
        if (value.getPhotoPolicyAccepted() == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = value.getPhotoPolicyAccepted() ? 1 : 0;
        }
        if (_tmp_16 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_16);
        }
        if (value.getAppUserId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getAppUserId());
        }
        if (value.getPortalUserId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getPortalUserId());
        }
        if (value.getUserLengthSystem() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUserLengthSystem());
        }
        if (value.getTemperatureSystemOfMeasurement() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTemperatureSystemOfMeasurement());
        }
        final Integer _tmp_17;
        if (value.isTestUser() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = value.isTestUser() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_17);
        }
        if (value.getCustomerType() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getCustomerType());
        }
        final Integer _tmp_18;
        if (value.getAvailableAppCaring() == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = value.getAvailableAppCaring() ? 1 : 0;
        }
        if (_tmp_18 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmp_18);
        }
        // Address columns 48 to 54 are handled exactly as in the insert: seven values when
        // present, seven NULLs when absent.
        final UserAddressEntity _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getStreet() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getState() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpAddress.getState());
          }
          if (_tmpAddress.getCountry() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpAddress.getCountry());
          }
          if (_tmpAddress.getCity() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpAddress.getCity());
          }
          if (_tmpAddress.getPostalCode() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpAddress.getPostalCode());
          }
          if (_tmpAddress.getPhone() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpAddress.getPhone());
          }
          if (_tmpAddress.getNationalPrefix() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpAddress.getNationalPrefix());
          }
        } else {
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
        // The 55th placeholder selects the row to update. A null contactID binds NULL, and because
        // `id` = NULL is never true in SQL, such an update matches no row and changes nothing.
        if (value.getContactID() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getContactID());
        }
      }
    };
    // Shared statement for deleteUser; its SQL has no parameters, so it needs no binding before it
    // runs.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in UserEntity is removed, not just the one the read
        // queries would return.
        final String _query = "DELETE FROM UserEntity";
        return _query;
      }
    };
  }

  // Suspends until the row is written. The Callable runs on Room's coroutine executor and returns
  // Unit, which Kotlin callers see as the end of the suspend call.
  @Override
  public Object insertUser(final UserEntity userEntity, final Continuation<? super Unit> continuation) {
    // The true flag marks this work as a transaction, so Room runs it on its transaction
    // dispatcher unless the calling thread is already inside a Room transaction, in which case it
    // runs directly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction wraps a single insert. The adapter's prepared statement and the
        // commit then happen as one unit, and observers of the table are notified when it ends.
        __db.beginTransaction();
        try {
          // Binds the entity through the adapter's bind and executes INSERT OR REPLACE. An
          // exception thrown here skips setTransactionSuccessful, so the finally rolls the
          // transaction back.
          __insertionAdapterOfUserEntity.insert(userEntity);
          // Must come after the write and before endTransaction. Without it, endTransaction rolls
          // the change back even though no error was thrown.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the database never keeps a transaction open after
          // this call returns or throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspends while the row matching the entity's contactID is rewritten. A missing row is not an
  // error here; the call simply completes.
  @Override
  public Object updateUser(final UserEntity userEntity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 55 placeholders and executes the UPDATE. Its row count is ignored, so
          // an update that matches nothing finishes just like one that matches.
          __updateAdapterOfUserEntity.handle(userEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Takes no entity, because the DELETE it runs clears the whole table. A Flow from getCurrentUser
  // then emits null on its next run.
  @Override
  public Object deleteUser(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Checks the shared statement out of its pool; it must be handed back below even if the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        try {
          // The transaction is nested inside the statement's try, so the transaction ends before
          // the statement is released.
          __db.beginTransaction();
          try {
            // Runs the DELETE. The number of rows removed is ignored, and an already empty table
            // is fine.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement on every path, including a rollback, so the
          // next deleteUser can reuse it.
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a cold Flow. Each collector runs the query once and again after every committed write
  // to UserEntity, and receives the first row or null.
  @Override
  public Flow<UserEntity> getCurrentUser() {
    // The seven address columns are selected first, at cursor positions 0 to 6, and the entity
    // columns follow from 7 to 53. Entity column k of the insert therefore appears at cursor
    // position k + 6: `id`, bound at 32, is read at 38. LIMIT 1 makes the query return at most one
    // row.
    final String _sql = "SELECT `street`, `state`, `country`, `city`, `postalCode`, `phone`, `nationalPrefix`, `UserEntity`.`marketplaceToken` AS `marketplaceToken`, `UserEntity`.`birthDate` AS `birthDate`, `UserEntity`.`birthCity` AS `birthCity`, `UserEntity`.`email` AS `email`, `UserEntity`.`firstName` AS `firstName`, `UserEntity`.`lastName` AS `lastName`, `UserEntity`.`title` AS `title`, `UserEntity`.`username` AS `username`, `UserEntity`.`profilePhotoUrl` AS `profilePhotoUrl`, `UserEntity`.`occupationIndustry` AS `occupationIndustry`, `UserEntity`.`profession` AS `profession`, `UserEntity`.`mobilePhone` AS `mobilePhone`, `UserEntity`.`mobileNationalPrefix` AS `mobileNationalPrefix`, `UserEntity`.`countryLanguage` AS `countryLanguage`, `UserEntity`.`language` AS `language`, `UserEntity`.`appRegistrationNotification` AS `appRegistrationNotification`, `UserEntity`.`eventNotification` AS `eventNotification`, `UserEntity`.`newsNotification` AS `newsNotification`, `UserEntity`.`productNotification` AS `productNotification`, `UserEntity`.`surveyNotification` AS `surveyNotification`, `UserEntity`.`connectivityNotification` AS `connectivityNotification`, `UserEntity`.`odaNotification` AS `odaNotification`, `UserEntity`.`timelineNotification` AS `timelineNotification`, `UserEntity`.`marketplaceNotification` AS `marketplaceNotification`, `UserEntity`.`caringNotification` AS `caringNotification`, `UserEntity`.`mediaGalleryNotification` AS `mediaGalleryNotification`, `UserEntity`.`hobbies` AS `hobbies`, `UserEntity`.`sports` AS `sports`, `UserEntity`.`entertainment` AS `entertainment`, `UserEntity`.`landlinePhone` AS `landlinePhone`, `UserEntity`.`landlinenationalPrefix` AS `landlinenationalPrefix`, `UserEntity`.`id` AS `id`, `UserEntity`.`profileCompletion` AS `profileCompletion`, `UserEntity`.`marketingPrivacy` AS `marketingPrivacy`, `UserEntity`.`profilePrivacy` AS `profilePrivacy`, `UserEntity`.`unavailableAppSections` AS `unavailableAppSections`, `UserEntity`.`userType` AS `userType`, `UserEntity`.`unavailableContactUsSections` AS `unavailableContactUsSections`, `UserEntity`.`mbbUserId` AS `mbbUserId`, `UserEntity`.`photoPolicyAccepted` AS `photoPolicyAccepted`, `UserEntity`.`appUserId` AS `appUserId`, `UserEntity`.`portalUserId` AS `portalUserId`, `UserEntity`.`userLengthSystem` AS `userLengthSystem`, `UserEntity`.`temperatureSystemOfMeasurement` AS `temperatureSystemOfMeasurement`, `UserEntity`.`isTestUser` AS `isTestUser`, `UserEntity`.`customerType` AS `customerType`, `UserEntity`.`availableAppCaring` AS `availableAppCaring` FROM UserEntity LIMIT 1";
    // A pooled query object with no arguments, created once for the life of this Flow and reused
    // on every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations re-trigger the query; a write to any
    // other table does not cause a new emission. The false flag means the query is not wrapped in
    // a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"UserEntity"}, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // Runs the SELECT on Room's query executor for each emission. No cancellation signal is
        // passed, so a running query finishes before the Flow can stop.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserEntity _result;
          // An empty table leaves moveToFirst false, and the Flow emits null instead of a
          // UserEntity.
          if (_cursor.moveToFirst()) {
            final String _tmpMarketplaceToken;
            // Cursor position 7 is `marketplaceToken`, the first entity column after the seven
            // address columns. Each text field is read as null when its column is NULL and as
            // getString otherwise.
            if (_cursor.isNull(7)) {
              _tmpMarketplaceToken = null;
            } else {
              _tmpMarketplaceToken = _cursor.getString(7);
            }
            final String _tmpBirthDate;
            if (_cursor.isNull(8)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(8);
            }
            final String _tmpBirthCity;
            if (_cursor.isNull(9)) {
              _tmpBirthCity = null;
            } else {
              _tmpBirthCity = _cursor.getString(9);
            }
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(11)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(11);
            }
            final String _tmpLastName;
            if (_cursor.isNull(12)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(12);
            }
            final String _tmpTitle;
            if (_cursor.isNull(13)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(13);
            }
            final String _tmpUsername;
            if (_cursor.isNull(14)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(14);
            }
            final String _tmpProfilePhotoUrl;
            if (_cursor.isNull(15)) {
              _tmpProfilePhotoUrl = null;
            } else {
              _tmpProfilePhotoUrl = _cursor.getString(15);
            }
            final String _tmpOccupationIndustry;
            if (_cursor.isNull(16)) {
              _tmpOccupationIndustry = null;
            } else {
              _tmpOccupationIndustry = _cursor.getString(16);
            }
            final String _tmpProfession;
            if (_cursor.isNull(17)) {
              _tmpProfession = null;
            } else {
              _tmpProfession = _cursor.getString(17);
            }
            final String _tmpMobilePhone;
            if (_cursor.isNull(18)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(18);
            }
            final String _tmpMobileNationalPrefix;
            if (_cursor.isNull(19)) {
              _tmpMobileNationalPrefix = null;
            } else {
              _tmpMobileNationalPrefix = _cursor.getString(19);
            }
            final String _tmpCountryLanguage;
            if (_cursor.isNull(20)) {
              _tmpCountryLanguage = null;
            } else {
              _tmpCountryLanguage = _cursor.getString(20);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(21)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(21);
            }
            // Flags read back through an Integer so NULL stays null. Any non-zero value counts as
            // true, so a stored 1 or 2 gives true, 0 gives false and NULL gives null.
            final Boolean _tmpAppRegistrationNotification;
            final Integer _tmp;
            if (_cursor.isNull(22)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(22);
            }
            if (_tmp == null) {
              _tmpAppRegistrationNotification = null;
            } else {
              _tmpAppRegistrationNotification = _tmp != 0;
            }
            final Boolean _tmpEventNotification;
            final Integer _tmp_1;
            if (_cursor.isNull(23)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(23);
            }
            if (_tmp_1 == null) {
              _tmpEventNotification = null;
            } else {
              _tmpEventNotification = _tmp_1 != 0;
            }
            final Boolean _tmpNewsNotification;
            final Integer _tmp_2;
            if (_cursor.isNull(24)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(24);
            }
            if (_tmp_2 == null) {
              _tmpNewsNotification = null;
            } else {
              _tmpNewsNotification = _tmp_2 != 0;
            }
            final Boolean _tmpProductNotification;
            final Integer _tmp_3;
            if (_cursor.isNull(25)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(25);
            }
            if (_tmp_3 == null) {
              _tmpProductNotification = null;
            } else {
              _tmpProductNotification = _tmp_3 != 0;
            }
            final Boolean _tmpSurveyNotification;
            final Integer _tmp_4;
            if (_cursor.isNull(26)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(26);
            }
            if (_tmp_4 == null) {
              _tmpSurveyNotification = null;
            } else {
              _tmpSurveyNotification = _tmp_4 != 0;
            }
            // Positions 22 to 32 hold the eleven notification flags in the same order as
            // placeholders 16 to 26 of the writes, each shifted by six.
            final Boolean _tmpConnectivityNotification;
            final Integer _tmp_5;
            if (_cursor.isNull(27)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(27);
            }
            if (_tmp_5 == null) {
              _tmpConnectivityNotification = null;
            } else {
              _tmpConnectivityNotification = _tmp_5 != 0;
            }
            final Boolean _tmpOdaNotification;
            final Integer _tmp_6;
            if (_cursor.isNull(28)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(28);
            }
            if (_tmp_6 == null) {
              _tmpOdaNotification = null;
            } else {
              _tmpOdaNotification = _tmp_6 != 0;
            }
            final Boolean _tmpTimelineNotification;
            final Integer _tmp_7;
            if (_cursor.isNull(29)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(29);
            }
            if (_tmp_7 == null) {
              _tmpTimelineNotification = null;
            } else {
              _tmpTimelineNotification = _tmp_7 != 0;
            }
            final Boolean _tmpMarketplaceNotification;
            final Integer _tmp_8;
            if (_cursor.isNull(30)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(30);
            }
            if (_tmp_8 == null) {
              _tmpMarketplaceNotification = null;
            } else {
              _tmpMarketplaceNotification = _tmp_8 != 0;
            }
            final Boolean _tmpCaringNotification;
            final Integer _tmp_9;
            if (_cursor.isNull(31)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(31);
            }
            if (_tmp_9 == null) {
              _tmpCaringNotification = null;
            } else {
              _tmpCaringNotification = _tmp_9 != 0;
            }
            final Boolean _tmpMediaGalleryNotification;
            final Integer _tmp_10;
            if (_cursor.isNull(32)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(32);
            }
            if (_tmp_10 == null) {
              _tmpMediaGalleryNotification = null;
            } else {
              _tmpMediaGalleryNotification = _tmp_10 != 0;
            }
            // Hobbies, sports and entertainment come back as the same raw strings that were
            // written, with no conversion.
            final String _tmpHobbies;
            if (_cursor.isNull(33)) {
              _tmpHobbies = null;
            } else {
              _tmpHobbies = _cursor.getString(33);
            }
            final String _tmpSports;
            if (_cursor.isNull(34)) {
              _tmpSports = null;
            } else {
              _tmpSports = _cursor.getString(34);
            }
            final String _tmpEntertainment;
            if (_cursor.isNull(35)) {
              _tmpEntertainment = null;
            } else {
              _tmpEntertainment = _cursor.getString(35);
            }
            final String _tmpLandlinePhone;
            if (_cursor.isNull(36)) {
              _tmpLandlinePhone = null;
            } else {
              _tmpLandlinePhone = _cursor.getString(36);
            }
            final String _tmpLandlinenationalPrefix;
            if (_cursor.isNull(37)) {
              _tmpLandlinenationalPrefix = null;
            } else {
              _tmpLandlinenationalPrefix = _cursor.getString(37);
            }
            // The `id` column, at cursor position 38, fills contactID, the same value the update
            // adapter matches on.
            final String _tmpContactID;
            if (_cursor.isNull(38)) {
              _tmpContactID = null;
            } else {
              _tmpContactID = _cursor.getString(38);
            }
            // getDouble is only reached for a non-NULL column, so a missing completion value stays
            // null instead of reading as 0.0.
            final Double _tmpProfileCompletion;
            if (_cursor.isNull(39)) {
              _tmpProfileCompletion = null;
            } else {
              _tmpProfileCompletion = _cursor.getDouble(39);
            }
            final Boolean _tmpMarketingPrivacy;
            final Integer _tmp_11;
            if (_cursor.isNull(40)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(40);
            }
            if (_tmp_11 == null) {
              _tmpMarketingPrivacy = null;
            } else {
              _tmpMarketingPrivacy = _tmp_11 != 0;
            }
            final Boolean _tmpProfilePrivacy;
            final Integer _tmp_12;
            if (_cursor.isNull(41)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(41);
            }
            if (_tmp_12 == null) {
              _tmpProfilePrivacy = null;
            } else {
              _tmpProfilePrivacy = _tmp_12 != 0;
            }
            // The JSON text, or null for a NULL column, goes straight to the converter; whatever
            // it returns for null is what the entity receives.
            final List<String> _tmpUnavailableAppSections;
            final String _tmp_13;
            if (_cursor.isNull(42)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(42);
            }
            _tmpUnavailableAppSections = __typeConverters.fromJsonStringToListString(_tmp_13);
            final List<String> _tmpUserType;
            final String _tmp_14;
            if (_cursor.isNull(43)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(43);
            }
            // userType is decoded through the same converter call as the other two list columns
            // and comes back as a List<String>.
            _tmpUserType = __typeConverters.fromJsonStringToListString(_tmp_14);
            final List<String> _tmpUnavailableContactUsSections;
            final String _tmp_15;
            if (_cursor.isNull(44)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(44);
            }
            _tmpUnavailableContactUsSections = __typeConverters.fromJsonStringToListString(_tmp_15);
            final String _tmpMbbUserId;
            if (_cursor.isNull(45)) {
              _tmpMbbUserId = null;
            } else {
              _tmpMbbUserId = _cursor.getString(45);
            }
            final Boolean _tmpPhotoPolicyAccepted;
            final Integer _tmp_16;
            if (_cursor.isNull(46)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(46);
            }
            if (_tmp_16 == null) {
              _tmpPhotoPolicyAccepted = null;
            } else {
              _tmpPhotoPolicyAccepted = _tmp_16 != 0;
            }
            final String _tmpAppUserId;
            if (_cursor.isNull(47)) {
              _tmpAppUserId = null;
            } else {
              _tmpAppUserId = _cursor.getString(47);
            }
            final String _tmpPortalUserId;
            if (_cursor.isNull(48)) {
              _tmpPortalUserId = null;
            } else {
              _tmpPortalUserId = _cursor.getString(48);
            }
            final String _tmpUserLengthSystem;
            if (_cursor.isNull(49)) {
              _tmpUserLengthSystem = null;
            } else {
              _tmpUserLengthSystem = _cursor.getString(49);
            }
            final String _tmpTemperatureSystemOfMeasurement;
            if (_cursor.isNull(50)) {
              _tmpTemperatureSystemOfMeasurement = null;
            } else {
              _tmpTemperatureSystemOfMeasurement = _cursor.getString(50);
            }
            // The test-user flag at position 51 uses the same non-zero rule as every other Boolean
            // column.
            final Boolean _tmpIsTestUser;
            final Integer _tmp_17;
            if (_cursor.isNull(51)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(51);
            }
            if (_tmp_17 == null) {
              _tmpIsTestUser = null;
            } else {
              _tmpIsTestUser = _tmp_17 != 0;
            }
            final String _tmpCustomerType;
            if (_cursor.isNull(52)) {
              _tmpCustomerType = null;
            } else {
              _tmpCustomerType = _cursor.getString(52);
            }
            final Boolean _tmpAvailableAppCaring;
            final Integer _tmp_18;
            if (_cursor.isNull(53)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(53);
            }
            if (_tmp_18 == null) {
              _tmpAvailableAppCaring = null;
            } else {
              _tmpAvailableAppCaring = _tmp_18 != 0;
            }
            // The nested address is rebuilt only when at least one of the cursor's first seven
            // columns holds a value.
            final UserAddressEntity _tmpAddress;
            // Null only when all seven address columns are NULL. A row with just a city and every
            // other address column NULL still gets an address object whose other six fields are
            // null.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6))) {
              final String _tmpStreet;
              if (_cursor.isNull(0)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(0);
              }
              final String _tmpState;
              if (_cursor.isNull(1)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(1);
              }
              final String _tmpCountry;
              if (_cursor.isNull(2)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(2);
              }
              final String _tmpCity;
              if (_cursor.isNull(3)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(3);
              }
              final String _tmpPostalCode;
              if (_cursor.isNull(4)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(4);
              }
              final String _tmpPhone;
              if (_cursor.isNull(5)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(5);
              }
              final String _tmpNationalPrefix;
              if (_cursor.isNull(6)) {
                _tmpNationalPrefix = null;
              } else {
                _tmpNationalPrefix = _cursor.getString(6);
              }
              // Constructor arguments follow street, state, country, city, postalCode, phone,
              // nationalPrefix, the same order as cursor positions 0 to 6.
              _tmpAddress = new UserAddressEntity(_tmpStreet,_tmpState,_tmpCountry,_tmpCity,_tmpPostalCode,_tmpPhone,_tmpNationalPrefix);
            } else {
              // Every address column is NULL, so the entity gets no address at all, matching how a
              // null address was written.
              _tmpAddress = null;
            }
            // The constructor order differs from the column order: the address is the tenth
            // argument, right after profilePhotoUrl, although its columns are the last seven in
            // the writes and the first seven in the SELECT.
            _result = new UserEntity(_tmpMarketplaceToken,_tmpBirthDate,_tmpBirthCity,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpTitle,_tmpUsername,_tmpProfilePhotoUrl,_tmpAddress,_tmpOccupationIndustry,_tmpProfession,_tmpMobilePhone,_tmpMobileNationalPrefix,_tmpCountryLanguage,_tmpLanguage,_tmpAppRegistrationNotification,_tmpEventNotification,_tmpNewsNotification,_tmpProductNotification,_tmpSurveyNotification,_tmpConnectivityNotification,_tmpOdaNotification,_tmpTimelineNotification,_tmpMarketplaceNotification,_tmpCaringNotification,_tmpMediaGalleryNotification,_tmpHobbies,_tmpSports,_tmpEntertainment,_tmpLandlinePhone,_tmpLandlinenationalPrefix,_tmpContactID,_tmpProfileCompletion,_tmpMarketingPrivacy,_tmpProfilePrivacy,_tmpUnavailableAppSections,_tmpUserType,_tmpUnavailableContactUsSections,_tmpMbbUserId,_tmpPhotoPolicyAccepted,_tmpAppUserId,_tmpPortalUserId,_tmpUserLengthSystem,_tmpTemperatureSystemOfMeasurement,_tmpIsTestUser,_tmpCustomerType,_tmpAvailableAppCaring);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including exceptions, so each re-run of the query leaves no
          // cursor open.
          _cursor.close();
        }
      }

      // The query object is reused across emissions and cannot be released after each run; it goes
      // back to the pool only when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads the user once and completes: the result is the first row, or null when the table is
  // empty. Later writes do not reach this caller.
  @Override
  public Object getUser(final Continuation<? super UserEntity> continuation) {
    // Same SELECT as getCurrentUser. The cursor positions read below depend on this exact column
    // order, so both strings must change together.
    final String _sql = "SELECT `street`, `state`, `country`, `city`, `postalCode`, `phone`, `nationalPrefix`, `UserEntity`.`marketplaceToken` AS `marketplaceToken`, `UserEntity`.`birthDate` AS `birthDate`, `UserEntity`.`birthCity` AS `birthCity`, `UserEntity`.`email` AS `email`, `UserEntity`.`firstName` AS `firstName`, `UserEntity`.`lastName` AS `lastName`, `UserEntity`.`title` AS `title`, `UserEntity`.`username` AS `username`, `UserEntity`.`profilePhotoUrl` AS `profilePhotoUrl`, `UserEntity`.`occupationIndustry` AS `occupationIndustry`, `UserEntity`.`profession` AS `profession`, `UserEntity`.`mobilePhone` AS `mobilePhone`, `UserEntity`.`mobileNationalPrefix` AS `mobileNationalPrefix`, `UserEntity`.`countryLanguage` AS `countryLanguage`, `UserEntity`.`language` AS `language`, `UserEntity`.`appRegistrationNotification` AS `appRegistrationNotification`, `UserEntity`.`eventNotification` AS `eventNotification`, `UserEntity`.`newsNotification` AS `newsNotification`, `UserEntity`.`productNotification` AS `productNotification`, `UserEntity`.`surveyNotification` AS `surveyNotification`, `UserEntity`.`connectivityNotification` AS `connectivityNotification`, `UserEntity`.`odaNotification` AS `odaNotification`, `UserEntity`.`timelineNotification` AS `timelineNotification`, `UserEntity`.`marketplaceNotification` AS `marketplaceNotification`, `UserEntity`.`caringNotification` AS `caringNotification`, `UserEntity`.`mediaGalleryNotification` AS `mediaGalleryNotification`, `UserEntity`.`hobbies` AS `hobbies`, `UserEntity`.`sports` AS `sports`, `UserEntity`.`entertainment` AS `entertainment`, `UserEntity`.`landlinePhone` AS `landlinePhone`, `UserEntity`.`landlinenationalPrefix` AS `landlinenationalPrefix`, `UserEntity`.`id` AS `id`, `UserEntity`.`profileCompletion` AS `profileCompletion`, `UserEntity`.`marketingPrivacy` AS `marketingPrivacy`, `UserEntity`.`profilePrivacy` AS `profilePrivacy`, `UserEntity`.`unavailableAppSections` AS `unavailableAppSections`, `UserEntity`.`userType` AS `userType`, `UserEntity`.`unavailableContactUsSections` AS `unavailableContactUsSections`, `UserEntity`.`mbbUserId` AS `mbbUserId`, `UserEntity`.`photoPolicyAccepted` AS `photoPolicyAccepted`, `UserEntity`.`appUserId` AS `appUserId`, `UserEntity`.`portalUserId` AS `portalUserId`, `UserEntity`.`userLengthSystem` AS `userLengthSystem`, `UserEntity`.`temperatureSystemOfMeasurement` AS `temperatureSystemOfMeasurement`, `UserEntity`.`isTestUser` AS `isTestUser`, `UserEntity`.`customerType` AS `customerType`, `UserEntity`.`availableAppCaring` AS `availableAppCaring` FROM UserEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to Room's coroutine call so that cancelling the calling coroutine can
    // also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction on Room's query dispatcher, not on the
    // transaction dispatcher used by the writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // Each call acquires its own query object above, so concurrent getUser calls do not share
        // cursor state.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserEntity _result;
          // When no row exists, no field is read and the suspend call resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpMarketplaceToken;
            // Position 7 holds the first entity column here too, the same layout as in the Flow
            // read.
            if (_cursor.isNull(7)) {
              _tmpMarketplaceToken = null;
            } else {
              _tmpMarketplaceToken = _cursor.getString(7);
            }
            final String _tmpBirthDate;
            if (_cursor.isNull(8)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(8);
            }
            final String _tmpBirthCity;
            if (_cursor.isNull(9)) {
              _tmpBirthCity = null;
            } else {
              _tmpBirthCity = _cursor.getString(9);
            }
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(11)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(11);
            }
            final String _tmpLastName;
            if (_cursor.isNull(12)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(12);
            }
            final String _tmpTitle;
            if (_cursor.isNull(13)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(13);
            }
            final String _tmpUsername;
            if (_cursor.isNull(14)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(14);
            }
            final String _tmpProfilePhotoUrl;
            if (_cursor.isNull(15)) {
              _tmpProfilePhotoUrl = null;
            } else {
              _tmpProfilePhotoUrl = _cursor.getString(15);
            }
            final String _tmpOccupationIndustry;
            if (_cursor.isNull(16)) {
              _tmpOccupationIndustry = null;
            } else {
              _tmpOccupationIndustry = _cursor.getString(16);
            }
            final String _tmpProfession;
            if (_cursor.isNull(17)) {
              _tmpProfession = null;
            } else {
              _tmpProfession = _cursor.getString(17);
            }
            final String _tmpMobilePhone;
            if (_cursor.isNull(18)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(18);
            }
            final String _tmpMobileNationalPrefix;
            if (_cursor.isNull(19)) {
              _tmpMobileNationalPrefix = null;
            } else {
              _tmpMobileNationalPrefix = _cursor.getString(19);
            }
            final String _tmpCountryLanguage;
            if (_cursor.isNull(20)) {
              _tmpCountryLanguage = null;
            } else {
              _tmpCountryLanguage = _cursor.getString(20);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(21)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(21);
            }
            // Same non-zero test: 1 gives true, 0 false, NULL null for the app-registration flag
            // at position 22.
            final Boolean _tmpAppRegistrationNotification;
            final Integer _tmp;
            if (_cursor.isNull(22)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(22);
            }
            if (_tmp == null) {
              _tmpAppRegistrationNotification = null;
            } else {
              _tmpAppRegistrationNotification = _tmp != 0;
            }
            final Boolean _tmpEventNotification;
            final Integer _tmp_1;
            if (_cursor.isNull(23)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(23);
            }
            if (_tmp_1 == null) {
              _tmpEventNotification = null;
            } else {
              _tmpEventNotification = _tmp_1 != 0;
            }
            final Boolean _tmpNewsNotification;
            final Integer _tmp_2;
            if (_cursor.isNull(24)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(24);
            }
            if (_tmp_2 == null) {
              _tmpNewsNotification = null;
            } else {
              _tmpNewsNotification = _tmp_2 != 0;
            }
            final Boolean _tmpProductNotification;
            final Integer _tmp_3;
            if (_cursor.isNull(25)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(25);
            }
            if (_tmp_3 == null) {
              _tmpProductNotification = null;
            } else {
              _tmpProductNotification = _tmp_3 != 0;
            }
            final Boolean _tmpSurveyNotification;
            final Integer _tmp_4;
            if (_cursor.isNull(26)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(26);
            }
            if (_tmp_4 == null) {
              _tmpSurveyNotification = null;
            } else {
              _tmpSurveyNotification = _tmp_4 != 0;
            }
            final Boolean _tmpConnectivityNotification;
            final Integer _tmp_5;
            if (_cursor.isNull(27)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(27);
            }
            if (_tmp_5 == null) {
              _tmpConnectivityNotification = null;
            } else {
              _tmpConnectivityNotification = _tmp_5 != 0;
            }
            final Boolean _tmpOdaNotification;
            final Integer _tmp_6;
            if (_cursor.isNull(28)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(28);
            }
            if (_tmp_6 == null) {
              _tmpOdaNotification = null;
            } else {
              _tmpOdaNotification = _tmp_6 != 0;
            }
            final Boolean _tmpTimelineNotification;
            final Integer _tmp_7;
            if (_cursor.isNull(29)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(29);
            }
            if (_tmp_7 == null) {
              _tmpTimelineNotification = null;
            } else {
              _tmpTimelineNotification = _tmp_7 != 0;
            }
            final Boolean _tmpMarketplaceNotification;
            final Integer _tmp_8;
            if (_cursor.isNull(30)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(30);
            }
            if (_tmp_8 == null) {
              _tmpMarketplaceNotification = null;
            } else {
              _tmpMarketplaceNotification = _tmp_8 != 0;
            }
            final Boolean _tmpCaringNotification;
            final Integer _tmp_9;
            if (_cursor.isNull(31)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(31);
            }
            if (_tmp_9 == null) {
              _tmpCaringNotification = null;
            } else {
              _tmpCaringNotification = _tmp_9 != 0;
            }
            final Boolean _tmpMediaGalleryNotification;
            final Integer _tmp_10;
            if (_cursor.isNull(32)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(32);
            }
            if (_tmp_10 == null) {
              _tmpMediaGalleryNotification = null;
            } else {
              _tmpMediaGalleryNotification = _tmp_10 != 0;
            }
            final String _tmpHobbies;
            if (_cursor.isNull(33)) {
              _tmpHobbies = null;
            } else {
              _tmpHobbies = _cursor.getString(33);
            }
            final String _tmpSports;
            if (_cursor.isNull(34)) {
              _tmpSports = null;
            } else {
              _tmpSports = _cursor.getString(34);
            }
            final String _tmpEntertainment;
            if (_cursor.isNull(35)) {
              _tmpEntertainment = null;
            } else {
              _tmpEntertainment = _cursor.getString(35);
            }
            final String _tmpLandlinePhone;
            if (_cursor.isNull(36)) {
              _tmpLandlinePhone = null;
            } else {
              _tmpLandlinePhone = _cursor.getString(36);
            }
            final String _tmpLandlinenationalPrefix;
            if (_cursor.isNull(37)) {
              _tmpLandlinenationalPrefix = null;
            } else {
              _tmpLandlinenationalPrefix = _cursor.getString(37);
            }
            // contactID again comes from the `id` column at position 38, so the entity returned
            // can be passed unchanged to updateUser.
            final String _tmpContactID;
            if (_cursor.isNull(38)) {
              _tmpContactID = null;
            } else {
              _tmpContactID = _cursor.getString(38);
            }
            // A NULL completion column stays null here, not 0.0.
            final Double _tmpProfileCompletion;
            if (_cursor.isNull(39)) {
              _tmpProfileCompletion = null;
            } else {
              _tmpProfileCompletion = _cursor.getDouble(39);
            }
            final Boolean _tmpMarketingPrivacy;
            final Integer _tmp_11;
            if (_cursor.isNull(40)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(40);
            }
            if (_tmp_11 == null) {
              _tmpMarketingPrivacy = null;
            } else {
              _tmpMarketingPrivacy = _tmp_11 != 0;
            }
            final Boolean _tmpProfilePrivacy;
            final Integer _tmp_12;
            if (_cursor.isNull(41)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(41);
            }
            if (_tmp_12 == null) {
              _tmpProfilePrivacy = null;
            } else {
              _tmpProfilePrivacy = _tmp_12 != 0;
            }
            final List<String> _tmpUnavailableAppSections;
            final String _tmp_13;
            if (_cursor.isNull(42)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(42);
            }
            // List columns are decoded through the same converter instance the writes use, so what
            // is written and what is read back agree.
            _tmpUnavailableAppSections = __typeConverters.fromJsonStringToListString(_tmp_13);
            final List<String> _tmpUserType;
            final String _tmp_14;
            if (_cursor.isNull(43)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(43);
            }
            _tmpUserType = __typeConverters.fromJsonStringToListString(_tmp_14);
            final List<String> _tmpUnavailableContactUsSections;
            final String _tmp_15;
            if (_cursor.isNull(44)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(44);
            }
            _tmpUnavailableContactUsSections = __typeConverters.fromJsonStringToListString(_tmp_15);
            final String _tmpMbbUserId;
            if (_cursor.isNull(45)) {
              _tmpMbbUserId = null;
            } else {
              _tmpMbbUserId = _cursor.getString(45);
            }
            final Boolean _tmpPhotoPolicyAccepted;
            final Integer _tmp_16;
            if (_cursor.isNull(46)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(46);
            }
            if (_tmp_16 == null) {
              _tmpPhotoPolicyAccepted = null;
            } else {
              _tmpPhotoPolicyAccepted = _tmp_16 != 0;
            }
            final String _tmpAppUserId;
            if (_cursor.isNull(47)) {
              _tmpAppUserId = null;
            } else {
              _tmpAppUserId = _cursor.getString(47);
            }
            final String _tmpPortalUserId;
            if (_cursor.isNull(48)) {
              _tmpPortalUserId = null;
            } else {
              _tmpPortalUserId = _cursor.getString(48);
            }
            final String _tmpUserLengthSystem;
            if (_cursor.isNull(49)) {
              _tmpUserLengthSystem = null;
            } else {
              _tmpUserLengthSystem = _cursor.getString(49);
            }
            final String _tmpTemperatureSystemOfMeasurement;
            if (_cursor.isNull(50)) {
              _tmpTemperatureSystemOfMeasurement = null;
            } else {
              _tmpTemperatureSystemOfMeasurement = _cursor.getString(50);
            }
            final Boolean _tmpIsTestUser;
            final Integer _tmp_17;
            if (_cursor.isNull(51)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(51);
            }
            if (_tmp_17 == null) {
              _tmpIsTestUser = null;
            } else {
              _tmpIsTestUser = _tmp_17 != 0;
            }
            final String _tmpCustomerType;
            if (_cursor.isNull(52)) {
              _tmpCustomerType = null;
            } else {
              _tmpCustomerType = _cursor.getString(52);
            }
            final Boolean _tmpAvailableAppCaring;
            final Integer _tmp_18;
            if (_cursor.isNull(53)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(53);
            }
            if (_tmp_18 == null) {
              _tmpAvailableAppCaring = null;
            } else {
              _tmpAvailableAppCaring = _tmp_18 != 0;
            }
            final UserAddressEntity _tmpAddress;
            // Same all-NULL test as the Flow read: any non-NULL address column produces an address
            // object.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6))) {
              final String _tmpStreet;
              if (_cursor.isNull(0)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(0);
              }
              final String _tmpState;
              if (_cursor.isNull(1)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(1);
              }
              final String _tmpCountry;
              if (_cursor.isNull(2)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(2);
              }
              final String _tmpCity;
              if (_cursor.isNull(3)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(3);
              }
              final String _tmpPostalCode;
              if (_cursor.isNull(4)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(4);
              }
              final String _tmpPhone;
              if (_cursor.isNull(5)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(5);
              }
              final String _tmpNationalPrefix;
              if (_cursor.isNull(6)) {
                _tmpNationalPrefix = null;
              } else {
                _tmpNationalPrefix = _cursor.getString(6);
              }
              _tmpAddress = new UserAddressEntity(_tmpStreet,_tmpState,_tmpCountry,_tmpCity,_tmpPostalCode,_tmpPhone,_tmpNationalPrefix);
            } else {
              _tmpAddress = null;
            }
            // Same argument order as the Flow read, with the address in tenth place after
            // profilePhotoUrl.
            _result = new UserEntity(_tmpMarketplaceToken,_tmpBirthDate,_tmpBirthCity,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpTitle,_tmpUsername,_tmpProfilePhotoUrl,_tmpAddress,_tmpOccupationIndustry,_tmpProfession,_tmpMobilePhone,_tmpMobileNationalPrefix,_tmpCountryLanguage,_tmpLanguage,_tmpAppRegistrationNotification,_tmpEventNotification,_tmpNewsNotification,_tmpProductNotification,_tmpSurveyNotification,_tmpConnectivityNotification,_tmpOdaNotification,_tmpTimelineNotification,_tmpMarketplaceNotification,_tmpCaringNotification,_tmpMediaGalleryNotification,_tmpHobbies,_tmpSports,_tmpEntertainment,_tmpLandlinePhone,_tmpLandlinenationalPrefix,_tmpContactID,_tmpProfileCompletion,_tmpMarketingPrivacy,_tmpProfilePrivacy,_tmpUnavailableAppSections,_tmpUserType,_tmpUnavailableContactUsSections,_tmpMbbUserId,_tmpPhotoPolicyAccepted,_tmpAppUserId,_tmpPortalUserId,_tmpUserLengthSystem,_tmpTemperatureSystemOfMeasurement,_tmpIsTestUser,_tmpCustomerType,_tmpAvailableAppCaring);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, on success and on exception
          // alike.
          _cursor.close();
          // Unlike the Flow read, this query runs once, so its query object goes back to the pool
          // as soon as the row is read.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Room calls this to learn which converter instances it must supply to this DAO. The list is
  // empty because this class builds its own TypeConverters in __typeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
