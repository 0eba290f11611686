/*
 * Holds fixed slash-separated strings grouped by feature, under two small contracts, Screen and
 * Event, that each expose one read-only value. Each feature interface below acts only as a
 * namespace: it nests a Screen enum, usually an Event enum, and a companion ROOT constant, and
 * each enum entry passes its literal string to the overriding value property. Code that accepts
 * AnalyticsValues.Screen or AnalyticsValues.Event can therefore take an entry from any feature, or
 * one of Shop's two data classes, and read value without knowing its origin. Nothing here holds
 * mutable state or needs calls in any order.
 */
package com.dorrabex.qualaza.core.data.analytics

/**
 * Outer namespace only; it declares no abstract members, so nothing has to implement it, and every
 * feature group inside is reached as AnalyticsValues followed by the feature name.
 */
interface AnalyticsValues {

  /**
   * Contract for screen strings. Every nested Screen enum in this file implements it, and so does
   * Shop.DynamicScreen, so any of them can be passed where a Screen is expected.
   */
  interface Screen {
    /**
     * Declared as a read-only val with no backing requirement, so implementers may store it from a
     * constructor parameter, as the enums do, or compute it in a getter, as Shop.DynamicScreen
     * does.
     */
    val value: String
  }

  /**
   * Kept as a separate type from Screen so a function can demand one kind: an Event entry cannot
   * be passed where a Screen is required, even when both carry the same string, as several pairs
   * below do.
   */
  interface Event {
    /**
     * Implemented by the Event enums through their constructor parameter and by Shop.DynamicEvent
     * through a getter that joins root and action on each read.
     */
    val value: String
  }

  /**
   * Namespace only: it declares no members of its own, so callers write Login.Event.SignInClick or
   * Login.Screen.Welcome to reach an entry.
   */
  interface Login {
    /**
     * The supertype is written as AnalyticsValues.Event because, inside Login, the bare name Event
     * resolves to this enum itself, which cannot be its own supertype; every nested enum in the
     * file is qualified the same way. The override val parameter both stores the string and
     * satisfies the contract, so each entry's value is fixed when the enum is initialised.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      /**
       * Its prefix is welcome_screen rather than login, the same text as Screen.Welcome's value,
       * so a filter on the login/ prefix alone does not include this entry.
       */
      LoginClick("welcome_screen/login"),
      SignInClick("login/sign_in"),
      ForgotUsernameOrPasswordClick("login/forgot_username_or_password"),
      BackArrowClick("login/back_arrow"),
      /**
       * The lone semicolon closes the entry list; a new entry goes above it with a trailing comma,
       * and any member added to the enum would go below it.
       */
      ;
    }

    /**
     * Entry names are Kotlin identifiers and are independent of value: renaming an entry changes
     * its name and what Enum.valueOf accepts, while value stays exactly as written.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      /**
       * The only value in this file with no slash, so splitting it on a slash yields the single
       * segment welcome_screen, where every other value yields at least two.
       */
      Welcome("welcome_screen"),
      InsertCredentials("login/insert_credentials"),
      LoginFailedError("login/login_failed"),
      TooManyFailedAttemptsError("login/too_many_failer_attempts"),
      ;
    }

    /**
     * An interface cannot hold state, but it can have a companion object, which is where each
     * feature group keeps its ROOT constant.
     */
    companion object {
      /**
       * Private, so it is visible only inside Login. The entries above are plain string literals
       * rather than expressions built from this constant, so changing it leaves every value
       * unchanged; the same holds for every ROOT in the file.
       */
      private const val ROOT = "login"
    }
  }

  /**
   * Namespace grouping the registration strings; like Login it has no members to implement.
   */
  interface Registration {
    /**
     * Most entries start with registration/, but CreateYourAccountClick starts with
     * welcome_screen/, as Login.Event.LoginClick does, so both welcome-screen strings sit under
     * one prefix across two namespaces.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CreateYourAccountClick("welcome_screen/create_your_account"),
      TermsAndConditionsClick("registration/terms_and_conditions"),
      PrivacyPolicyClick("registration/privacy_policy"),
      RequestInvitationClick("registration/request_invitation_webview"),
      WhereToFindInvitationCodeClick("registration/where_to_find_invitation_code"),
      /**
       * Has three segments: it is the full value of WhereToFindInvitationCodeClick with
       * customer_help appended, so a prefix match on that shorter string covers both entries.
       */
      CustomerCareClick("registration/where_to_find_invitation_code/customer_help"),
      QrScanOKContinueClick("registration/qr_scan_ok_continue"),
      InvitationIsTheKeyContinueClick("registration/invitation_is_the_key_continue"),
      RequestNewCodeClick("registration/code_expired_request_new"),
      RequestOneClick("registration/request_one"),
      InvitationNotValidErrorPrimaryButtonClick("registration/not_valid_request_new_code"),
      ForgotPasswordClick("registration/not_valid_forgot_password"),
      ConfirmYourDataBackClick("registration/confirm_your_data_back"),
      ConfirmYourDataContinueClick("registration/confirm_your_data_continue"),
      VerifyYourNumberContinueClick("registration/verify_your_number_continue"),
      DidNotReceiveCodeClick("registration/did_not_receive_code"),
      VerificationCodeNextClick("registration/verification_code_next"),
      VerifyNumberKOContactSupportClick("registration/verify_number_ko_contact_support"),
      VerifyNumberOKContinueClick("registration/verify_number_ok_continue"),
      CreateYourAccountContinueClick("registration/create_your_account_continue"),
      CreateYourAccountBackClick("registration/create_your_account_back"),
      WeValuePrivacyBackClick("registration/we_value_privacy_back"),
      MarketingLinkClick("registration/marketing_link"),
      MyExperienceLinkClick("registration/my_experience_link"),
      SurveysLinkClick("registration/surveys_link"),

      /**
       * Separated by a blank line and without the Click suffix of its neighbours, but it is an
       * ordinary constant of the same enum type and is passed like any other entry.
       */
      RegistrationComplete("registration/registration_complete"),
      ;
    }

    /**
     * Every value here starts with registration/. Several pair with an event by adding a suffix,
     * for example ConfirmYourData is registration/confirm_your_data and
     * Event.ConfirmYourDataContinueClick is registration/confirm_your_data_continue.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      InvitationIsTheKey("registration/invitation_is_the_key"),
      WhereToFindInvitationCode("registration/where_invitation_code"),
      CustomerCare("registration/customer_care"),
      ScanQR("registration/scan_qr"),
      /**
       * Values are case-sensitive strings, so scan_qr_KO and scan_qr_ko would be different
       * identifiers; the upper-case endings here and on ScanQrOK, VerifyNumberKO and
       * VerifyNumberOK must be kept exactly.
       */
      ScanQrKO("registration/scan_qr_KO"),
      ScanQrOK("registration/scan_qr_OK"),
      InvitationExpired("registration/invitation_expired"),
      EmailNotFound("registration/email_not_found"),
      InvitationNotValid("registration/invitation_not_valid"),
      ConfirmYourData("registration/confirm_your_data"),
      VerifyNumberKO("registration/verify_number_KO"),
      VerifyNumberOK("registration/verify_number_OK"),
      CreateYourAccount("registration/create_your_account"),
      WeValueYourPrivacy("registration/we_value_your_privacy"),
      SplashScreen("registration/splash_screen"),
      ;
    }

    companion object {
      /**
       * Private like Login.ROOT; it matches the prefix of every Screen value here, though not of
       * CreateYourAccountClick's value.
       */
      private const val ROOT = "registration"
    }
  }

  /**
   * Namespace whose 35 entries, 20 events and 15 screens, all start with recover_credentials/.
   */
  interface RecoverCredentials {
    /**
     * Several events are a screen's value plus _continue: Screen.ResetPasswordMail is
     * recover_credentials/reset_password_mail and ResetPasswordMailContinue is
     * recover_credentials/reset_password_mail_continue; ReceiveUsernamePhone and
     * ReceiveUsernamePhoneContinue follow the same pattern.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      /**
       * The named-argument form value = binds the constructor parameter explicitly and produces
       * the same entry as passing the string positionally, as the other enums do.
       */
      Username(value = "recover_credentials/username"),
      Password(value = "recover_credentials/password"),
      RecoverPasswordGoBack(value = "recover_credentials/recover_password_back"),
      RecoverUsernameGoBack(value = "recover_credentials/recover_username_back"),
      RecoverPasswordMailContinue(value = "recover_credentials/recover_password_mail_continue"),
      RecoverPasswordPhoneContinue(value = "recover_credentials/recover_password_phone_continue"),
      RecoverUsernameMailContinue(value = "recover_credentials/recover_username_mail_continue"),
      RecoverUsernamePhoneContinue(value = "recover_credentials/recover_username_phone_continue"),
      ResetPasswordMailContinue(value = "recover_credentials/reset_password_mail_continue"),
      ResetPasswordPhoneContinue(value = "recover_credentials/reset_password_phone_continue"),
      ReceiveUsernameMailContinue(value = "recover_credentials/receive_username_mail_continue"),
      ReceiveUsernamePhoneContinue(value = "recover_credentials/receive_username_phone_continue"),
      InsertVerificationCodeNext(value = "recover_credentials/insert_verification_code_next"),
      VerificationCodeNotReceived(value = "recover_credentials/verification_code_not_received"),
      CouldNotVerifyEmailContactSupport(value = "recover_credentials/could_not_verify_email_contact_support"),
      EmailSuccessfullyVerifiedContinue(value = "recover_credentials/email_successfully_verified_continue"),
      CouldNotVerifyPhoneContactSupport(value = "recover_credentials/could_not_verify_phone_contact_support"),
      PhoneSuccessfullyVerifiedContinue(value = "recover_credentials/phone_successfully_verified_continue"),
      SetNewPasswordNext(value = "recover_credentials/set_new_password_next"),
      PasswordSuccessfullyChangedLoginNow(value = "recover_credentials/password_successfully_changed_login_now"),
      ;
    }

    /**
     * Mail and phone variants are separate entries with separate strings, so code choosing a
     * channel has to pick the matching screen and event, for example ReceiveUsernamePhone with
     * Event.ReceiveUsernamePhoneContinue.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      SelectUsernameOrPassword(value = "recover_credentials/select_username_or_password"),
      RecoverPassword(value = "recover_credentials/recover_password"),
      RecoverUsername(value = "recover_credentials/recover_username"),
      ResetPasswordMail(value = "recover_credentials/reset_password_mail"),
      ResetPasswordPhone(value = "recover_credentials/reset_password_phone"),
      ReceiveUsernameMail(value = "recover_credentials/receive_username_mail"),
      ReceiveUsernamePhone(value = "recover_credentials/receive_username_phone"),
      UsernameSent(value = "recover_credentials/username_sent"),
      InsertVerificationCode(value = "recover_credentials/insert_verification_code"),
      CouldNotVerifyEmail(value = "recover_credentials/could_not_verify_email"),
      EmailSuccessfullyVerified(value = "recover_credentials/email_successfully_verified"),
      CouldNotVerifyPhone(value = "recover_credentials/could_not_verify_phone"),
      PhoneSuccessfullyVerified(value = "recover_credentials/phone_successfully_verified"),
      SetNewPassword(value = "recover_credentials/set_new_password"),
      PasswordSuccessfullyChanged(value = "recover_credentials/password_successfully_changed"),
      ;
    }

    companion object {
      private const val ROOT = "recover_credentials"
    }
  }

  /**
   * Every value in both enums begins with get_on_track/, the same text as its private ROOT.
   */
  interface GetOnTrack {
    /**
     * Entry names such as BackCta and TutorialCta recur in other namespaces, for example
     * Telemetry.Event.BackCta is telemetry/back_cta and Memories.Event.TutorialCta is
     * memories/tutorial_cta, so an unqualified name is ambiguous if more than one of these enums
     * is imported.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      BackCta("get_on_track/back_cta"),
      TutorialCta("get_on_track/tutorial_cta"),
      ListCta("get_on_track/list_cta"),
      MapCta("get_on_track/map_cta"),
      SearchCta("get_on_track/search_cta"),
      FiltersCta("get_on_track/filters_cta"),
      EpCircuit("get_on_track/ep_circuit"),
      ShareIcon("get_on_track/share_icon"),
      TipsSquadraCorse("get_on_track/tips_squadra_corse"),
      CircuitAdvices("get_on_track/circuit_advices"),
      VehicleSetup("get_on_track/vehicle_setup"),
      PlanEventTrack("get_on_track/plan_event_track"),
      CreateTrackEvent("get_on_track/create_track_event"),
      ConfirmationOk("get_on_track/confirmation_ok"),
      ;
    }

    /**
     * ListPage and MapPage share the list and map stems with Event.ListCta and MapCta, but the
     * screen strings end in _page and the event strings in _cta, so they never compare equal.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ListPage("get_on_track/list_page"),
      MapPage("get_on_track/map_page"),
      CircuitInfo("get_on_track/circuit_info"),
      BookingDetails("get_on_track/booking_details"),
      PopupConfirm("get_on_track/popup_confirm"),
      ;
    }

    companion object {
      /**
       * Private; code outside GetOnTrack cannot read GetOnTrack.ROOT.
       */
      private const val ROOT = "get_on_track"
    }
  }

  /**
   * All 25 values, 20 events and 5 screens, start with board_diaries/.
   */
  interface BoardDiaries {
    /**
     * The four share entries end in share_instagram, share_facebook, share_whatsapp and
     * share_other; MediaGallery uses the same endings, but each value carries its own namespace
     * prefix, so board_diaries/share_instagram never equals media_gallery/share_instagram.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SettingsIcon("board_diaries/settings_icon"),
      TutorialIcon("board_diaries/tutorial_icon"),
      ListCta("board_diaries/list_cta"),
      MapCta("board_diaries/map_cta"),
      NewBdCta("board_diaries/new_bd_cta"),
      EpDetail("board_diaries/ep_detail"),
      FiltersContinue("board_diaries/filters_continue"),
      TutorialOk("board_diaries/tutorial_ok"),
      DetailEdit("board_diaries/detail_edit"),
      DetailShareIcon("board_diaries/detail_share_icon"),
      DetailShareCta("board_diaries/detail_share_cta"),
      DetailAnalyzeCta("board_diaries/detail_analyze_cta"),
      DetailAddSegments("board_diaries/detail_add_segments"),
      DetailDeleteCta("board_diaries/detail_delete_cta"),
      DetailSaveCta("board_diaries/detail_save_cta"),
      ShareInstagram("board_diaries/share_instagram"),
      ShareFacebook("board_diaries/share_facebook"),
      ShareWhatsapp("board_diaries/share_whatsapp"),
      ShareOther("board_diaries/share_other"),
      CreateNewBd("board_diaries/create_new_bd"),
      ;
    }

    /**
     * The Detail events above and DetailPage share the stem board_diaries/detail_, for example
     * detail_edit and detail_page, so a prefix match on that stem returns strings of both kinds.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("board_diaries/main_page"),
      FilterPage("board_diaries/filter_page"),
      TutorialPage("board_diaries/tutorial_page"),
      DetailPage("board_diaries/detail_page"),
      SharePage("board_diaries/share_page"),
      ;
    }

    companion object {
      private const val ROOT = "board_diaries"
    }
  }

  /**
   * Unlike most feature groups here, its ROOT is public.
   */
  interface Telemetry {
    /**
     * The settings strings split into entries that start with settings_ (SettingsIcon,
     * SettingsEditCamera, SettingsEditDriverConfirm) and entries that end with _settings
     * (CameraSettings, DriversSettings), so no single prefix match under telemetry/ returns them
     * all.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      BackCta("telemetry/back_cta"),
      SettingsIcon("telemetry/settings_icon"),
      TutorialIcon("telemetry/tutorial_icon"),
      CircuitFilter("telemetry/circuit_filter"),
      FilterIcon("telemetry/filter_icon"),
      EpTelemetry("telemetry/ep_telemetry"),
      TutorialOk("telemetry/tutorial_ok"),
      FiltersContinue("telemetry/filters_continue"),
      AnalyzeAndCompare("telemetry/analyze_and_compare"),
      CameraSettings("telemetry/camera_settings"),
      DriversSettings("telemetry/drivers_settings"),
      SettingsEditCamera("telemetry/settings_edit_camera"),
      SettingsEditDriverConfirm("telemetry/settings_edit_driver_confirm"),
      ;
    }

    /**
     * Five values end in _page; Settings, EditCamera and EditDriver do not, so filtering by that
     * suffix misses those three.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("telemetry/main_page"),
      TutorialPage("telemetry/tutorial_page"),
      FiltersPage("telemetry/filters_page"),
      RacetrackPage("telemetry/racetrack_page"),
      DetailPage("telemetry/detail_page"),
      Settings("telemetry/settings"),
      EditCamera("telemetry/edit_camera"),
      EditDriver("telemetry/edit_driver"),
      ;
    }

    companion object {
      /**
       * Public, so code outside the interface can read Telemetry.ROOT; its text telemetry is the
       * first segment of every value in both enums, and const makes it a compile-time constant
       * inlined at each use.
       */
      const val ROOT = "telemetry"
    }
  }

  interface Dashcam {
    /**
     * ShareClip, ShareInstagram, ShareFacebook and ShareOther start with dashcam/share_, while
     * WhatsApp is dashcam/whatsapp, so a prefix match on dashcam/share_ returns four of the five
     * sharing entries.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SettingsIcon("dashcam/settings_icon"),
      TutorialIcon("dashcam/tutorial_icon"),
      FilterDate("dashcam/filterdate"),
      EpDashcam("dashcam/ep_dashcam"),
      TutorialOk("dashcam/tutorial_ok"),
      DetailPlay("dashcam/detail_play"),
      DetailSettingsDots("dashcam/detail_settings_dots"),
      DownloadClip("dashcam/download_clip"),
      ShareClip("dashcam/share_clip"),
      ShareInstagram("dashcam/share_instagram"),
      ShareFacebook("dashcam/share_facebook"),
      WhatsApp("dashcam/whatsapp"),
      ShareOther("dashcam/share_other"),
      PopupConfirmDelete("dashcam/popup_confirm_delete"),
      SettingsChangeLayout("dashcam/settings_change_layout"),
      SettingsManageVideo("dashcam/settings_manage_video"),
      DeleteDashcam("dashcam/delete_dashcam"),
      DownloadVideo("dashcam/download_video"),
      EditVideo("dashcam/edit_video"),
      EditLayout("dashcam/edit_layout"),
      EditWidget("dashcam/edit_widget"),
      EditOrientation("dashcam/edit_orientation"),
      SaveEditedVideo("dashcam/save_edited_video"),
      ;
    }

    /**
     * Every value here ends in _page or _popup and no Event value does, which tells the two kinds
     * apart when both are filtered by the dashcam/ prefix.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("dashcam/main_page"),
      TutorialPage("dashcam/tutorial_page"),
      VideoPage("dashcam/video_page"),
      SharePage("dashcam/share_page"),
      DeletePopup("dashcam/delete_popup"),
      SettingsPage("dashcam/settings_page"),
      ;
    }

    companion object {
      /**
       * Private; its text is the first segment of every Dashcam value.
       */
      private const val ROOT = "dashcam"
    }
  }

  interface Manuals {
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SettingsIcon("manuals/settings_icon"),
      /**
       * A Kotlin identifier cannot start with a digit, so the entry name spells the number out
       * while the value keeps 360; ThreeSixtyView in Screen follows the same rule with
       * manuals/360_view.
       */
      ThreeSixtyEp("manuals/360_ep"),
      FiltersIcon("manuals/filters_icon"),
      SearchBar("manuals/serach_bar"),
      CustomerCareIcon("manuals/customer_care_icon"),
      FiltersContinue("manuals/filters_continue"),
      FiltersCancel("manuals/filters_cancel"),
      FiltersNoResultsContactSupport("manuals/filters_no_results_contact_support"),
      ;
    }

    /**
     * The entry Manuals shares its name with the enclosing interface, so from outside it reads
     * Manuals.Screen.Manuals; its value is manuals/main_page, the string other groups name
     * MainPage.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Manuals("manuals/main_page"),
      FilterPage("manuals/filter_page"),
      ContentPage("manuals/content_page"),
      ThreeSixtyView("manuals/360_view"),
      ;
    }

    companion object {
      private const val ROOT = "manuals"
    }
  }

  interface Memories {
    /**
     * Recording entries such as StopRecording, PauseRecording, RecordingStartedOk and
     * RecordingCompleteOk are independent constants; nothing here ties one to another or imposes
     * an order on their use.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      MainPageBack("memories/main_page_back"),
      TutorialCta("memories/tutorial_cta"),
      FilterCta("memories/filter_cta"),
      FilterCircuit("memories/filter_circuit"),
      EpMemory("memories/ep_memory"),
      NewMemoryCta("memories/new_memory_cta"),
      TutorialOk("memories/tutorial_ok"),
      FiltersContinue("memories/filters_continue"),
      CancelFilters("memories/cancel_filters"),
      ContactCustomerCare("memories/contact_customer_care"),
      StopRecording("memories/stop_recording"),
      PauseRecording("memories/pause_recording"),
      RecordingStartedOk("memories/recording_started_ok"),
      RecordingCompleteOk("memories/recording_complete_ok"),
      BackCta("memories/back_cta"),
      ShareIcon("memories/share_icon"),
      EditIcon("memories/edit_icon"),
      DeleteButton("memories/delete_button"),
      SaveButton("memories/save_button"),
      ConfirmDeleteMemory("memories/confirm_delete_memory"),
      ViewSavedMemory("memories/view_saved_memory"),
      ;
    }

    /**
     * Memories carries memories/main_page and is named after the interface, as in Manuals; the
     * Popup entries share no string with any Event entry, for example PopupDeleteMemory is
     * memories/popup_delete_memory while the event is ConfirmDeleteMemory.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Memories("memories/main_page"),
      TutorialPage("memories/tutorial_page"),
      FiltersPage("memories/filters_page"),
      NewMemory("memories/new_memory"),
      PopupStartMemory("memories/popup_start_memory"),
      PopupRecordingComplete("memories/popup_recording_complete"),
      DetailView("memories/detail_view"),
      PopupDeleteMemory("memories/popup_delete_memory"),
      PopupSaveMemory("memories/popup_save_memory"),
      ;
    }

    companion object {
      /**
       * Public like Telemetry.ROOT; memories is the first segment of all 30 entries, 21 events and
       * 9 screens.
       */
      const val ROOT = "memories"
    }
  }

  interface RTS {
    /**
     * ResetDataShort and ResetDataLong differ only in their last word, matching the short_term and
     * long_term endings of Screen.ShortTerm and LongTerm.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SelectDateCta("rts/select_date_cta"),
      TravelDistance("rts/travel_distance"),
      TravelTime("rts/travel_time"),
      AverageSpeed("rts/average_speed"),
      ResetDataShort("rts/reset_data_short"),
      SelectDateContinue("rts/select_date_continue"),
      PopupDeleteDataOk("rts/popup_delete_data_ok"),
      ResetDataLong("rts/reset_data_long"),
      ;
    }

    /**
     * Four screens, each under rts/.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ShortTerm("rts/short_term"),
      SelectDate("rts/select_date"),
      PopupResetData("rts/popup_reset_data"),
      LongTerm("rts/long_term"),
      ;
    }

    companion object {
      private const val ROOT = "rts"
    }
  }

  interface YourConfiguration {
    /**
     * CopyVin also exists in Homepage and VehicleInformation, as homepage/copy_vin and
     * vehicle_information/copy_vin, so the three entries share a name but hold three different
     * strings.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CopyVin("your_configuration/copy_vin"),
      AccessoriesCatalogue("your_configuration/accessories_catalogue"),
      DownloadBrochure("your_configuration/download_brochure"),
      PlayVideo("your_configuration/play_video"),
      DownloadVideo("your_configuration/download_video"),
      ;
    }

    /**
     * A one-entry enum still implements Screen, so YourConfiguration.Screen.YourConfiguration can
     * be passed wherever any Screen is accepted; values() returns an array of one element.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      YourConfiguration("your_configuration/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "your_configuration"
    }
  }

  interface Garage {
    /**
     * Five events carry exactly the same string as a Screen entry: MyLamboClick, OnOrderClick,
     * SavedClick and PreviousClick match MyLambo, OnOrder, Saved and Previous, and RemoveCarClick
     * matches RemoveCar. The types still differ, so the value alone cannot tell an event from a
     * screen.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      MyLamboClick("garage/my_lambo"),
      OnOrderClick("garage/on_order"),
      SavedClick("garage/saved"),
      PreviousClick("garage/previous"),
      ConnectVehicleClick("garage/connect_vehicle"),
      /**
       * Its value ends in _qa, so it does not equal Screen.SendToDealer's garage/send_to_dealer
       * despite the shared name stem.
       */
      SendToDealerClick("garage/send_to_dealer_qa"),
      SendToDealerSendRequestClick("garage/send_to_dealer_send_request"),
      SettingsClick("garage/settings_icon"),
      RemoveCarClick("garage/remove_car"),
      RemoveYourLamboClick("garage/remove_your_lambo"),
      RemoveYourLamboConfirmClick("garage/popup_remove_your_lambo_proceed"),
      ValueYourLamboClick("garage/value_your_lambo"),
      WhoSoldLamboToClick("garage/who_car_sold_to_continue"),
      RemoveLamboSendRequestClick("garage/remove_lambo_send_request"),
      RemoveLamboBackClick("garage/remove_lambo_back"),
      RemoveLamboOkDoneClick("garage/remove_lambo_ok_done"),
      ;
    }

    /**
     * Eleven screens; ViewRequest here is garage/view_request, while Request.Screen.ViewRequest is
     * request/view_request, so both can be used together only with qualified names.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MyLambo("garage/my_lambo"),
      OnOrder("garage/on_order"),
      Saved("garage/saved"),
      Previous("garage/previous"),
      ViewRequest("garage/view_request"),
      SendToDealer("garage/send_to_dealer"),
      RemoveCar("garage/remove_car"),
      RemoveCarConfirmationPopUp("garage/remove_car_popup"),
      WhoSoldLamboTo("garage/who_sold_lambo_to"),
      RemoveCarRequest("garage/remove_car_request"),
      RemoveCarRequestSuccess("garage/remove_car_request_sent"),
      ;
    }

    companion object {
      private const val ROOT = "garage"
    }
  }

  interface Pairing {
    /**
     * Most entries end in Click, but StartPairing and DealerPairing do not; the suffix exists only
     * in the Kotlin name and never appears in value.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      ConnectVehicleClick("pairing/connect_vehicle"),
      WillDoMyselfClick("pairing/i_will_do_it_myself"),
      WantTheDealerToDoClick("pairing/i_want_the_dealer_to"),
      ContactCustomerCareClick("pairing/contact_customer_care"),
      ScanQrCodeClick("pairing/scan_qr"),
      QrCodeTryAgainClick("pairing/try_again"),
      QrCodeContactSupportClick("pairing/contact_support"),
      QrCodeSuccessContinueClick("pairing/qr_success_continue"),
      ExploreNewDashboardClick("pairing/explore_new_dashboard"),
      DealerPairingSendRequestClick("pairing/dealer_pairing_send_request"),
      DealerPairingConfirmationClick("pairing/dealer_pairing_confirmed"),
      DealerPairingDeleteClick("pairing/dealer_pairing_delete_confirm"),
      /**
       * ProductInformation.Event.StartPairing has the same name with the string
       * product_information/start_pairing, so an unqualified StartPairing is ambiguous when both
       * enums are imported.
       */
      StartPairing("pairing/start_pairing"),
      DealerPairing("pairing/dealer_pairing"),
      ;
    }

    /**
     * Nine screens; Pairing carries pairing/main_page and reuses the interface name, as Manuals
     * and Memories do for their main pages.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Pairing("pairing/main_page"),
      ConnectWithYourCar("pairing/connect_with_your_car"),
      ScanQrCode("pairing/scan_qr_code"),
      GenericError("pairing/generic_error"),
      QrScannedSuccessfully("pairing/qr_scanned_successfully"),
      PairingSuccess("pairing/pairing_success"),
      DealerPairingPage("pairing/dealer_pairing_page"),
      DealerPairingSent("pairing/dealer_pairing_sent"),
      DealerPairingDelete("pairing/delaer_pairing_delete"),
      ;
    }

    companion object {
      private const val ROOT = "pairing"
    }
  }

  interface ProductInformation {
    /**
     * Three events; YourConfiguration here is product_information/your_configuration, a different
     * string from any entry in the YourConfiguration group.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      StartPairing("product_information/start_pairing"),
      DiscoverAccessories("product_information/discover_accessories"),
      YourConfiguration("product_information/your_configuration"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ProductInformation("product_information/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "product_information"
    }
  }

  interface Prospect {
    /**
     * Ten events; SendToDealer shares its entry name with Accessories.Event.SendToDealer, but the
     * values differ by prefix: prospect/send_to_dealer against accessories/send_to_dealer.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      AddYourLambo("prospect/add_your_lambo"),
      DemoExperience("prospect/demo_experience"),
      CreateNewCar("prospect/create_new_car"),
      FindYourDealer("prospect/find_your_dealer"),
      OpenEvent("prospect/open_event"),
      SendToDealer("prospect/send_to_dealer"),
      ConfigureNow("prospect/configure_now"),
      AddConfiguration("prospect/add_configuration"),
      ImportConfiguration("prospect/import_configuration"),
      StartNewConfiguration("prospect/start_new_configuration"),
      ;
    }

    /**
     * Homepage here is prospect/homepage, a different string from Homepage.Screen.Home, which is
     * homepage/main_view.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Homepage("prospect/homepage"),
      ;
    }

    companion object {
      private const val ROOT = "prospect"
    }
  }

  interface Homepage {
    /**
     * With 33 entries this is the largest Event enum in the file; every value starts with
     * homepage/.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CopyVin("homepage/copy_vin"),
      RechargeWidget("homepage/recharge_widget"),
      NotificationIcon("homepage/notification_icon"),
      /**
       * The upper-case QA is part of the value, so homepage/lock_QA must be matched with that
       * exact case, as must the other _QA entries and QAForgotSPIN.
       */
      LockQA("homepage/lock_QA"),
      UnlockQA("homepage/unlock_QA"),
      /**
       * HonkAndFlashQA holds its own literal and is not built from HonkQA and FlashQA below; the
       * three are separate constants with separate strings.
       */
      HonkAndFlashQA("homepage/honk_and_flash_QA"),
      RemoteHeatingQA("homepage/remote_heating_QA"),
      ControlsEp("homepage/controls_ep"),
      CarFinderMap("homepage/car_finder_map"),
      InspectSeeDetails("homepage/inspect_see_details"),
      EditLicensePlate("homepage/edit_license_plate"),
      TripExperienceExploreYourTrips("homepage/trip_experience_explore_your_trips"),
      BannerAcceptTermsAndConditions("homepage/banner_accept_terms_and_conditions"),
      AcceptTermsAndConditionsContinue("homepage/accept_terms_and_conditions_continue"),
      BannerConnectVehicle("homepage/banner_connect_vehicle"),
      BannerServicesExpiredDiscoverMore("homepage/banner_services_expired_discover_more"),
      BannerServicesExpiringDiscoverMore("homepage/banner_services_expiring_discover_more"),
      BannerPrivacyModeDeactivate("homepage/banner_privacy_mode_deactivate"),
      BannerLCVTSAlarmCallSecurity("homepage/banner_LCVTS_alarm_call_security"),
      BannerLCVTSTheftCallSecurity("homepage/banner_LCVTS_theft_call_security"),
      InspectWidget("homepage/inspect_widget"),
      HonkQA("homepage/honk_QA"),
      FlashQA("homepage/flash_QA"),
      QAForgotSPIN("homepage/QA_forgot_SPIN"),
      RemoteHeatingTemperatureConfirm("homepage/remote_heating_temperature_confirm"),
      RemoteAuxHeatingSetTimeActivate("homepage/remote_aux_heating_set_time_activate"),
      RemoteAuxHeatingSafetyAlertActivate("homepage/remote_aux_heating_safety_alert_activate"),
      RemoteAuxHeatingActivationSuccessOkay("homepage/remote_aux_heating_activation_success_okay"),
      EditLicensePlateSave("homepage/edit_license_plate_save"),
      EditLicensePlateSuccessOk("homepage/edit_license_plate_success_ok"),
      ShowPassCta("homepage/show_pass_cta"),
      /**
       * The entry names are longer than their strings: NotificationPermissionOk carries
       * homepage/notification_ok and NotificationPermissionKo carries homepage/notification_ko.
       */
      NotificationPermissionOk("homepage/notification_ok"),
      NotificationPermissionKo("homepage/notification_ko"),
      ;
    }

    /**
     * Screen.EditLicensePlate and Event.EditLicensePlate both carry homepage/edit_license_plate;
     * IDP here is homepage/idp, not the IDP group's idp/detail.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Home("homepage/main_view"),
      AcceptTermsAndConditions("homepage/accept_terms_and_conditions"),
      HonkAndFlashSelection("homepage/honk_and_flash_selection"),
      InsertSpin("homepage/insert_spin"),
      RemoteHeatingTemperature("homepage/remote_heating_temperature"),
      RemoteAuxHeatingSetTime("homepage/remote_aux_heating_set_time"),
      RemoteAuxHeatingSafetyAlert("homepage/remote_aux_heating_safety_alert"),
      RemoteAuxHeatingActivationSuccess("homepage/remote_aux_heating_activation_success"),
      EditLicensePlate("homepage/edit_license_plate"),
      EditLicensePlateSuccess("homepage/edit_license_plate_success"),
      IDP("homepage/idp"),
      ;
    }

    companion object {
      /**
       * Public; homepage is the first segment of all 44 entries, 33 events and 11 screens.
       */
      const val ROOT = "homepage"
    }
  }

  interface TripExperience {
    /**
     * Entries are named after other groups, such as Memories, GetOnTrack, BoardDiaries, Dashcam
     * and MediaGallery, but every value starts with trip_experience/, so
     * TripExperience.Event.Dashcam is trip_experience/dashcam and never equals any Dashcam value.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      TripStatistics("trip_experience/trip_statistics"),
      Memories("trip_experience/memories"),
      Telemetries("trip_experience/telemetries"),
      GetOnTrack("trip_experience/get_on_track"),
      BoardDiaries("trip_experience/board_diaries"),
      Dashcam("trip_experience/dashcam"),
      MediaGallery("trip_experience/media_gallery"),
      ;
    }

    /**
     * One screen, trip_experience/main_page.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      TripExperience("trip_experience/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "trip_experience"
    }
  }

  interface Inspect {
    /**
     * The prefix before the slash is not the same for every entry: WarningAction and
     * WarningBookAnAppointment use inspect_warnings, while the other Warning entries and the rest
     * use inspect, so a filter on inspect/ alone leaves those two out.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      VehicleStatusIcon("inspect/vehicle_status_icon"),
      CustomerSupportIcon("inspect/contact_customer_support_icon"),
      InspectVehicle("inspect/inspect_vehicle"),
      BookAnAppointment("inspect/book_an_appointment"),
      ViewCarHistory("inspect/view_card_history"),
      CarHistoryNow("inspect/card_history_now"),
      CarHistoryFuture("inspect/card_history_future"),
      ServicesAndRecall("inspect/services_and_recall"),
      ManageAlert("inspect/manage_the_alert"),
      ManageServices("inspect/manage_services"),
      ManageAlertPopupRead("inspect/manage_alert_popup_read"),
      ManageAlertPopupCancel("inspect/manage_alert_popup_cancel"),
      WarningAction("inspect_warnings/action"),
      WarningBookAnAppointment("inspect_warnings/book_an_appointment"),
      WarningCallMyDealer("inspect/call_my_dealer"),
      WarningManageTheService("inspect/manage_the_service"),
      WarningManageTheAlert("inspect/manage_the_alert"),
      ;
    }

    /**
     * ManageAlert here is inspect/manage_alerts_popup while Event.ManageAlert is
     * inspect/manage_the_alert, so a shared entry name does not mean a shared string.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Inspect("inspect/main_page"),
      VehicleStatus("inspect/vehicle_status"),
      CarHistory("inspect/car_history"),
      ServiceAndRecall("inspect/service_and_recall"),
      ManageAlert("inspect/manage_alerts_popup"),
      ;
    }

    companion object {
      private const val ROOT = "inspect"
    }
  }

  interface Controls {
    /**
     * Settings carries controls/settings, and each Settings entry after it extends that string
     * with a suffix, for example SettingsPinSettings is controls/settings_pin_settings; the
     * AvailableServices entries share the available_services_ stem with
     * Screen.AvailableServicesPage.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CustomerSupportIcon("controls/customer_support_icon"),
      Settings("controls/settings"),
      GuideAndManual("controls/guide_and_manual"),
      ControlsOverview("controls/controls_overview"),
      ChargingPreferences("controls/charging_preferences"),
      Routines("controls/routines"),
      RemoteCharging("controls/remote_charging"),
      RemoteClima("controls/remote_clima"),
      Alerts("controls/alerts"),
      ActivateVts("controls/activate_vts"),
      RemoteParking("controls/remote_parking"),
      DiscoverMarketplace("controls/discover_marketplace"),
      SettingsDisconnect("controls/settings_disconnect"),
      SettingsPinSettings("controls/settings_pin_settings"),
      SettingsAvailableServices("controls/settings_available_services"),
      SettingsLegalTerms("controls/settings_legal_terms"),
      AvailableServicesAll("controls/available_services_all"),
      AvailableServicesExpired("controls/available_services_expired"),
      AvailableServicesExpiring("controls/available_services_expiring"),
      AvailableServicesRenew("controls/available_services_renew"),
      ;
    }

    /**
     * Three screens; the main page is named Controls after the interface.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Controls("controls/main_page"),
      SettingMenu("controls/setting_menu"),
      AvailableServicesPage("controls/available_services_page"),
      ;
    }

    companion object {
      /**
       * Public; controls is the first segment of every value in both enums.
       */
      const val ROOT = "controls"
    }
  }

  interface News {
    /**
     * SearchBar, FilterCta, ApplyFilter, RemoveFilters, BookmarkIcon, ShareCta and BookNow also
     * appear in Events.Event, so the same entry name yields news/search_bar here and
     * events/search_bar there.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SearchBar("news/search_bar"),
      FilterCta("news/filter_cta"),
      ApplyFilter("news/apply_filter"),
      RemoveFilters("news/remove_filters"),
      BookmarkIcon("news/bookmark_icon"),
      ShareCta("news/share_cta"),
      BookNow("news/book_now"),
      RequestNow("news/request_now"),
      Configure("news/configure"),
      ;
    }

    /**
     * Detail is news/detail with no _page ending, unlike MainPage and FiltersPage.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("news/main_page"),
      FiltersPage("news/filters_page"),
      Detail("news/detail"),
      ;
    }

    companion object {
      /**
       * Public; news is the first segment of all twelve entries.
       */
      const val ROOT = "news"
    }
  }

  interface ManageAccount {
    /**
     * The GoTo and Actual entries hold different strings: GoToLogout is manage_account/log_out,
     * the same string as Screen.Logout, while ActualLogout is manage_account/logout_confirm.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      GoBack("manage_account/back"),
      GoToAccount("manage_account/account"),
      GoToManagePin("manage_account/manage_pin"),
      GoToYourInformation("manage_account/your_information"),
      GoToAboutYou("manage_account/about_you"),
      GoToLogout("manage_account/log_out"),
      /**
       * Has three segments, manage_account/delete/profile, unlike the two-segment strings around
       * it, so splitting it on a slash gives three parts.
       */
      GoToDeleteAccount("manage_account/delete/profile"),
      GoToShowCurrentPassword("manage_account/show_current_password"),
      GoToChangePassword("manage_account/change_password"),
      GoToInsertCurrentPasswordSave("manage_account/insert_current_password_save"),
      GoToForgotPassword("manage_account/forgot_password"),
      /**
       * ActualChangePassword is manage_account/save_new_password, while GoToChangePassword above
       * carries manage_account/change_password, the same string as Screen.ChangePassword.
       */
      ActualChangePassword("manage_account/save_new_password"),
      ActualLogout("manage_account/logout_confirm"),
      ActualDeleteAccount("manage_account/delete_account_confirm"),
      ChangePin("manage_account/change_pin"),
      ForgotPin("manage_account/forgot_pin"),
      ViewPin("manage_account/view_pin"),
      YourInformationGoBack("manage_account/your_information_back"),
      YourInformationVerifyNumber("manage_account/verify_now"),
      VerifyNumberContinue("manage_account/verify_now_continue"),
      VerifyNumberSkip("manage_account/verify_now_skip"),
      AboutYouGoBack("manage_account/about_you_back"),
      GoToHobbies("manage_account/hobbies"),
      GoToSport("manage_account/sport"),
      GoToIndustry("manage_account/industry"),
      GoToOccupation("manage_account/occupation"),
      ;
    }

    /**
     * Fourteen screens; Hobbies, Sport, Industry and Occupation end in _page and share their stems
     * with Event.GoToHobbies and its three neighbours, for example manage_account/hobbies and
     * manage_account/hobbies_page.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ManageAccount("manage_account/main_page"),
      Account("manage_account/account_page"),
      Logout("manage_account/log_out"),
      DeleteAccount("manage_account/delete_account"),
      ChangePassword("manage_account/change_password"),
      SpinSettings("manage_account/spin_settings"),
      SeeSpin("manage_account/see_pin"),
      YourInformation("manage_account/your_information_page"),
      VerifyNumber("manage_account/verify_number"),
      AboutYou("manage_account/about_you_page"),
      Hobbies("manage_account/hobbies_page"),
      Sport("manage_account/sport_page"),
      Industry("manage_account/industry_page"),
      Occupation("manage_account/occupation_page"),
      ;
    }

    companion object {
      /**
       * Public; manage_account is the first segment of all 40 entries, 26 events and 14 screens.
       */
      const val ROOT = "manage_account"
    }
  }

  interface Profile {
    /**
     * Most navigation strings end in _ep, for example GoToManageAccount is
     * profile/manage_account_ep, the three notification filters end in _filter, and
     * GoToNotifications is profile/notification_icon.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      GoToNotifications("profile/notification_icon"),
      ViewPassword("profile/view_password"),
      GoToManageAccount("profile/manage_account_ep"),
      ShareAccount("profile/share_account"),
      GoToPreferences("profile/preferences_ep"),
      GoToMediaGallery("profile/media_gallery_ep"),
      GoToClub("profile/club_ep"),
      GoToContactAndHelp("profile/contact_and_help_ep"),
      GoToAboutUnica("profile/about_unica_ep"),
      NotificationsGoBack("profile/notifications_go_back"),
      AllNotificationsFilter("profile/all_notifications_filter"),
      VehicleAndServicesNotificationsFilter("profile/vehicle_services_filter"),
      ExperiencesNotificationsFilter("profile/experiences_notifications_filter"),
      ;
    }

    /**
     * The three notification screens share entry-name stems with the three filter events above,
     * but each string is a separate literal, not derived from the event's string.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Profile("profile/main_page"),
      AllNotifications("profile/all_notifications"),
      VehicleAndServicesNotifications("profile/vehicle__services_notifications"),
      ExperiencesNotifications("profile/experience_notifications"),
      ;
    }

    companion object {
      private const val ROOT = "profile"
    }
  }

  /**
   * Holds one Event entry and two Screen entries.
   */
  interface Club {
    enum class Event(override val value: String) : AnalyticsValues.Event {
      /**
       * Its string club/club_member_benefits is not the same as Screen.ClubBenefits's
       * club/club_benefits.
       */
      GoToClubBenefits("club/club_member_benefits"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Club("club/main_page"),
      ClubBenefits("club/club_benefits"),
      ;
    }

    companion object {
      private const val ROOT = "club"
    }
  }

  interface Preferences {
    /**
     * The three Filter events share stems with screens, for example YourDataFilter is
     * preferences/your_data_filter and Screen.YourData is preferences/your_data.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      GoToDataAndPrivacy("preferences/data_and_privacy"),
      GoToAppPermissions("preferences/app_permissions"),
      GoToUnits("preferences/units"),
      YourDataFilter("preferences/your_data_filter"),
      VehicleAndServicesFilter("preferences/vehicle_services_filter"),
      ExperiencesFilter("preferences/experiences_filter"),
      UpdatePreferences("preferences/update_preferences"),
      ;
    }

    /**
     * Eight screens; Units is preferences/units_page and ChooseUnit is preferences/choose_unit,
     * and Event.GoToUnits is preferences/units, equal to neither.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Preferences("preferences/main_page"),
      YourData("preferences/your_data"),
      VehicleAndServices("preferences/vehicle_services"),
      Experiences("preferences/experiences"),
      UpdateDataAndPrivacy("preferences/update_data_privacy"),
      AppPermissions("preferences/permissions_page"),
      Units("preferences/units_page"),
      ChooseUnit("preferences/choose_unit"),
      ;
    }

    companion object {
      private const val ROOT = "preferences"
    }
  }

  interface ContactHelp {
    /**
     * Each _ep entry has a Screen whose string ends in _page with the same stem: DealershipEp
     * contact_help/dealership_ep with DealershipPage contact_help/dealership_page, and likewise
     * appointments, request and customer_care.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      DealershipEp("contact_help/dealership_ep"),
      AppointmentsEp("contact_help/appointments_ep"),
      /**
       * ShowAppointment is contact_help/show_appointment here and appointments/show_appointment in
       * Appointments.Event, so the two never compare equal.
       */
      ShowAppointment("contact_help/show_appointment"),
      RequestEp("contact_help/request_ep"),
      CustomerCareEp("contact_help/customer_care_ep"),
      CallRoadsideAssistance("contact_help/call_roadside_assistance"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("contact_help/main_page"),
      DealershipPage("contact_help/dealership_page"),
      AppointmentsPage("contact_help/appointments_page"),
      RequestPage("contact_help/request_page"),
      CustomerCarePage("contact_help/customer_care_page"),
      ;
    }

    companion object {
      private const val ROOT = "contact_help"
    }
  }

  /**
   * A group separate from ContactHelp's CustomerCarePage: its strings start with customer_care/,
   * not contact_help/.
   */
  interface CustomerCare {
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CallDealer("customer_care/call_dealer"),
      SendMail("customer_care/send_mail"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("customer_care/main_page"),
      ;
    }

    companion object {
      /**
       * Public; customer_care is the first segment of its three entries.
       */
      const val ROOT = "customer_care"
    }
  }

  interface RemoteClima {
    /**
     * DefrostWindowsToggle and EnableDisableRoutineToggle each hold one fixed string; enum entries
     * here take no per-use argument, so a toggle's new state is not part of its value.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      TutorialIcon("remote_clima/tutorial_icon"),
      DefrostWindowsToggle("remote_clima/defrost_windows_toggle"),
      EnableDisableRoutineToggle("remote_clima/enable_disable_routine_toggle"),
      TutorialContinue("remote_clima/tutorial_continue"),
      ;
    }

    /**
     * Two screens, each under remote_clima/.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      RemoteClima("remote_clima/main_page"),
      TutorialPage("remote_clima/tutorial_page"),
      ;
    }

    companion object {
      private const val ROOT = "remote_clima"
    }
  }

  interface RemoteCharging {
    /**
     * RoutineActivatedOk, remote_charging/routine_activated_ok, extends Screen.RoutineActivated's
     * string remote_charging/routine_activated with _ok; KoTryAgain and KoContactSupport share the
     * ko_ stem with no screen.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SettingsIcon("remote_charging/settings_icon"),
      StartChargingNow("remote_charging/start_charging_now"),
      RoutinesMainPage("remote_charging/routines_main_page"),
      TutorialIcon("remote_charging/tutorial_icon"),
      ActivateRoutineToggle("remote_charging/activate_routine_toggle"),
      SaveTimerSettings("remote_charging/save_timer_settings"),
      RoutineActivatedOk("remote_charging/routine_activated_ok"),
      KoTryAgain("remote_charging/ko_try_again"),
      KoContactSupport("remote_charging/ko_contact_support"),
      TutorialOk("remote_charging/tutorial_ok"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      RemoteCharging("remote_charging/main_page"),
      RoutinesPage("remote_charging/routines_page"),
      RoutineActivated("remote_charging/routine_activated"),
      CouldNotStartCharging("remote_charging/could_not_start_charging"),
      TutorialPage("remote_charging/tutorial_page"),
      ;
    }

    companion object {
      private const val ROOT = "remote_charging"
    }
  }

  interface Alerts {
    /**
     * The Set entries come in Continue and Back pairs for radius, speed and duration, each
     * extending the matching screen's string, for example SetSpeedContinue is
     * alerts/set_speed_continue and Screen.SetSpeed is alerts/set_speed.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      TutorialOk("alerts/tutorial_ok"),
      SetRadiusContinue("alerts/set_radious_continue"),
      SetRadiusBack("alerts/set_radious_back"),
      SetSpeedContinue("alerts/set_speed_continue"),
      SetSpeedBack("alerts/set_speed_back"),
      SetDurationContinue("alerts/set_duration_continue"),
      SetDurationBack("alerts/set_duration_back"),
      ActivationSuccessOk("alerts/activation_success_ok"),
      ActivationFailedOk("alerts/activation_failed_ok"),
      ActivationFailedContactSupport("alerts/activation_failed_contact_support"),
      RemoveAlert("alerts/remove_alert"),
      RemoveAlertConfirm("alerts/remove_alert_confirm"),
      AlertDeletedSuccessfully("alerts/alert_deleted_successfully"),
      ;
    }

    /**
     * Nine screens; AlertDeletedSuccess is alerts/alert_deleted_success while
     * Event.AlertDeletedSuccessfully is alerts/alert_deleted_successfully, so the two strings
     * differ in their last word.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Tutorial("alerts/tutorial"),
      SetRadius("alerts/set_radious"),
      SetSpeed("alerts/set_speed"),
      SetDuration("alerts/set_duration"),
      ActivationSuccess("alerts/activation_success"),
      ActivationFailed("alerts/activation_failed"),
      ViewActiveAlert("alerts/view_active_alert"),
      DeleteAlertsPopup("alerts/delete_alerts_popup"),
      AlertDeletedSuccess("alerts/alert_deleted_success"),
      ;
    }

    companion object {
      private const val ROOT = "alerts"
    }
  }

  interface Pilopa {
    /**
     * Four entries carry exactly the same string as a Screen entry of the same name:
     * PmiParkingCompletedBackToHp, PmoStartParkingSwitch, PmoStartParkingP and
     * PmoParkingCompleted.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      PmoTutorialStories("pilopa/pmo_tutorial_stories"),
      PmiTutorialStories("pilopa/pmi_tutorial_stories"),
      StartRemoteParkingMainPage("pilopa/start_remote_parking_main_page"),
      StartParkingPmiTutorial("pilopa/start_parking_pmi_tutorial"),
      StartParkingPmoTutorial("pilopa/start_parking_pmo_tutorial"),
      StartRemoteParking("pilopa/start_remote_parking"),
      PmiStartParkingTapP("pilopa/pmi_start_parking_tap_p"),
      PmiParkingCompletedCompleteParking("pilopa/pmi_parking_completed_complete_parking"),
      PmiParkingCompletedAdjustParking("pilopa/pmi_parking_completed_adjust_parking"),
      PmiParkingCompletedBackToHp("pilopa/pmi_parking_completed_back_to_hp"),
      PmoStartParkingSwitch("pilopa/pmo_start_parking_switch"),
      PmoStartParkingP("pilopa/pmo_start_parking_p"),
      PmoParkingCompleted("pilopa/pmo_parking_completed"),
      ManeuverInterruptedPopupConfirm("pilopa/maneuver_interrupted_popup_confirm"),
      ManeuverInterruptedPopupResume("pilopa/maneuver_interrupted_popup_resume"),
      ParkingCancelledPopupDashboard("pilopa/parking_cancelled_popup_dashboard"),
      ActivationFailedPopupHp("pilopa/activation_failed_popup_hp"),
      ;
    }

    /**
     * Fourteen screens; each popup screen's string is extended by its events, for example
     * ManeuverInterruptedPopup is pilopa/maneuver_interrupted_popup and its events add _confirm
     * and _resume.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Pilopa("pilopa/main_page"),
      PmoTutorial("pilopa/pmo_tutorial"),
      PmiTutorial("pilopa/pmi_tutorial"),
      ConnectWithPhone("pilopa/connect_with_phone"),
      PmiStartParking("pilopa/pmi_start_parking"),
      PmiParkingCompleted("pilopa/pmi_parking_completed"),
      PmiAdjustParking("pilopa/pmi_adjust_parking"),
      PmiParkingCompletedBackToHp("pilopa/pmi_parking_completed_back_to_hp"),
      PmoStartParkingSwitch("pilopa/pmo_start_parking_switch"),
      PmoStartParkingP("pilopa/pmo_start_parking_p"),
      PmoParkingCompleted("pilopa/pmo_parking_completed"),
      ManeuverInterruptedPopup("pilopa/maneuver_interrupted_popup"),
      ParkingCancelledPopup("pilopa/parking_cancelled_popup"),
      ActivationFailedPopup("pilopa/activation_failed_popup"),
      ;
    }

    companion object {
      private const val ROOT = "pilopa"
    }
  }

  interface Vts {
    /**
     * ToggleVtsMode's string keeps upper-case VTS, vts/toggle_VTS_mode, while the other toggles
     * are lower case, so exact matching must keep that case.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      DriverCardsPopupContinue("vts/driver_cards_popup_continue"),
      DriverCardsPopupContactDealer("vts/driver_cards_popup_contact_dealer"),
      CheckYourDataContinue("vts/check_your_data_continue"),
      CarDetailsBack("vts/car_details_back"),
      CarDetailsContinue("vts/car_details_continue"),
      SetSecurityQuestionBack("vts/set_security_question_back"),
      SetSecurityQuestionSendRequest("vts/set_security_question_send_request"),
      LcvtsAcceptTermsProceed("vts/lcvts_accept_terms_proceed"),
      LcvtsAcceptTermsTermsLink("vts/lcvts_accept_terms_terms_link"),
      LcvtsAcceptTermsPrivacyLink("vts/lcvts_accept_terms_privacy_link"),
      SettingsIcon("vts/settings_icon"),
      ReportTheft("vts/report_theft"),
      ToggleGarageMode("vts/toggle_garage_mode"),
      ToggleTransportMode("vts/toggle_transport_mode"),
      SetConfirm("vts/set_confirm"),
      ToggleVtsMode("vts/toggle_VTS_mode"),
      DownloadCertificate("vts/download_certificate"),
      SettingsYourData("vts/settings_your_data"),
      SettingsPrivacyNotice("vts/settings_privacy_notice"),
      SettingsTermsAndConditions("vts/settings_terms_and_conditions"),
      CancelContract("vts/cancel_contract"),
      InsertVerificationCodeNext("vts/insert_verification_code_next"),
      DidNotReceiveVerificationCode("vts/did_not_receive_verification_code"),
      ;
    }

    /**
     * VtsStatus carries vts/main_page, so the main-page screen here is not named MainPage;
     * InsertCode, vts/insert_code, and InsertVerificationCode, vts/insert_verification_code, are
     * two different strings.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      DriverCardsPopup("vts/driver_cards_popup"),
      CheckYourData("vts/check_your_data"),
      CarDetails("vts/car_details"),
      SetSecurityQuestion("vts/set_security_question"),
      LcvtsAcceptTerms("vts/lcvts_accept_terms"),
      VtsStatus("vts/main_page"),
      DurationConfirm("vts/duration_confirm"),
      InsertCode("vts/insert_code"),
      SettingPopup("vts/setting_popup"),
      YourData("vts/your_data"),
      InsertVerificationCode("vts/insert_verification_code"),
      ;
    }

    companion object {
      /**
       * Public; vts is the first segment of all 34 entries, 23 events and 11 screens.
       */
      const val ROOT = "vts"
    }
  }

  interface Routines {
    /**
     * The _ep entries name RemoteCharging and RemoteClima, whose own groups use the
     * remote_charging and remote_clima prefixes; these strings start with routines/ and equal none
     * of those.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      InfoCta("routines/info_cta"),
      RemoteChargingEp("routines/remote_charging_ep"),
      RemoteClimaEp("routines/remote_clima_ep"),
      UseSameRoutinesToggle("routines/use_same_routines_toggle"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Routines("routine/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "routines"
    }
  }

  /**
   * Holds two events and one screen; each value is written out in full, so editing one string
   * never changes another.
   */
  interface EditDashboard {
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SaveChanges("edit_dahboard/save_changes"),
      CustomColour("edit_dashboard/custom_colour"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      EditDashboard("edit_dahboard/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "edit_dashboard"
    }
  }

  interface MediaGallery {
    /**
     * PictureSettings has the same string, media_gallery/picture_settings, in both enums;
     * DownloadHigh and DownloadLow are two separate constants rather than one entry with a quality
     * argument.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      ReliveYourEvents("media_gallery/relive_your_events"),
      SelectDate("media_gallery/select_date"),
      FiltersIcon("media_gallery/filters_icon"),
      AddNewPicture("media_gallery/add_new_picture"),
      SelectPicture("media_gallery/select_picture"),
      ApplyFilters("media_gallery/apply_filters"),
      RemoveFilters("media_gallery/remove_filters"),
      ShowPeriodResults("media_gallery/show_period_results"),
      PictureSettings("media_gallery/picture_settings"),
      PictureInformation("media_gallery/picture_information"),
      PictureDownload("media_gallery/picture_download"),
      PictureShare("media_gallery/picture_share"),
      DownloadHigh("media_gallery/download_high"),
      DownloadLow("media_gallery/download_low"),
      DownloadNow("media_gallery/download_now"),
      /**
       * The four share entries end in share_instagram, share_facebook, share_whatsapp and
       * share_other, the same endings BoardDiaries uses; only the prefix tells them apart.
       */
      ShareInstagram("media_gallery/share_instagram"),
      ShareFacebook("media_gallery/share_facebook"),
      ShareWhatsapp("media_gallery/share_whatsapp"),
      ShareOther("media_gallery/share_other"),
      ;
    }

    /**
     * Nine screens; FiltersPage is media_gallery/filters_page and TimeFilterPage is
     * media_gallery/time_filter_page, two distinct strings.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      EventPage("media_gallery/event_page"),
      MainPage("media_gallery/main_page"),
      FiltersPage("media_gallery/filters_page"),
      TimeFilterPage("media_gallery/time_filter_page"),
      PictureView("media_gallery/picture_view"),
      PictureSettings("media_gallery/picture_settings"),
      PhotoDetails("media_gallery/photo_details"),
      DownloadPicture("media_gallery/download_picture"),
      SharePicture("media_gallery/share_picture"),
      ;
    }

    companion object {
      private const val ROOT = "media_gallery"
    }
  }

  interface Beyond {
    /**
     * PreownedContactNowSubmit, beyond/preowned_contact_now_submit, extends PreownedContactNow's
     * beyond/preowned_contact_now with _submit, so a prefix match on the shorter string returns
     * both.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      MoreActionsCta("beyond/more_actions_cta"),
      DiscoverMoreCta("beyond/discover_more_cta"),
      DiscoverValues("beyond/discover_values"),
      UpdateNow("beyond/update_now"),
      MoreActionSavedContents("beyond/more_action_saved_contents"),
      MoreActionEventPass("beyond/more_action_event_pass"),
      MoreActionContactHelp("beyond/more_action_contact_help"),
      DiscoverModels("beyond/discover_models"),
      PreownedCta("beyond/preowned_cta"),
      PreownedSeeDetails("beyond/preowned_see_details"),
      PreownedContactNow("beyond/preowned_contact_now"),
      PreownedContactNowSubmit("beyond/preowned_contact_now_submit"),
      DiscoverAllModels("beyond/discover_all_models"),
      DiscoverTheModel("beyond/discover_the_model"),
      ConfigureTheModel("beyond/configure_the_model"),
      ;
    }

    /**
     * Three screens; none shares its string with an event in this group.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ForYou("beyond/for_you"),
      DiscoverValuesPage("beyond/discover_values_page"),
      SavedContentPage("beyond/saved_content_page"),
      ;
    }

    companion object {
      private const val ROOT = "beyond"
    }
  }

  /**
   * Holds only a Screen enum; no Event enum is nested, so there is no CarCatalogue.Event to
   * reference.
   */
  interface CarCatalogue {
    /**
     * A single entry, car_catalogue/main_page.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      CarCatalogue("car_catalogue/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "car_catalogue"
    }
  }

  interface Accessories {
    /**
     * RequestSent has the same string, accessories/request_sent, in both enums; SendToDealer and
     * RequestNow share names with entries in Prospect and News, but their strings carry the
     * accessories/ prefix.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SavePage("accessories/save_page"),
      SharePage("accessories/share_page"),
      RequestNow("accessories/request_now"),
      SendToDealer("accessories/send_to_dealer"),
      RequestSent("accessories/request_sent"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("accessories/main_page"),
      RequestPage("accessories/request_page"),
      RequestSent("accessories/request_sent"),
      ;
    }

    companion object {
      private const val ROOT = "accessories"
    }
  }

  interface ExclusiveAccessories {
    /**
     * LikeContent and DislikeContent are two constants rather than one toggle; each keeps its own
     * fixed string.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      LikeContent("exclusive_accessories/like_content"),
      DislikeContent("exclusive_accessories/dislike_content"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ExclusiveAccessories("exclusive_accessories/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "exclusive_accessories"
    }
  }

  interface Shop {
    /**
     * AvailableServicesAll, Expiring and Renew reuse the names of Controls.Event entries with the
     * shop/ prefix; the Rescind entries and RescindPurchasePopup appear in no other group.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CustomerCareIcon("shop/customer_care_icon"),
      OrderHistoryIcon("shop/order_history_icon"),
      CardService("shop/card_service"),
      OrderHistoryCard("shop/order_history_card"),
      ServiceCustomerCareIcon("shop/service_customer_care_icon"),
      SetupGuide("shop/setup_guide"),
      BuyNow("shop/buy_now"),
      AvailableServicesAll("shop/available_services_all"),
      AvailableServicesRescind("shop/available_services_rescind"),
      AvailableServicesExpiring("shop/available_services_expiring"),
      AvailableServicesRenew("shop/available_services_renew"),
      DeleteSubscriptionYes("shop/delete_subscription_yes"),
      DeleteSubscriptionOk("shop/delete_subscription_ok"),
      ;
    }

    /**
     * The last entry ends with a parenthesis followed directly by the semicolon; to add an entry,
     * put a comma after RescindPurchasePopupSuccess's closing parenthesis and move the semicolon
     * to the end of the new last entry.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("shop/main_page"),
      ServiceDetail("shop/service_detail"),
      OrderHistoryPage("shop/order_history_page"),
      RescindPurchasePopup("shop/rescind_purchase_popup"),
      RescindPurchasePopupSuccess("shop/rescind_purchase_popup_success");
    }

    // Event whose value is built at runtime as "root/action".
    data class DynamicEvent(
      val root: String,
      val action: String,
    ) : AnalyticsValues.Event {
      /**
       * The getter runs on every read and joins the two fields with a slash: root shop and action
       * buy_now give shop/buy_now. No separator is stripped or checked, so a root that itself
       * contains a slash adds segments, as root shop/extra gives shop/extra/buy_now. Being a data
       * class, equals and hashCode use root and action, so an instance never equals an enum entry
       * even when the strings match.
       */
      override val value: String get() = "$root/$action"
    }

    // Screen whose value is built at runtime as "root/section".
    data class DynamicScreen(
      val root: String,
      val section: String,
    ) : AnalyticsValues.Screen {
      /**
       * Joins the same way as DynamicEvent.value: root shop and section main_page give
       * shop/main_page, the same string as Screen.MainPage, yet the instance and the enum entry
       * are not equal, because data-class equals only accepts another DynamicScreen.
       */
      override val value: String get() = "$root/$section"
    }

    companion object {
      /**
       * The two data classes take their root from the caller, so nothing ties their prefix to this
       * private value.
       */
      private const val ROOT = "shop"
    }
  }

  interface Appointments {
    /**
     * AllFilter, PastFilter and FutureFilter are three separate constants, one per filter choice;
     * DetailCallDealer and DetailOpenMap carry the detail_ stem, while Screen.AppointmentDetail's
     * string is appointments/appointment_detail.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      AllFilter("appointments/all_filter"),
      PastFilter("appointments/past_filter"),
      FutureFilter("appointments/future_filter"),
      FilterIcon("appointments/filter_icon"),
      SearchBar("appointments/search_bar"),
      ShowAppointment("appointments/show_appointment"),
      CreateNewAppointment("appointments/create_new_appointment"),
      RequestAppointment("appointments/request_appointment"),
      AppointmentRequestedOk("appointments/appointment_requested_ok"),
      EditIcon("appointments/edit_icon"),
      DetailCallDealer("appointments/detail_call_dealer"),
      DetailOpenMap("appointments/detail_open_map"),
      DeleteAppointment("appointments/delete_appointment"),
      SaveAppointment("appointments/save_appointment"),
      ConfirmAppointmentDeletion("appointments/confirm_appointment_deletion"),
      ;
    }

    /**
     * Six screens, each under appointments/.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("appointments/main_page"),
      CreateAppointment("appointments/create_appointment"),
      AppointementSentOk("appointments/appointement_sent_ok"),
      AppointmentDetail("appointments/appointment_detail"),
      EditAppointment("appointments/edit_appointment"),
      RemoveAppointment("appointments/remove_appointment"),
      ;
    }

    companion object {
      private const val ROOT = "appointments"
    }
  }

  interface Request {
    /**
     * AllFilter, OpenFilter and ClosedFilter follow the filter naming of Appointments.Event but
     * carry request/ strings, so the shared name AllFilter gives request/all_filter here and
     * appointments/all_filter there.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      AllFilter("request/all_filter"),
      OpenFilter("request/open_filter"),
      ClosedFilter("request/closed_filter"),
      SearchBar("request/search_bar"),
      FilterIcon("request/filter_icon"),
      OpenRequest("request/open_request"),
      CreateNewRequest("request/create_new_request"),
      ApplyFilters("request/apply_filters"),
      RemoveFilters("request/remove_filters"),
      SendRequest("request/send_request"),
      RequestSentOk("request/request_sent_ok"),
      ;
    }

    /**
     * Five screens; SetContactHour, request/set_contact_hour, shares its stem with no event.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("request/main_page"),
      FilterPage("request/filter_page"),
      CreateRequest("request/create_request"),
      ViewRequest("request/view_request"),
      SetContactHour("request/set_contact_hour"),
      ;
    }

    companion object {
      private const val ROOT = "request"
    }
  }

  interface Dealership {
    /**
     * YoursFilter, ServiceFilter, SalesFilter and CollisionCenterFilter are four separate
     * constants; CallDealership differs from CustomerCare.Event.CallDealer in both name and
     * string.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SearchBar("dealership/search_bar"),
      YoursFilter("dealership/yours_filter"),
      ServiceFilter("dealership/service_filter"),
      SalesFilter("dealership/sales_filter"),
      CollisionCenterFilter("dealership/collision_center_filter"),
      CallDealership("dealership/call_dealership"),
      OpenMap("dealership/open_map"),
      SaveFavourite("dealership/save_favourite"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("dealership/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "dealership"
    }
  }

  interface ManageYourLambo {
    /**
     * ValueYourLamboClick and RemoveYourLamboClick also exist in Garage.Event; here the strings
     * start with manage_your_lambo/, there with garage/, so the same name yields a different
     * string depending on which group is imported.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CustomerCareClick("manage_your_lambo/customer_care_icon"),
      EditSalesDealerClick("manage_your_lambo/edit_sales_dealer"),
      EditServiceDealerClick("manage_your_lambo/edit_service_dealer"),
      ValueYourLamboClick("manage_your_lambo/value_your_lambo"),
      RemoveYourLamboClick("manage_your_lambo/remove_your_lambo"),
      AddDealerClick("manage_your_lambo/add_dealer"),
      SetDealerFavouriteClick("manage_your_lambo/set_dealer_favourite"),
      ;
    }

    /**
     * Two screens, each under manage_your_lambo/.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("manage_your_lambo/main_page"),
      SelectDealer("manage_your_lambo/select_dealer"),
      ;
    }

    companion object {
      private const val ROOT = "manage_your_lambo"
    }
  }

  interface AddVehicle {
    /**
     * ImportConfigurationClick carries add_vehicle/import_configuration, the same string as
     * Screen.ImportConfiguration.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      AddYourLamboClick("add_vehicle/add_your_lambo"),
      ImportConfigurationClick("add_vehicle/import_configuration"),
      StartFromScratchClick("add_vehicle/start_from_scratch"),
      CustomerCareClick("add_vehicle/customer_care_icon"),
      WhereConfigurationCodeClick("add_vehicle/where_configuration_code"),
      /**
       * Its string add_vehicle/scan_QR differs from Screen.ScanQr's add_vehicle/scan_qr only in
       * letter case, so a case-sensitive comparison treats them as different strings.
       */
      ScanQrClick("add_vehicle/scan_QR"),
      ConfigurationProceedClick("add_vehicle/configuration_proceed"),
      VirtualCarAddedExploreClick("add_vehicle/virtual_car_added_explore"),
      InvalidConfigurationCodeOkClick("add_vehicle/invalid_configuration_code_ok"),
      InvalidConfigurationCodeContactSupportClick("add_vehicle/invalid_configuration_code_contact_support"),
      OpenCameraClick("add_vehicle/open_camera"),
      EnableTogglePastOwnershipClick("add_vehicle/enable_toggle_past_ownership"),
      AddVehicleContinueClick("add_vehicle/add_vehicle_continue"),
      SendRequestClick("add_vehicle/send_request"),
      ;
    }

    /**
     * Nine screens; WhereConfigurationCode is add_vehicle/where_configuration_code_page, which
     * extends Event.WhereConfigurationCodeClick's string with _page.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ImportConfiguration("add_vehicle/import_configuration"),
      WhereConfigurationCode("add_vehicle/where_configuration_code_page"),
      VirtualCarAdded("add_vehicle/virtual_car_added"),
      InvalidCodePopup("add_vehicle/invalid_code_popup"),
      AddVehicle("add_vehicle/add_vehicle"),
      ScanVin("add_vehicle/scan_vin"),
      ScanQr("add_vehicle/scan_qr"),
      OwnershipDetails("add_vehicle/ownership_details"),
      WhereFindVin("add_vehicle/where_find_vin"),
      ;
    }

    companion object {
      private const val ROOT = "add_vehicle"
    }
  }

  interface ValueYourLambo {
    /**
     * Each event extends a screen's string by one step: FormContinueClick is
     * value_your_lambo/form_continue from Form's value_your_lambo/form, the two Summary events
     * extend value_your_lambo/summary, and RequestSentOkClick extends RequestSent.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      FormContinueClick("value_your_lambo/form_continue"),
      SummaryBackClick("value_your_lambo/summary_back"),
      SummarySendToDealerClick("value_your_lambo/summary_send_to_dealer"),
      RequestSentOkClick("value_your_lambo/request_sent_ok"),
      ;
    }

    /**
     * RequestDetails is the only screen here whose string no event extends.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Form("value_your_lambo/form"),
      Summary("value_your_lambo/summary"),
      RequestSent("value_your_lambo/request_sent"),
      RequestDetails("value_your_lambo/request_details"),
      ;
    }

    companion object {
      private const val ROOT = "value_your_lambo"
    }
  }

  interface VehicleSettings {
    /**
     * ChangePin, ForgotPin and ViewPin reuse entry names from ManageAccount.Event, where they
     * carry manage_account/ strings; here they carry vehicle_settings/.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      DisconnectPopupYesProceed("vehicle_settings/disconnect_popup_yes_proceed"),
      DisconnectPopupCancel("vehicle_settings/disconnect_popup_cancel"),
      DisconnectSuccessOk("vehicle_settings/disconnect_success_ok"),
      ChangePin("vehicle_settings/change_pin"),
      ForgotPin("vehicle_settings/forgot_pin"),
      PinChangedOk("vehicle_settings/pin_changed_ok"),
      ViewPin("vehicle_settings/view_pin"),
      RequestPinChange("vehicle_settings/request_pin_change"),
      AllServices("vehicle_settings/all_services"),
      ExpiredServices("vehicle_settings/expired_services"),
      ExpiringServices("vehicle_settings/expiring_services"),
      TermsAndConditions("vehicle_settings/terms_and_conditions"),
      PrivacyNotice("vehicle_settings/privacy_notice"),
      AlexaTermsAndConditions("vehicle_settings/alexa_terms_and_conditions"),
      ImproveExperienceAgree("vehicle_settings/improve_experience_agree"),
      ImproveExperienceDoNotAgree("vehicle_settings/improve_experience_do_not_agree"),
      ;
    }

    /**
     * Nine screens; the PIN screens PinMainPage, InsertNewPin, ConfirmNewPin,
     * PinChangedSuccessfully and SetPinPage are five separate strings, and Event.PinChangedOk's
     * vehicle_settings/pin_changed_ok extends none of them.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      DisconnectPopupConfirm("vehicle_settings/disconnect_popup_confirm"),
      DisconnectDisconnectSuccess("vehicle_settings/disconnect_disconnect_success"),
      PinMainPage("vehicle_settings/pin_main_page"),
      InsertNewPin("vehicle_settings/insert_new_pin"),
      ConfirmNewPin("vehicle_settings/confirm_new_pin"),
      PinChangedSuccessfully("vehicle_settings/pin_changed_successfully"),
      SetPinPage("vehicle_settings/set_pin_page"),
      AvailableServicesPage("vehicle_settings/available_services_page"),
      LegalTermsPage("vehicle_settings/legal_terms_page"),
      ;
    }

    companion object {
      /**
       * Public; vehicle_settings is the first segment of all 25 entries, 16 events and 9 screens.
       */
      const val ROOT = "vehicle_settings"
    }
  }

  interface CarFinder {
    /**
     * PlanATrip has the same string, car_finder/plan_a_trip, in Event and Screen;
     * FavouriteLocationNew, Edit and Delete extend Screen.FavouriteLocation's
     * car_finder/favourite_location with _new, _edit and _delete.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      OpenMapToCar("car_finder/open_map_to_car"),
      PlanATrip("car_finder/plan_a_trip"),
      AddToFavourites("car_finder/add_to_favourites"),
      SendDestinationToCar("car_finder/send_destination_to_car"),
      OpenFavourites("car_finder/open_favourites"),
      SaveLocationConfirm("car_finder/save_location_confirm"),
      FavouriteLocationNew("car_finder/favourite_location_new"),
      FavouriteLocationEdit("car_finder/favourite_location_edit"),
      FavouriteLocationDelete("car_finder/favourite_location_delete"),
      ;
    }

    /**
     * CarFinderMap is car_finder/map, while Homepage.Event.CarFinderMap is
     * homepage/car_finder_map, a different string under the same entry name.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      CarFinderMap("car_finder/map"),
      PlanATrip("car_finder/plan_a_trip"),
      MapPreview("car_finder/map_preview"),
      SaveLocation("car_finder/save_location"),
      FavouriteLocation("car_finder/favourite_location"),
      ;
    }

    companion object {
      private const val ROOT = "car_finder"
    }
  }

  /**
   * The interface name differs from its prefix: ROOT and all thirteen values, eight events and
   * five screens, use manage_service.
   */
  interface CarHistoryManageService {
    /**
     * The three menu entries extend Screen.ManageService's manage_service/menu with
     * _contact_dealer, _service_done and _remind_later, so a prefix match on that screen string
     * also returns them.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      ManageServiceContactDealer("manage_service/menu_contact_dealer"),
      ManageServiceServiceDone("manage_service/menu_service_done"),
      ManageServiceRemindMeLater("manage_service/menu_remind_later"),
      ServiceAlreadyDoneContinue("manage_service/service_already_done_continue"),
      OtherInformationConfirm("manage_service/other_information_confirm"),
      ServiceDataUpdatedOk("manage_service/service_data_updated_ok"),
      GenericErrorRetry("manage_service/generic_error_retry"),
      GenericErrorTimeline("manage_service/generic_error_timeline"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      ManageService("manage_service/menu"),
      ServiceAlreadyDone("manage_service/service_already_done"),
      OtherInformation("manage_service/other_information"),
      ServiceDataUpdated("manage_service/service_data_updated"),
      GenericError("manage_service/generic_error"),
      ;
    }

    companion object {
      private const val ROOT = "manage_service"
    }
  }

  /**
   * ROOT and both values use roadside, shorter than the interface name.
   */
  interface RoadsideAssistance {
    /**
     * CallAssistance, roadside/call_assistance, is a separate string from
     * ContactHelp.Event.CallRoadsideAssistance, contact_help/call_roadside_assistance.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SelectCountry("roadside/select_country"),
      CallAssistance("roadside/call_assistance"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("roadside/main_page"),
      ;
    }

    companion object {
      private const val ROOT = "roadside"
    }
  }

  /**
   * Holds only a Screen enum with a single entry, idp/detail; Homepage.Screen.IDP is homepage/idp
   * and belongs to the Homepage group.
   */
  interface IDP {
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      Detail("idp/detail"),
      ;
    }

    companion object {
      /**
       * Public; idp is the first segment of its only entry.
       */
      const val ROOT = "idp"
    }
  }

  /**
   * The interface is Events and its nested enum is Event, so a reference reads
   * Events.Event.BookNow; inside this interface the bare name Event means that enum, which is why
   * its supertype is qualified.
   */
  interface Events {
    /**
     * 23 entries, all under events/; the booking entries and the pass entries ShowPass,
     * AddToWallet and ShareGuestPass are each their own constant with no shared string.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      SearchBar("events/search_bar"),
      FilterCta("events/filter_cta"),
      ApplyFilter("events/apply_filter"),
      RemoveFilters("events/remove_filters"),
      BookmarkIcon("events/bookmark_icon"),
      ShareCta("events/share_cta"),
      DownloadBrochure("events/download_brochure"),
      BookNow("events/book_now"),
      BookingSendToDealer("events/booking_send_to_dealer"),
      BookingRequestSent("events/booking_request_sent"),
      ShowPass("events/show_pass"),
      CallCrew("events/call_crew"),
      AddToWallet("events/add_to_wallet"),
      AddToCalendar("events/add_to_calendar"),
      ShareGuestPass("events/share_guest_pass"),
      Timeline("events/timeline"),
      MediaGallery("events/media_gallery"),
      ExplorePhotos("events/explore_photos"),
      StartSurvey("events/start_survey"),
      RelatedCircuit("events/related_circuit"),
      EventProgram("events/event_program"),
      TheCrew("events/the_crew"),
      Agenda("events/agenda"),
      ;
    }

    /**
     * TheCrew carries events/the_crew in both enums; SendToDealerGotIt extends SendToDealer's
     * events/send_to_dealer with _got_it.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      MainPage("events/main_page"),
      FiltersPage("events/filters_page"),
      Detail("events/detail"),
      SendToDealer("events/send_to_dealer"),
      SendToDealerGotIt("events/send_to_dealer_got_it"),
      TheCrew("events/the_crew"),
      PassDetails("events/pass_details"),
      TimelinePage("events/timeline_page"),
      ;
    }

    companion object {
      /**
       * Public; events is the first segment of all 31 entries, 23 events and 8 screens.
       */
      const val ROOT = "events"
    }
  }

  interface VehicleInformation {
    /**
     * ManageAccess shares vehicle_information/manage_access with Screen.ManageAccess;
     * AgreeDocumentSharing, ConfirmDocumentSharing and DoNotConfirmDocumentSharing are three
     * separate strings, and Delete, vehicle_information/delete, is distinct from DeleteDocument.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CustomerCareIcon("vehicle_information/customer_care_icon"),
      YourConfiguration("vehicle_information/your_configuration"),
      EditLicensePlate("vehicle_information/edit_license_plate"),
      CopyVin("vehicle_information/copy_vin"),
      ModifyCarName("vehicle_information/modify_car_name"),
      AddDocument("vehicle_information/add_document"),
      SearchDocument("vehicle_information/search_document"),
      RemoveDocument("vehicle_information/remove_document"),
      TapEdit("vehicle_information/tap_edit"),
      ConfirmDeletionPopup("vehicle_information/confirm_deletion_popup"),
      DeleteDocument("vehicle_information/delete_document"),
      MoreActions("vehicle_information/more_actions"),
      ManageAccess("vehicle_information/manage_access"),
      RemoveAccess("vehicle_information/remove_access"),
      AgreeDocumentSharing("vehicle_information/agree_document_sharing"),
      ConfirmDocumentSharing("vehicle_information/confirm_document_sharing"),
      DoNotConfirmDocumentSharing("vehicle_information/do_not_confirm_document_sharing"),
      RenameFile("vehicle_information/rename_file"),
      RenameFileBack("vehicle_information/rename_file_back"),
      RenameFileSave("vehicle_information/reneme_file_save"),
      Delete("vehicle_information/delete"),
      ;
    }

    /**
     * Five screens; RenameFileEditor's vehicle_information/rename_file_editor extends
     * Event.RenameFile's vehicle_information/rename_file with _editor.
     */
    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      VehicleInformation("vehicle_information/main_page"),
      DocumentsArchive("vehicle_information/documents_archive"),
      DocumentsConfirmationPopUp("vehicle_information/document_confirmation_popup"),
      ManageAccess("vehicle_information/manage_access"),
      RenameFileEditor("vehicle_information/rename_file_editor"),
      ;
    }

    companion object {
      private const val ROOT = "vehicle_information"
    }
  }

  interface UniversalLink {
    /**
     * The single value universal_link/continue has no create_account stem even though the entry is
     * CreateAccountContinue; the Screen's string is universal_link/create_account.
     */
    enum class Event(override val value: String) : AnalyticsValues.Event {
      CreateAccountContinue("universal_link/continue"),
      ;
    }

    enum class Screen(override val value: String) : AnalyticsValues.Screen {
      CreateAccount("universal_link/create_account"),
      ;
    }

    companion object {
      private const val ROOT = "universal_link"
    }
  }
}
