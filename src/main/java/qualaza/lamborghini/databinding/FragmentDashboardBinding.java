/*
 * Binds the views of the fragment_dashboard layout to typed, final fields, so callers reach each
 * child without doing their own id lookups. The inflate overloads turn the layout resource into a
 * view tree and hand its root to bind. bind can also be called on its own for a tree inflated
 * elsewhere. bind looks up every required child by id beneath the root, wraps the five included
 * sub-layouts in their own binding objects, and passes everything to the private constructor in
 * one call. If any id is absent, no binding is built and a NullPointerException naming that id's
 * resource is thrown instead.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.DashboardToolbar;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.widget.CarTimelineWidget;
import qualaza.lamborghini.features.board_diaries.BoardDiariesDashboardWidget;
import qualaza.lamborghini.features.board_diaries.widget.VideoDriverRecWidget;
import qualaza.lamborghini.features.car_services.widgets.CarServicesWidget;
import qualaza.lamborghini.features.media_gallery.widgets.MediaGalleryWidget;
import qualaza.lamborghini.ui.widget.marketplace.MarketplaceServicesWidget;
import qualaza.lamborghini.widgets.GenericRedirectWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextEntryPoint;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.appointment.AppointmentWidget;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout and the value getRoot returns. bind casts the view it
   * receives to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor. It holds either a view found in
   * bind or, for an included layout, that layout's binding object.
   */
  @NonNull
  public final AppointmentWidget appointmentWidget;

  @NonNull
  public final LinearLayout appointmentWidgetBackground;

  /**
   * Holds a DashboardHeaderBinding built in bind over the view found under R.id.baseDashboard, not
   * that view itself. The header's children are reached through this object's own fields.
   */
  @NonNull
  public final DashboardHeaderBinding baseDashboard;

  @NonNull
  public final BoardDiariesDashboardWidget boardDiariesWidget;

  @NonNull
  public final LamboTextEntryPoint btnAccessories;

  @NonNull
  public final LamboTextEntryPoint btnCarProduction;

  @NonNull
  public final CarTimelineWidget btnCarTimeline;

  @NonNull
  public final LamboMaterialButton btnCreateBd;

  @NonNull
  public final ConstraintLayout btnRemoveCar;

  /**
   * Binding wrapped around the carInfo include, created with YourCarInfoLayoutBinding.bind from
   * the view found under that id.
   */
  @NonNull
  public final YourCarInfoLayoutBinding carInfo;

  @NonNull
  public final CarServicesWidget carServicesWidget;

  @NonNull
  public final LinearLayoutCompat connectedDashboardServicesLayout;

  /**
   * Typed as plain View, so any view class under R.id.divText satisfies bind. Only View methods
   * are available here without a cast.
   */
  @NonNull
  public final View divText;

  @NonNull
  public final ConstraintLayout driveRecWidgetLayout;

  @NonNull
  public final GenericRedirectWidget drivingExperienceWidget;

  /**
   * Holds an ItemBackToTopBinding rather than a view. Its source is the view found under
   * R.id.fb_to_top, whose snake-case id name maps to this camel-case field.
   */
  @NonNull
  public final ItemBackToTopBinding fbToTop;

  @NonNull
  public final ConstraintLayout headerSection;

  @NonNull
  public final LamboImageView imgGotoGallery;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToMarketPlace;

  @NonNull
  public final ConstraintLayout layoutCreateDiaries;

  @NonNull
  public final ConstraintLayout layoutSelectedServices;

  @NonNull
  public final MarketplaceServicesWidget marketplaceServicesWidget;

  @NonNull
  public final ConstraintLayout mediaGalleryLayout;

  @NonNull
  public final MediaGalleryWidget mediaGalleryWidgetAdd;

  /**
   * Nested WidgetMemoryBinding built over the view found under R.id.memoryWidget.
   */
  @NonNull
  public final WidgetMemoryBinding memoryWidget;

  @NonNull
  public final ShimmerFrameLayout pairingCodeLoading;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ShimmerWidget shimmerTimeLine;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final LamboTextView text;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final DashboardToolbar toolbar;

  @NonNull
  public final LamboTextView tvNoGPS;

  @NonNull
  public final LamboTextView txtMomentLabel;

  /**
   * Declared as a plain TextView, unlike its LamboTextView neighbours, so the view under this id
   * only has to be some TextView.
   */
  @NonNull
  public final TextView txtMomentNumber;

  @NonNull
  public final LamboTextView txtPairingCode;

  @NonNull
  public final LamboTextView txtViewMore;

  @NonNull
  public final LamboTextView txtYourPairingCode;

  @NonNull
  public final VideoDriverRecWidget videoDriverRecWidget;

  /**
   * Nested WidgetVirtualManualBinding over the view found under R.id.virtualManualWidget. Like the
   * other nested bindings, it is created in bind before the lookups after it have run.
   */
  @NonNull
  public final WidgetVirtualManualBinding virtualManualWidget;

  @NonNull
  public final MaterialCardView widgetMediaGallery;

  @NonNull
  public final LamboTextView yourBreathtakingMoments;

  @NonNull
  public final ConstraintLayout yourBreathtakingMomentsLayout;

  /**
   * Private, so instances come only from bind, which has checked every view argument for null
   * first. The parameter order must match the argument list in bind exactly: many neighbours share
   * a type (several LamboTextView and ConstraintLayout values), so a swapped pair would still
   * compile but wire the wrong views.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppointmentWidget appointmentWidget,
      @NonNull LinearLayout appointmentWidgetBackground,
      @NonNull DashboardHeaderBinding baseDashboard,
      @NonNull BoardDiariesDashboardWidget boardDiariesWidget,
      @NonNull LamboTextEntryPoint btnAccessories, @NonNull LamboTextEntryPoint btnCarProduction,
      @NonNull CarTimelineWidget btnCarTimeline, @NonNull LamboMaterialButton btnCreateBd,
      @NonNull ConstraintLayout btnRemoveCar, @NonNull YourCarInfoLayoutBinding carInfo,
      @NonNull CarServicesWidget carServicesWidget,
      @NonNull LinearLayoutCompat connectedDashboardServicesLayout, @NonNull View divText,
      @NonNull ConstraintLayout driveRecWidgetLayout,
      @NonNull GenericRedirectWidget drivingExperienceWidget, @NonNull ItemBackToTopBinding fbToTop,
      @NonNull ConstraintLayout headerSection, @NonNull LamboImageView imgGotoGallery,
      @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull AppCompatImageView ivGoToMarketPlace,
      @NonNull ConstraintLayout layoutCreateDiaries,
      @NonNull ConstraintLayout layoutSelectedServices,
      @NonNull MarketplaceServicesWidget marketplaceServicesWidget,
      @NonNull ConstraintLayout mediaGalleryLayout,
      @NonNull MediaGalleryWidget mediaGalleryWidgetAdd, @NonNull WidgetMemoryBinding memoryWidget,
      @NonNull ShimmerFrameLayout pairingCodeLoading, @NonNull RecyclerView rvImages,
      @NonNull ShimmerWidget shimmerTimeLine, @NonNull NestedScrollView svContent,
      @NonNull LamboTextView text, @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle, @NonNull LamboTextView title,
      @NonNull DashboardToolbar toolbar, @NonNull LamboTextView tvNoGPS,
      @NonNull LamboTextView txtMomentLabel, @NonNull TextView txtMomentNumber,
      @NonNull LamboTextView txtPairingCode, @NonNull LamboTextView txtViewMore,
      @NonNull LamboTextView txtYourPairingCode, @NonNull VideoDriverRecWidget videoDriverRecWidget,
      @NonNull WidgetVirtualManualBinding virtualManualWidget,
      @NonNull MaterialCardView widgetMediaGallery,
      @NonNull LamboTextView yourBreathtakingMoments,
      @NonNull ConstraintLayout yourBreathtakingMomentsLayout) {
    this.rootView = rootView;
    this.appointmentWidget = appointmentWidget;
    this.appointmentWidgetBackground = appointmentWidgetBackground;
    this.baseDashboard = baseDashboard;
    this.boardDiariesWidget = boardDiariesWidget;
    this.btnAccessories = btnAccessories;
    this.btnCarProduction = btnCarProduction;
    this.btnCarTimeline = btnCarTimeline;
    this.btnCreateBd = btnCreateBd;
    this.btnRemoveCar = btnRemoveCar;
    this.carInfo = carInfo;
    this.carServicesWidget = carServicesWidget;
    this.connectedDashboardServicesLayout = connectedDashboardServicesLayout;
    this.divText = divText;
    this.driveRecWidgetLayout = driveRecWidgetLayout;
    this.drivingExperienceWidget = drivingExperienceWidget;
    this.fbToTop = fbToTop;
    this.headerSection = headerSection;
    this.imgGotoGallery = imgGotoGallery;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToMarketPlace = ivGoToMarketPlace;
    this.layoutCreateDiaries = layoutCreateDiaries;
    this.layoutSelectedServices = layoutSelectedServices;
    this.marketplaceServicesWidget = marketplaceServicesWidget;
    this.mediaGalleryLayout = mediaGalleryLayout;
    this.mediaGalleryWidgetAdd = mediaGalleryWidgetAdd;
    this.memoryWidget = memoryWidget;
    this.pairingCodeLoading = pairingCodeLoading;
    this.rvImages = rvImages;
    this.shimmerTimeLine = shimmerTimeLine;
    this.svContent = svContent;
    this.text = text;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.tvNoGPS = tvNoGPS;
    this.txtMomentLabel = txtMomentLabel;
    this.txtMomentNumber = txtMomentNumber;
    this.txtPairingCode = txtPairingCode;
    this.txtViewMore = txtViewMore;
    this.txtYourPairingCode = txtYourPairingCode;
    this.videoDriverRecWidget = videoDriverRecWidget;
    this.virtualManualWidget = virtualManualWidget;
    this.widgetMediaGallery = widgetMediaGallery;
    this.yourBreathtakingMoments = yourBreathtakingMoments;
    this.yourBreathtakingMomentsLayout = yourBreathtakingMomentsLayout;
  }

  /**
   * Meets the ViewBinding contract by returning the top-level ConstraintLayout that every field's
   * view sits beneath.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The XML root's layout params are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_dashboard and binds it. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attaching here, after inflation, adds the view to the parent while root still refers to the
    // inflated view instead of the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the NullPointerException from bind. If attachToParent was
    // true, the root is already in the parent by that point.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the ids below, for example one inflated outside this class.
   * A root that is not a ConstraintLayout can pass every lookup and fail only at the cast in the
   * final constructor call.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in "id" for the error below.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // none matches. Its generic result is cast to the declared type at the assignment, so a view
      // of another class raises ClassCastException instead of taking the break.
      id = R.id.appointmentWidget;
      AppointmentWidget appointmentWidget = ViewBindings.findChildViewById(rootView, id);
      if (appointmentWidget == null) {
        break missingId;
      }

      id = R.id.appointmentWidgetBackground;
      LinearLayout appointmentWidgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (appointmentWidgetBackground == null) {
        break missingId;
      }

      id = R.id.baseDashboard;
      // Included layouts are fetched as plain views first, so the null check can run before a
      // nested binding is built over them.
      View baseDashboard = ViewBindings.findChildViewById(rootView, id);
      if (baseDashboard == null) {
        break missingId;
      }
      // The header binding is created now, before later ids are checked. If a later lookup fails,
      // this object is dropped along with everything else found so far.
      DashboardHeaderBinding binding_baseDashboard = DashboardHeaderBinding.bind(baseDashboard);

      id = R.id.boardDiariesWidget;
      BoardDiariesDashboardWidget boardDiariesWidget = ViewBindings.findChildViewById(rootView, id);
      if (boardDiariesWidget == null) {
        break missingId;
      }

      id = R.id.btnAccessories;
      LamboTextEntryPoint btnAccessories = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessories == null) {
        break missingId;
      }

      id = R.id.btnCarProduction;
      LamboTextEntryPoint btnCarProduction = ViewBindings.findChildViewById(rootView, id);
      if (btnCarProduction == null) {
        break missingId;
      }

      id = R.id.btnCarTimeline;
      CarTimelineWidget btnCarTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnCarTimeline == null) {
        break missingId;
      }

      // Resource ids keep their XML spelling, so R.id.btn_create_bd feeds the camel-case
      // btnCreateBd field. Renaming the id in the layout means changing this lookup to match.
      id = R.id.btn_create_bd;
      LamboMaterialButton btnCreateBd = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBd == null) {
        break missingId;
      }

      id = R.id.btnRemoveCar;
      ConstraintLayout btnRemoveCar = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveCar == null) {
        break missingId;
      }

      id = R.id.carInfo;
      // Same pattern as baseDashboard: the carInfo view must be found before
      // YourCarInfoLayoutBinding.bind is called on it.
      View carInfo = ViewBindings.findChildViewById(rootView, id);
      if (carInfo == null) {
        break missingId;
      }
      YourCarInfoLayoutBinding binding_carInfo = YourCarInfoLayoutBinding.bind(carInfo);

      id = R.id.car_services_widget;
      CarServicesWidget carServicesWidget = ViewBindings.findChildViewById(rootView, id);
      if (carServicesWidget == null) {
        break missingId;
      }

      id = R.id.connectedDashboardServicesLayout;
      LinearLayoutCompat connectedDashboardServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedDashboardServicesLayout == null) {
        break missingId;
      }

      id = R.id.divText;
      View divText = ViewBindings.findChildViewById(rootView, id);
      if (divText == null) {
        break missingId;
      }

      id = R.id.driveRecWidgetLayout;
      ConstraintLayout driveRecWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveRecWidgetLayout == null) {
        break missingId;
      }

      id = R.id.drivingExperienceWidget;
      GenericRedirectWidget drivingExperienceWidget = ViewBindings.findChildViewById(rootView, id);
      if (drivingExperienceWidget == null) {
        break missingId;
      }

      id = R.id.fb_to_top;
      View fbToTop = ViewBindings.findChildViewById(rootView, id);
      if (fbToTop == null) {
        break missingId;
      }
      ItemBackToTopBinding binding_fbToTop = ItemBackToTopBinding.bind(fbToTop);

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

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivGoToMarketPlace;
      AppCompatImageView ivGoToMarketPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToMarketPlace == null) {
        break missingId;
      }

      id = R.id.layout_create_diaries;
      ConstraintLayout layoutCreateDiaries = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateDiaries == null) {
        break missingId;
      }

      id = R.id.layout_selected_services;
      ConstraintLayout layoutSelectedServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedServices == null) {
        break missingId;
      }

      id = R.id.marketplaceServicesWidget;
      MarketplaceServicesWidget marketplaceServicesWidget = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceServicesWidget == null) {
        break missingId;
      }

      id = R.id.media_gallery_layout;
      ConstraintLayout mediaGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryLayout == null) {
        break missingId;
      }

      id = R.id.media_gallery_widget_add;
      MediaGalleryWidget mediaGalleryWidgetAdd = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryWidgetAdd == null) {
        break missingId;
      }

      id = R.id.memoryWidget;
      View memoryWidget = ViewBindings.findChildViewById(rootView, id);
      if (memoryWidget == null) {
        break missingId;
      }
      WidgetMemoryBinding binding_memoryWidget = WidgetMemoryBinding.bind(memoryWidget);

      id = R.id.pairingCodeLoading;
      ShimmerFrameLayout pairingCodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pairingCodeLoading == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.shimmerTimeLine;
      ShimmerWidget shimmerTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTimeLine == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.text;
      LamboTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DashboardToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoGPS;
      LamboTextView tvNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGPS == null) {
        break missingId;
      }

      id = R.id.txtMomentLabel;
      LamboTextView txtMomentLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMomentLabel == null) {
        break missingId;
      }

      id = R.id.txtMomentNumber;
      TextView txtMomentNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMomentNumber == null) {
        break missingId;
      }

      id = R.id.txtPairingCode;
      LamboTextView txtPairingCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingCode == null) {
        break missingId;
      }

      id = R.id.txtViewMore;
      LamboTextView txtViewMore = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMore == null) {
        break missingId;
      }

      id = R.id.txtYourPairingCode;
      LamboTextView txtYourPairingCode = ViewBindings.findChildViewById(rootView, id);
      if (txtYourPairingCode == null) {
        break missingId;
      }

      id = R.id.video_driver_rec_widget;
      VideoDriverRecWidget videoDriverRecWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoDriverRecWidget == null) {
        break missingId;
      }

      id = R.id.virtualManualWidget;
      View virtualManualWidget = ViewBindings.findChildViewById(rootView, id);
      if (virtualManualWidget == null) {
        break missingId;
      }
      // Built only after the virtualManualWidget view has passed its null check, like the four
      // other nested bindings.
      WidgetVirtualManualBinding binding_virtualManualWidget = WidgetVirtualManualBinding.bind(virtualManualWidget);

      id = R.id.widgetMediaGallery;
      MaterialCardView widgetMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaGallery == null) {
        break missingId;
      }

      id = R.id.yourBreathtakingMoments;
      LamboTextView yourBreathtakingMoments = ViewBindings.findChildViewById(rootView, id);
      if (yourBreathtakingMoments == null) {
        break missingId;
      }

      // Final lookup. Getting past this check means every required id resolved, and that is the
      // only path that constructs a binding.
      id = R.id.yourBreathtakingMomentsLayout;
      ConstraintLayout yourBreathtakingMomentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourBreathtakingMomentsLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Arguments follow the constructor's
      // parameter order, and the five included layouts are passed as their binding objects rather
      // than raw views.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, appointmentWidget,
          appointmentWidgetBackground, binding_baseDashboard, boardDiariesWidget, btnAccessories,
          btnCarProduction, btnCarTimeline, btnCreateBd, btnRemoveCar, binding_carInfo,
          carServicesWidget, connectedDashboardServicesLayout, divText, driveRecWidgetLayout,
          drivingExperienceWidget, binding_fbToTop, headerSection, imgGotoGallery,
          ivEntryPointWidget, ivGoToMarketPlace, layoutCreateDiaries, layoutSelectedServices,
          marketplaceServicesWidget, mediaGalleryLayout, mediaGalleryWidgetAdd,
          binding_memoryWidget, pairingCodeLoading, rvImages, shimmerTimeLine, svContent, text,
          textEntryPointWidgetSubtitle, textEntryPointWidgetTitle, title, toolbar, tvNoGPS,
          txtMomentLabel, txtMomentNumber, txtPairingCode, txtViewMore, txtYourPairingCode,
          videoDriverRecWidget, binding_virtualManualWidget, widgetMediaGallery,
          yourBreathtakingMoments, yourBreathtakingMomentsLayout);
    }
    // Reached only through a break, so id holds the first id that failed. getResourceName expands
    // it into a full package:type/entry name. For example, if carInfo is missing, the name ends in
    // id/carInfo, even though earlier ids such as appointmentWidget had already resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended to the message. Lookups
    // after the failing id are never tried, so only the first missing view is reported even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
