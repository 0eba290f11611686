package qualaza.lamborghini;

import androidx.fragment.app.Fragment;
import qualaza.lamborghini.core.data.connected_car.QualaZaRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.data.connected_car.HereRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepository;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSConfigurationMapper;
import qualaza.lamborghini.core.di.DatabaseModule;
import qualaza.lamborghini.core.di.GoogleDriveModule;
import qualaza.lamborghini.core.di.NetworkModule;
import qualaza.lamborghini.core.di.QuartettModule;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetrySearchTrackFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.ServiceOperationDialogFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.SDPFavouriteFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingSecurityFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingSafetyFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingTimeFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set.RemoteHeatingSetFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.SettingsFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.ShortTermRTSFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSCarInfo;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSDataFirstCheck;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSPrivacyTerms;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSRecapFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors.VTSCarColorSelectFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalData;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions.VTSSecondSecurityQuestionFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveSettings;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSDownloadCertificateFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending.VTSPendingFragment;
import qualaza.lamborghini.features.dealers.fragment.RoadsideAssistanceFragment;
import qualaza.lamborghini.features.dealers.fragment.TechSupportFragment;
import qualaza.lamborghini.features.opportunity.appointments.detail.ServicesDetailFragment;
import qualaza.lamborghini.features.opportunity.request.ServiceAlreadyDoneFragment;
import qualaza.lamborghini.features.opportunity.saleperson.SelectSalePersonFragment;
import qualaza.lamborghini.features.opportunity.services.SelectServicesFragment;
import qualaza.lamborghini.features.profile.select_country.SelectCountryFragment;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationFragment;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionFragment;
import qualaza.lamborghini.features.virtual_manual.VirtualManualFragment;
import qualaza.lamborghini.features.virtual_manual.safety.SafetyFirstFragment;
import qualaza.lamborghini.features.virtual_manual.search.VirtualManualSearchFragment;
import qualaza.lamborghini.ui.garage.SettingsGarageFragment;
import qualaza.lamborghini.ui.garage.removecar.SelectBuyerFragment;
import qualaza.lamborghini.ui.garage.removecar.SelectCarToRemoveFragment;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarFragment;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarItemsFragment;
import qualaza.lamborghini.ui.profile.club.YourExperienceClubFragment;
import qualaza.lamborghini.ui.profile.fragments.ResetPasswordPhoneFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceAddressFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceChangePasswordFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceCountryLanguageFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceDebugFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceMainFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceNotificationFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePersonalInfoFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyPrefsFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceUnitsFragment;
import qualaza.lamborghini.ui.splash.UpdatePopUpFragment;
import qualaza.lamborghini.ui.virtualcar.fragment.VirtualCarFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the component tree. Each nested builder and component keeps a reference back to this
 * instance so it can reach the application-wide providers and the application context module.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Alias for this, so nested classes and this class can both refer to the root through a field
   * named singletonC.
   */
  private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;

  private final ApplicationContextModule applicationContextModule;

  /**
   * Builds one fragment component for one fragment, under the given retained and activity
   * components. The fragment must be set before build().
   */
  private static final class FragmentCBuilder implements LamborghiniUnica_HiltComponents.FragmentC.Builder {
    private Fragment fragment;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with a NullPointerException, at the moment it is passed in
      // rather than later in build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Only applicationContextModule is required. The other setters are accepted but have no effect
   * on the built component.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    @Deprecated
    public Builder googleDriveModule(GoogleDriveModule googleDriveModule) {
      Preconditions.checkNotNull(googleDriveModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Deprecated
    public Builder quartettModule(QuartettModule quartettModule) {
      Preconditions.checkNotNull(quartettModule);
      return this;
    }

    public LamborghiniUnica_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never set.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerLamborghiniUnica_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Needs no inputs beyond the root. Every build() call produces a separate retained component
   * with its own cached repositories.
   */
  private static final class ActivityRetainedCBuilder implements LamborghiniUnica_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Holds the retained-scope bindings. Each repository behind a DoubleCheck provider is created at
   * most once per instance of this class, and that instance is then shared by everything built
   * from it.
   */
  private static final class ActivityRetainedCImpl extends LamborghiniUnica_HiltComponents.ActivityRetainedC {
    private Provider<HereRepository> bindHereRepositoryProvider;

    private Provider<SDPE2ERepository> bindSDPE2ERepositoryProvider;

    private Provider<QualaZaRepositoryImpl> qualaZaRepositoryImplProvider;

    private Provider<QualaZaRepository> getQualaZaRepositoryProvider;

    private Provider<SecurityQuestionRepository> getSecurityQuestionRepositoryProvider;

    private Provider<HereRepositoryImpl> hereRepositoryImplProvider;

    private Provider lifecycleProvider;

    private Provider<SDPE2ERepositoryImpl> sDPE2ERepositoryImplProvider;

    private Provider<SecurityQuestionRepositoryImpl> securityQuestionRepositoryImplProvider;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      // Providers must be assigned before any accessor runs. The accessors dereference them
      // without null checks.
      initialize();
    }

    /**
     * Unscoped: every call builds a new mapper. It is only reached from
     * qualaZaRepositoryImpl(), which itself runs once per instance through the cached
     * provider.
     */
    private VTSConfigurationMapper vTSConfigurationMapper() {
      return new VTSConfigurationMapper(singletonC.bindCountriesRepositoryProvider.get(),
          singletonC.bindStatesRepositoryProvider.get());
    }

    private QualaZaRepositoryImpl qualaZaRepositoryImpl() {
      // Argument order has to match the QualaZaRepositoryImpl constructor exactly. Several
      // arguments come from the root, and the mapper and user-preferences use case are built fresh
      // for this call.
      return new QualaZaRepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.bindVehiclesRepositoryProvider.get(), singletonC.vTSServices(), singletonC.carServices(),
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule),
          singletonC.provideAppInformationProvider.get(), vTSConfigurationMapper(),
          singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private HereRepositoryImpl hereRepositoryImpl() {
      return new HereRepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    private SDPE2ERepositoryImpl sDPE2ERepositoryImpl() {
      return new SDPE2ERepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.sPDE2ENavigationServices());
    }

    private SecurityQuestionRepositoryImpl securityQuestionRepositoryImpl() {
      // The only dependency is the application context taken from the root's module. No activity
      // is involved at this scope.
      return new SecurityQuestionRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    /**
     * Each SwitchingProvider id must match a case in SwitchingProvider.get(). For example, id 2
     * has to map to hereRepositoryImpl(), or the raw cast hands out the wrong object type at
     * runtime.
     */
    private void initialize() {
      // Id 0 yields a new lifecycle object on each get(). DoubleCheck turns that into one shared
      // lifecycle per retained component.
      lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 0));
      // Implementation providers are bound to their interface types through a raw cast.
      getQualaZaRepositoryProvider = DoubleCheck.provider((Provider) (qualaZaRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 1)));
      // hereRepositoryImplProvider keeps the uncached provider. Calling get() on it directly
      // builds a new HereRepositoryImpl each time and bypasses the instance cached in
      // bindHereRepositoryProvider.
      bindHereRepositoryProvider = DoubleCheck.provider((Provider) (hereRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 2)));
      // Same pattern as above: sDPE2ERepositoryImplProvider is uncached, and only
      // bindSDPE2ERepositoryProvider returns the shared instance.
      bindSDPE2ERepositoryProvider = DoubleCheck.provider((Provider) (sDPE2ERepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 3)));
      // Same pattern: go through getSecurityQuestionRepositoryProvider to get the single cached
      // SecurityQuestionRepositoryImpl.
      getSecurityQuestionRepositoryProvider = DoubleCheck.provider((Provider) (securityQuestionRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 4)));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new activity builder per call. All activities built from it share this retained
      // component and its cached repositories.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because lifecycleProvider is a raw Provider. The same lifecycle object
      // is returned on every call.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    // Creates the binding selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Valid ids are 0 to 4. Any other value is accepted by the constructor and only fails with
       * an AssertionError when get() is called.
       */
      private final int id;

      SwitchingProvider(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The casts to T are unchecked. Pairing an id with a wrong T compiles but fails with a
        // ClassCastException where the result is used.
        switch (id) {
          case 0: return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
          case 1: return (T) activityRetainedCImpl.qualaZaRepositoryImpl();
          case 2: return (T) activityRetainedCImpl.hereRepositoryImpl();
          case 3: return (T) activityRetainedCImpl.sDPE2ERepositoryImpl();
          case 4: return (T) activityRetainedCImpl.securityQuestionRepositoryImpl();
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Carries links to the root and to the retained component it belongs to, so activity-level code
   * can reach both scopes.
   */
  private static final class ActivityCImpl extends LamborghiniUnica_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;
  }

  /**
   * Every inject method here has an empty body. Calling one leaves the fragment exactly as it was
   * passed in, and nothing from the graph is assigned to it.
   */
  private static final class FragmentCImpl extends LamborghiniUnica_HiltComponents.FragmentC {
    @Override
    public void injectYourExperienceDebugFragment(YourExperienceDebugFragment yourExperienceDebugFragment) {
    }

    @Override
    public void injectYourExperienceMainFragment(YourExperienceMainFragment yourExperienceMainFragment) {
    }

    @Override
    public void injectResetPasswordPhoneFragment(ResetPasswordPhoneFragment resetPasswordPhoneFragment) {
    }

    @Override
    public void injectYourExperienceNotificationFragment(YourExperienceNotificationFragment yourExperienceNotificationFragment) {
    }

    @Override
    public void injectYourExperiencePrivacyFragment(YourExperiencePrivacyFragment yourExperiencePrivacyFragment) {
    }

    @Override
    public void injectYourExperiencePrivacyPrefsFragment(YourExperiencePrivacyPrefsFragment yourExperiencePrivacyPrefsFragment) {
    }

    @Override
    public void injectYourExperienceCountryLanguageFragment(YourExperienceCountryLanguageFragment yourExperienceCountryLanguageFragment) {
    }

    @Override
    public void injectYourExperienceUnitsFragment(YourExperienceUnitsFragment yourExperienceUnitsFragment) {
    }

    @Override
    public void injectYourExperienceAddressFragment(YourExperienceAddressFragment yourExperienceAddressFragment) {
    }

    @Override
    public void injectYourExperiencePersonalInfoFragment(YourExperiencePersonalInfoFragment yourExperiencePersonalInfoFragment) {
    }

    @Override
    public void injectYourExperienceChangePasswordFragment(YourExperienceChangePasswordFragment yourExperienceChangePasswordFragment) {
    }

    @Override
    public void injectYourExperienceClubFragment(YourExperienceClubFragment yourExperienceClubFragment) {
    }

    @Override
    public void injectSettingsGarageFragment(SettingsGarageFragment settingsGarageFragment) {
    }

    @Override
    public void injectSelectCountryFragment(SelectCountryFragment selectCountryFragment) {
    }

    @Override
    public void injectUpdatePopUpFragment(UpdatePopUpFragment updatePopUpFragment) {
    }

    @Override
    public void injectStateSelectionFragment(StateSelectionFragment stateSelectionFragment) {
    }

    @Override
    public void injectVirtualCarFragment(VirtualCarFragment virtualCarFragment) {
    }

    @Override
    public void injectSearchBarFragment(SearchBarFragment searchBarFragment) {
    }

    @Override
    public void injectSearchBarItemsFragment(SearchBarItemsFragment searchBarItemsFragment) {
    }

    @Override
    public void injectSelectCarToRemoveFragment(SelectCarToRemoveFragment selectCarToRemoveFragment) {
    }

    @Override
    public void injectSelectBuyerFragment(SelectBuyerFragment selectBuyerFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectVirtualManualFragment(VirtualManualFragment virtualManualFragment) {
    }

    @Override
    public void injectSafetyFirstFragment(SafetyFirstFragment safetyFirstFragment) {
    }

    @Override
    public void injectVirtualManualSearchFragment(VirtualManualSearchFragment virtualManualSearchFragment) {
    }

    @Override
    public void injectSMSVerificationFragment(SMSVerificationFragment sMSVerificationFragment) {
    }

    @Override
    public void injectTelemetryListFragment(TelemetryListFragment telemetryListFragment) {
    }

    @Override
    public void injectServiceOperationDialogFragment(ServiceOperationDialogFragment serviceOperationDialogFragment) {
    }

    @Override
    public void injectServiceAlreadyDoneFragment(ServiceAlreadyDoneFragment serviceAlreadyDoneFragment) {
    }

    @Override
    public void injectSelectServicesFragment(SelectServicesFragment selectServicesFragment) {
    }

    @Override
    public void injectServicesDetailFragment(ServicesDetailFragment servicesDetailFragment) {
    }

    @Override
    public void injectSelectSalePersonFragment(SelectSalePersonFragment selectSalePersonFragment) {
    }

    @Override
    public void injectVTSDataFirstCheck(VTSDataFirstCheck vTSDataFirstCheck) {
    }

    @Override
    public void injectVTSPrivacyTerms(VTSPrivacyTerms vTSPrivacyTerms) {
    }

    @Override
    public void injectVTSSecondSecurityQuestionFragment(VTSSecondSecurityQuestionFragment vTSSecondSecurityQuestionFragment) {
    }

    @Override
    public void injectVTSModifyPersonalData(VTSModifyPersonalData vTSModifyPersonalData) {
    }

    @Override
    public void injectVTSCarColorSelectFragment(VTSCarColorSelectFragment vTSCarColorSelectFragment) {
    }

    @Override
    public void injectVTSCarInfo(VTSCarInfo vTSCarInfo) {
    }

    @Override
    public void injectVTSRecapFragment(VTSRecapFragment vTSRecapFragment) {
    }

    @Override
    public void injectVTSDownloadCertificateFragment(VTSDownloadCertificateFragment vTSDownloadCertificateFragment) {
    }

    @Override
    public void injectTechSupportFragment(TechSupportFragment techSupportFragment) {
    }

    @Override
    public void injectRoadsideAssistanceFragment(RoadsideAssistanceFragment roadsideAssistanceFragment) {
    }

    @Override
    public void injectVTSActiveFragment(VTSActiveFragment vTSActiveFragment) {
    }

    @Override
    public void injectTelemetrySearchTrackFragment(TelemetrySearchTrackFragment telemetrySearchTrackFragment) {
    }

    @Override
    public void injectSpeedAlertFragment(SpeedAlertFragment speedAlertFragment) {
    }

    @Override
    public void injectRemoteHeatingSetFragment(RemoteHeatingSetFragment remoteHeatingSetFragment) {
    }

    @Override
    public void injectRemoteHeatingTimeFragment(RemoteHeatingTimeFragment remoteHeatingTimeFragment) {
    }

    @Override
    public void injectRemoteHeatingSafetyFragment(RemoteHeatingSafetyFragment remoteHeatingSafetyFragment) {
    }

    @Override
    public void injectRemoteHeatingSecurityFragment(RemoteHeatingSecurityFragment remoteHeatingSecurityFragment) {
    }

    @Override
    public void injectVTSActiveSettings(VTSActiveSettings vTSActiveSettings) {
    }

    @Override
    public void injectVTSPendingFragment(VTSPendingFragment vTSPendingFragment) {
    }

    @Override
    public void injectSDPFavouriteFragment(SDPFavouriteFragment sDPFavouriteFragment) {
    }

    @Override
    public void injectSDPE2EFragment(SDPE2EFragment sDPE2EFragment) {
    }

    @Override
    public void injectShortTermRTSFragment(ShortTermRTSFragment shortTermRTSFragment) {
    }
  }
}
