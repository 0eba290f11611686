/*
 * Binds the activity_track_detail layout and exposes thirteen child views as typed, non-null
 * fields on one object. The two inflate methods inflate the layout and hand the root to bind, and
 * bind can also be used on an existing tree. bind looks each child up by ID in declaration order
 * and stops at the first one absent. It then throws with that view's resource name, so a layout
 * variant lacking any one of these views cannot be bound at all.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.board_diaries.widget.VideoDriverRecWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class ActivityTrackDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnCreateBd;

  @NonNull
  public final LamboTextView clips;

  @NonNull
  public final LamboTextView createBdDesc;

  @NonNull
  public final ConstraintLayout layoutCreateBd;

  @NonNull
  public final ProgressBar progressBarTripDetail;

  @NonNull
  public final LamboTextView recordedMoments;

  @NonNull
  public final RecyclerView rvTrackDetails;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboImageView tripDetailCarImage;

  @NonNull
  public final LamboTextView tripDetailStartRegistration;

  /**
   * Held only as a FrameLayout, so anything shown inside it has to be handled by the caller.
   */
  @NonNull
  public final FrameLayout tripMapView;

  /**
   * The lookup in bind casts to this widget type, so the view at video_driver_rec_widget must be
   * this class or a subclass, or binding fails with a ClassCastException.
   */
  @NonNull
  public final VideoDriverRecWidget videoDriverRecWidget;

  @NonNull
  public final LinearLayout videoRecLayout;

  /**
   * Parameters are positional and four of them are LamboTextView. Swapping two of those in the
   * call from bind would still compile but would wire the fields to the wrong views, so the
   * argument order must match this list.
   */
  private ActivityTrackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCreateBd, @NonNull LamboTextView clips,
      @NonNull LamboTextView createBdDesc, @NonNull ConstraintLayout layoutCreateBd,
      @NonNull ProgressBar progressBarTripDetail, @NonNull LamboTextView recordedMoments,
      @NonNull RecyclerView rvTrackDetails, @NonNull LamboToolbar toolbar,
      @NonNull LamboImageView tripDetailCarImage,
      @NonNull LamboTextView tripDetailStartRegistration, @NonNull FrameLayout tripMapView,
      @NonNull VideoDriverRecWidget videoDriverRecWidget, @NonNull LinearLayout videoRecLayout) {
    this.rootView = rootView;
    this.btnCreateBd = btnCreateBd;
    this.clips = clips;
    this.createBdDesc = createBdDesc;
    this.layoutCreateBd = layoutCreateBd;
    this.progressBarTripDetail = progressBarTripDetail;
    this.recordedMoments = recordedMoments;
    this.rvTrackDetails = rvTrackDetails;
    this.toolbar = toolbar;
    this.tripDetailCarImage = tripDetailCarImage;
    this.tripDetailStartRegistration = tripDetailStartRegistration;
    this.tripMapView = tripMapView;
    this.videoDriverRecWidget = videoDriverRecWidget;
    this.videoRecLayout = videoRecLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is done separately
    // below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_track_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a single exit point. Every failed lookup breaks out to the shared
    // error path after the block, and full success returns from inside it.
    missingId: {
      // Check order decides which ID the error reports. If both clips and toolbar are absent, the
      // message names clips, because it is checked first.
      id = R.id.btnCreateBd;
      LamboMaterialButton btnCreateBd = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBd == null) {
        break missingId;
      }

      id = R.id.clips;
      LamboTextView clips = ViewBindings.findChildViewById(rootView, id);
      if (clips == null) {
        break missingId;
      }

      id = R.id.create_bd_desc;
      LamboTextView createBdDesc = ViewBindings.findChildViewById(rootView, id);
      if (createBdDesc == null) {
        break missingId;
      }

      id = R.id.layout_create_bd;
      ConstraintLayout layoutCreateBd = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateBd == null) {
        break missingId;
      }

      id = R.id.progressBar_trip_detail;
      ProgressBar progressBarTripDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTripDetail == null) {
        break missingId;
      }

      id = R.id.recorded_moments;
      LamboTextView recordedMoments = ViewBindings.findChildViewById(rootView, id);
      if (recordedMoments == null) {
        break missingId;
      }

      id = R.id.rv_track_details;
      RecyclerView rvTrackDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as LamboToolbar here, so a plain toolbar at this ID causes a ClassCastException
      // rather than the missing-view error.
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trip_detail_car_image;
      LamboImageView tripDetailCarImage = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailCarImage == null) {
        break missingId;
      }

      id = R.id.trip_detail_start_registration;
      LamboTextView tripDetailStartRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailStartRegistration == null) {
        break missingId;
      }

      id = R.id.tripMapView;
      FrameLayout tripMapView = ViewBindings.findChildViewById(rootView, id);
      if (tripMapView == null) {
        break missingId;
      }

      id = R.id.video_driver_rec_widget;
      VideoDriverRecWidget videoDriverRecWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoDriverRecWidget == null) {
        break missingId;
      }

      id = R.id.video_rec_layout;
      LinearLayout videoRecLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRecLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast throws ClassCastException
      // if the tree's root is not a ConstraintLayout.
      return new ActivityTrackDetailBinding((ConstraintLayout) rootView, btnCreateBd, clips,
          createBdDesc, layoutCreateBd, progressBarTripDetail, recordedMoments, rvTrackDetails,
          toolbar, tripDetailCarImage, tripDetailStartRegistration, tripMapView,
          videoDriverRecWidget, videoRecLayout);
    }
    // getResourceName gives the full package:id/name form. For example, a missing rv_track_details
    // yields a message ending in ":id/rv_track_details".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
