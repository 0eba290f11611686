/*
 * Connects the fragment_your_experience_main layout to typed view references so callers can reach
 * its widgets without repeated lookups. Either inflate overload inflates the layout, optionally
 * attaches it to a parent, and hands the root to bind. bind finds each required descendant by
 * resource ID, wraps each included sub-layout in its own binding class, and passes everything to
 * the private constructor, which stores the values in final fields. If any required view is
 * absent, bind throws a NullPointerException naming the first missing ID, so no partly filled
 * instance is ever returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.features.caring.widgets.CaringWidget;
import qualaza.lamborghini.ui.widget.edit_profile.AccountAccordionWidget;
import qualaza.lamborghini.ui.widget.edit_profile.SettingsAccordionWidget;
import qualaza.lamborghini.ui.widget.marketplace.MarketplaceServicesWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboProfileButtonWidget;
import qualaza.lamborghini.widgets.LamboProfileCompletionWidget;
import qualaza.lamborghini.widgets.LamboProfileHeaderWidget;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Holds one final reference per bound view or nested binding; instances come only from bind, so
 * every field is non-null once an object exists.
 */
public final class FragmentYourExperienceMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind assigns this same object to mainLayout
   * as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountAccordionWidget accountAccordion;

  /**
   * A nested binding rather than a View: the included board-diaries layout's own views are reached
   * through this object's fields, and its root view is that binding's getRoot.
   */
  @NonNull
  public final WidgetBoardDiariesProfileBinding bdWidget;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final WidgetEventsProfileBinding eventsWidget;

  @NonNull
  public final LamboTextView experienceTicketTitle;

  @NonNull
  public final LamboTextView experiencesRecapTitle;

  @NonNull
  public final ConstraintLayout headerSection;

  @NonNull
  public final LamboImageView imgGotoGallery;

  /**
   * Typed as a plain ImageView, unlike the LamboImageView fields, so any subtype placed at this ID
   * is accepted.
   */
  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final LamboImageView ivArrowCaring;

  @NonNull
  public final MarketplaceServicesWidget lamboMarketplaceServicesWidget;

  @NonNull
  public final ConstraintLayout lamboProfileAccordionWidget;

  @NonNull
  public final LamboProfileCompletionWidget lamboProfileCompletionWidget;

  @NonNull
  public final MaterialCardView lamboProfileCompletionWidgetContainer;

  @NonNull
  public final LamboProfileHeaderWidget lamboProfileHeader;

  @NonNull
  public final LamboProfileButtonWidget lamboProfileOwnersButton;

  @NonNull
  public final ConstraintLayout layoutConnectedServiceLoading;

  @NonNull
  public final RecyclerView listTicket;

  /**
   * Not a separate child: bind stores the root itself here, so mainLayout and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout mediaGalleryLayout;

  @NonNull
  public final WidgetMemoriesProfileBinding memoriesWidget;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollViewProfile;

  /**
   * A ConstraintLayout helper, not a visual container; it arranges the views it references, and
   * those views are not exposed as fields here.
   */
  @NonNull
  public final Flow servicesFlowLoading;

  @NonNull
  public final SettingsAccordionWidget settingsAccordion;

  /**
   * Four fields (shimmerBD, shimmerEvents, shimmerMemories, shimmerTelemetry) share this binding
   * type, each bound to a different included view, so their inner fields point at separate view
   * instances.
   */
  @NonNull
  public final WidgetProfileShimmerBinding shimmerBD;

  @NonNull
  public final WidgetProfileShimmerBinding shimmerEvents;

  @NonNull
  public final WidgetProfileShimmerBinding shimmerMemories;

  /**
   * Unlike the four WidgetProfileShimmerBinding fields, this and shimmerProfileOwners are direct
   * ShimmerWidget views rather than nested bindings.
   */
  @NonNull
  public final ShimmerWidget shimmerOrdersWidget;

  @NonNull
  public final ShimmerWidget shimmerProfileOwners;

  @NonNull
  public final WidgetProfileShimmerBinding shimmerTelemetry;

  @NonNull
  public final WidgetTelemetryProfileBinding telemetryWidget;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView txtProfileTitle;

  @NonNull
  public final View vBottomToolbar;

  @NonNull
  public final CaringWidget widgetCaring;

  /**
   * Stores each argument exactly as given, with no checks; bind is the only caller and guarantees
   * non-null values. Many parameters share a type (ConstraintLayout, LamboTextView, RecyclerView,
   * WidgetProfileShimmerBinding), so swapping two of them in the call inside bind would still
   * compile but would wire the wrong views to the fields.
   */
  private FragmentYourExperienceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountAccordionWidget accountAccordion,
      @NonNull WidgetBoardDiariesProfileBinding bdWidget, @NonNull ConstraintLayout clToolbar,
      @NonNull WidgetEventsProfileBinding eventsWidget,
      @NonNull LamboTextView experienceTicketTitle, @NonNull LamboTextView experiencesRecapTitle,
      @NonNull ConstraintLayout headerSection, @NonNull LamboImageView imgGotoGallery,
      @NonNull ImageView imgLogout, @NonNull LamboImageView ivArrowCaring,
      @NonNull MarketplaceServicesWidget lamboMarketplaceServicesWidget,
      @NonNull ConstraintLayout lamboProfileAccordionWidget,
      @NonNull LamboProfileCompletionWidget lamboProfileCompletionWidget,
      @NonNull MaterialCardView lamboProfileCompletionWidgetContainer,
      @NonNull LamboProfileHeaderWidget lamboProfileHeader,
      @NonNull LamboProfileButtonWidget lamboProfileOwnersButton,
      @NonNull ConstraintLayout layoutConnectedServiceLoading, @NonNull RecyclerView listTicket,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout mediaGalleryLayout,
      @NonNull WidgetMemoriesProfileBinding memoriesWidget, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvImages, @NonNull NestedScrollView scrollViewProfile,
      @NonNull Flow servicesFlowLoading, @NonNull SettingsAccordionWidget settingsAccordion,
      @NonNull WidgetProfileShimmerBinding shimmerBD,
      @NonNull WidgetProfileShimmerBinding shimmerEvents,
      @NonNull WidgetProfileShimmerBinding shimmerMemories,
      @NonNull ShimmerWidget shimmerOrdersWidget, @NonNull ShimmerWidget shimmerProfileOwners,
      @NonNull WidgetProfileShimmerBinding shimmerTelemetry,
      @NonNull WidgetTelemetryProfileBinding telemetryWidget, @NonNull LamboTextView title,
      @NonNull LamboTextView txtProfileTitle, @NonNull View vBottomToolbar,
      @NonNull CaringWidget widgetCaring) {
    // rootView and mainLayout receive the same object from bind, so the two fields always agree.
    this.rootView = rootView;
    this.accountAccordion = accountAccordion;
    this.bdWidget = bdWidget;
    this.clToolbar = clToolbar;
    this.eventsWidget = eventsWidget;
    this.experienceTicketTitle = experienceTicketTitle;
    this.experiencesRecapTitle = experiencesRecapTitle;
    this.headerSection = headerSection;
    this.imgGotoGallery = imgGotoGallery;
    this.imgLogout = imgLogout;
    this.ivArrowCaring = ivArrowCaring;
    this.lamboMarketplaceServicesWidget = lamboMarketplaceServicesWidget;
    this.lamboProfileAccordionWidget = lamboProfileAccordionWidget;
    this.lamboProfileCompletionWidget = lamboProfileCompletionWidget;
    this.lamboProfileCompletionWidgetContainer = lamboProfileCompletionWidgetContainer;
    this.lamboProfileHeader = lamboProfileHeader;
    this.lamboProfileOwnersButton = lamboProfileOwnersButton;
    this.layoutConnectedServiceLoading = layoutConnectedServiceLoading;
    this.listTicket = listTicket;
    this.mainLayout = mainLayout;
    this.mediaGalleryLayout = mediaGalleryLayout;
    this.memoriesWidget = memoriesWidget;
    this.progress = progress;
    this.rvImages = rvImages;
    this.scrollViewProfile = scrollViewProfile;
    this.servicesFlowLoading = servicesFlowLoading;
    this.settingsAccordion = settingsAccordion;
    this.shimmerBD = shimmerBD;
    this.shimmerEvents = shimmerEvents;
    this.shimmerMemories = shimmerMemories;
    this.shimmerOrdersWidget = shimmerOrdersWidget;
    this.shimmerProfileOwners = shimmerProfileOwners;
    this.shimmerTelemetry = shimmerTelemetry;
    this.telemetryWidget = telemetryWidget;
    this.title = title;
    this.txtProfileTitle = txtProfileTitle;
    this.vBottomToolbar = vBottomToolbar;
    this.widgetCaring = widgetCaring;
  }

  /**
   * Returns the exact view that was passed to bind; for the inflate overloads, that is the freshly
   * inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated detached; with no parent, the
   * inflater cannot build layout params for the root from its XML layout attributes.
   */
  @NonNull
  public static FragmentYourExperienceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; when false, parent may be null and only influences how the root's layout params are
   * created.
   */
  @NonNull
  public static FragmentYourExperienceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout root rather than the parent;
    // attaching is handled separately below so that bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_your_experience_main, parent, false);
    // Attaching before binding is harmless, because bind searches only beneath root and never
    // looks at the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout inflated from this layout, or an equivalent
   * one. If a required ID is absent, the result is a NullPointerException; if rootView is some
   * other ViewGroup type, the cast at the mainLayout step throws ClassCastException, but only
   * after every earlier lookup has succeeded.
   */
  @NonNull
  public static FragmentYourExperienceMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing aborts with its resource ID.
    int id;
    // Labelled block: each break jumps past the block to the error code at its end. The success
    // path returns from inside the block, so the code after it runs only when a lookup fails, and
    // id then holds the ID that failed.
    missingId: {
      id = R.id.accountAccordion;
      // findChildViewById searches the descendants of rootView; the result is cast to the declared
      // type when it is assigned, so a view of the wrong class at this ID throws
      // ClassCastException instead of being reported as missing.
      AccountAccordionWidget accountAccordion = ViewBindings.findChildViewById(rootView, id);
      if (accountAccordion == null) {
        break missingId;
      }

      id = R.id.bdWidget;
      // An included layout is fetched as a plain View and handed to its own binding's bind, which
      // repeats this pattern inside it; a missing view within the include raises that binding's
      // own exception, naming an ID from the included layout.
      View bdWidget = ViewBindings.findChildViewById(rootView, id);
      if (bdWidget == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null.
      WidgetBoardDiariesProfileBinding bdWidget_binding = WidgetBoardDiariesProfileBinding.bind(bdWidget);

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.eventsWidget;
      View eventsWidget = ViewBindings.findChildViewById(rootView, id);
      if (eventsWidget == null) {
        break missingId;
      }
      WidgetEventsProfileBinding eventsWidget_binding = WidgetEventsProfileBinding.bind(eventsWidget);

      id = R.id.experienceTicketTitle;
      LamboTextView experienceTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceTicketTitle == null) {
        break missingId;
      }

      id = R.id.experiencesRecapTitle;
      LamboTextView experiencesRecapTitle = ViewBindings.findChildViewById(rootView, id);
      if (experiencesRecapTitle == null) {
        break missingId;
      }

      // The resource ID header_section differs in form from the field name headerSection; renaming
      // the ID in the layout requires changing this lookup to match.
      id = R.id.header_section;
      ConstraintLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.imgGotoGallery;
      LamboImageView imgGotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGotoGallery == null) {
        break missingId;
      }

      id = R.id.imgLogout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.ivArrowCaring;
      LamboImageView ivArrowCaring = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCaring == null) {
        break missingId;
      }

      id = R.id.lamboMarketplaceServicesWidget;
      MarketplaceServicesWidget lamboMarketplaceServicesWidget = ViewBindings.findChildViewById(rootView, id);
      if (lamboMarketplaceServicesWidget == null) {
        break missingId;
      }

      id = R.id.lamboProfileAccordionWidget;
      ConstraintLayout lamboProfileAccordionWidget = ViewBindings.findChildViewById(rootView, id);
      if (lamboProfileAccordionWidget == null) {
        break missingId;
      }

      id = R.id.lamboProfileCompletionWidget;
      LamboProfileCompletionWidget lamboProfileCompletionWidget = ViewBindings.findChildViewById(rootView, id);
      if (lamboProfileCompletionWidget == null) {
        break missingId;
      }

      id = R.id.lamboProfileCompletionWidgetContainer;
      MaterialCardView lamboProfileCompletionWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (lamboProfileCompletionWidgetContainer == null) {
        break missingId;
      }

      id = R.id.lamboProfileHeader;
      LamboProfileHeaderWidget lamboProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (lamboProfileHeader == null) {
        break missingId;
      }

      id = R.id.lamboProfileOwnersButton;
      LamboProfileButtonWidget lamboProfileOwnersButton = ViewBindings.findChildViewById(rootView, id);
      if (lamboProfileOwnersButton == null) {
        break missingId;
      }

      // Another underscored ID mapped to a camel-case field; the same naming rule holds for
      // media_gallery_layout and rv_images below.
      id = R.id.layout_connected_service_loading;
      ConstraintLayout layoutConnectedServiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedServiceLoading == null) {
        break missingId;
      }

      id = R.id.listTicket;
      RecyclerView listTicket = ViewBindings.findChildViewById(rootView, id);
      if (listTicket == null) {
        break missingId;
      }

      // No lookup and no update of id: the root itself becomes mainLayout. This step cannot
      // produce the missing-view error, though the cast fails if the root is not a
      // ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.media_gallery_layout;
      ConstraintLayout mediaGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryLayout == null) {
        break missingId;
      }

      id = R.id.memoriesWidget;
      View memoriesWidget = ViewBindings.findChildViewById(rootView, id);
      if (memoriesWidget == null) {
        break missingId;
      }
      WidgetMemoriesProfileBinding memoriesWidget_binding = WidgetMemoriesProfileBinding.bind(memoriesWidget);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scrollViewProfile;
      NestedScrollView scrollViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      // A Flow is found like any other view here, so the helper must sit inside rootView's
      // hierarchy under this ID.
      id = R.id.servicesFlowLoading;
      Flow servicesFlowLoading = ViewBindings.findChildViewById(rootView, id);
      if (servicesFlowLoading == null) {
        break missingId;
      }

      id = R.id.settingsAccordion;
      SettingsAccordionWidget settingsAccordion = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccordion == null) {
        break missingId;
      }

      // Each of the four shimmer includes is found and bound on its own; if shimmerEvents is
      // absent, id is R.id.shimmerEvents when the break happens, and the message names that ID
      // even though shimmerBD was already bound.
      id = R.id.shimmerBD;
      View shimmerBD = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBD == null) {
        break missingId;
      }
      WidgetProfileShimmerBinding shimmerBD_binding = WidgetProfileShimmerBinding.bind(shimmerBD);

      id = R.id.shimmerEvents;
      View shimmerEvents = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEvents == null) {
        break missingId;
      }
      WidgetProfileShimmerBinding shimmerEvents_binding = WidgetProfileShimmerBinding.bind(shimmerEvents);

      id = R.id.shimmerMemories;
      View shimmerMemories = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMemories == null) {
        break missingId;
      }
      WidgetProfileShimmerBinding shimmerMemories_binding = WidgetProfileShimmerBinding.bind(shimmerMemories);

      id = R.id.shimmerOrdersWidget;
      ShimmerWidget shimmerOrdersWidget = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOrdersWidget == null) {
        break missingId;
      }

      id = R.id.shimmerProfileOwners;
      ShimmerWidget shimmerProfileOwners = ViewBindings.findChildViewById(rootView, id);
      if (shimmerProfileOwners == null) {
        break missingId;
      }

      id = R.id.shimmerTelemetry;
      View shimmerTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTelemetry == null) {
        break missingId;
      }
      // Binding each shimmer include separately keeps their inner views distinct even though all
      // four use the same binding class.
      WidgetProfileShimmerBinding shimmerTelemetry_binding = WidgetProfileShimmerBinding.bind(shimmerTelemetry);

      id = R.id.telemetryWidget;
      View telemetryWidget = ViewBindings.findChildViewById(rootView, id);
      if (telemetryWidget == null) {
        break missingId;
      }
      WidgetTelemetryProfileBinding telemetryWidget_binding = WidgetTelemetryProfileBinding.bind(telemetryWidget);

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtProfileTitle;
      LamboTextView txtProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileTitle == null) {
        break missingId;
      }

      id = R.id.vBottomToolbar;
      View vBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomToolbar == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all required views were found.
      id = R.id.widgetCaring;
      CaringWidget widgetCaring = ViewBindings.findChildViewById(rootView, id);
      if (widgetCaring == null) {
        break missingId;
      }

      // Casts rootView again for the root field; it is the same object already stored as
      // mainLayout. The argument order must match the constructor's parameter list exactly.
      return new FragmentYourExperienceMainBinding((ConstraintLayout) rootView, accountAccordion,
          bdWidget_binding, clToolbar, eventsWidget_binding, experienceTicketTitle,
          experiencesRecapTitle, headerSection, imgGotoGallery, imgLogout, ivArrowCaring,
          lamboMarketplaceServicesWidget, lamboProfileAccordionWidget, lamboProfileCompletionWidget,
          lamboProfileCompletionWidgetContainer, lamboProfileHeader, lamboProfileOwnersButton,
          layoutConnectedServiceLoading, listTicket, mainLayout, mediaGalleryLayout,
          memoriesWidget_binding, progress, rvImages, scrollViewProfile, servicesFlowLoading,
          settingsAccordion, shimmerBD_binding, shimmerEvents_binding, shimmerMemories_binding,
          shimmerOrdersWidget, shimmerProfileOwners, shimmerTelemetry_binding,
          telemetryWidget_binding, title, txtProfileTitle, vBottomToolbar, widgetCaring);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // integer ID into its package:type/name form, so a missing widgetCaring produces a message
    // ending in id/widgetCaring.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch a specific exception type must catch
    // this one to recover from a layout without a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
