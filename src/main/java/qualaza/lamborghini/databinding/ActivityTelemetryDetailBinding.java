/*
 * Wraps the activity_telemetry_detail layout so that callers reach its child views through typed,
 * final fields instead of repeated ID lookups. A caller either inflates the layout with one of the
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up 25 children by ID and builds the binding only when all of them are present. If any child is
 * missing, bind throws instead of returning a partly filled object, so every public field of a
 * returned binding is non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Holds one reference per required child of the telemetry detail layout. The constructor is
 * private, so instances come only from bind, after every lookup has succeeded.
 */
public final class ActivityTelemetryDetailBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. bind casts the root it receives to
   * ConstraintLayout, so the layout's top element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is spelled as in the layout ID backrground_btn_play_video, and bind looks it up
   * under that ID.
   */
  @NonNull
  public final ImageView backrgroundBtnPlayVideo;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnDeleteTelemetry;

  @NonNull
  public final LamboImageView btnDownloadVideo;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final MaterialCardView cardAnalyseCompare;

  @NonNull
  public final MaterialCardView cardShimmer;

  @NonNull
  public final ConstraintLayout constraintLayoutHelmet;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final LamboImageView ivTelemetryVideo;

  @NonNull
  public final RecyclerView recyclerviewInfos;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ScrollView telemetryDetailScrollView;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LamboTextView txtAnalyseCompare;

  @NonNull
  public final LamboTextView txtDateTitle;

  @NonNull
  public final AppCompatTextView txtPilot;

  @NonNull
  public final LamboTextView txtPilotTitle;

  @NonNull
  public final LamboTextView txtReliveYourExperience;

  @NonNull
  public final AppCompatTextView txtTelemetryDate;

  @NonNull
  public final AppCompatTextView txtTelemetryTitle;

  @NonNull
  public final LamboTextView txtToolbarTitle;

  @NonNull
  public final LamboTextView txtVideo;

  @NonNull
  public final LamboTextView txtVideoDuringLap;

  /**
   * Only stores its arguments. bind has already checked each one against null, which is what backs
   * the non-null annotations on the fields.
   */
  private ActivityTelemetryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backrgroundBtnPlayVideo, @NonNull ConstraintLayout bottomLayout,
      @NonNull LamboMaterialButton btnDeleteTelemetry, @NonNull LamboImageView btnDownloadVideo,
      @NonNull ImageView btnPlayVideo, @NonNull MaterialCardView cardAnalyseCompare,
      @NonNull MaterialCardView cardShimmer, @NonNull ConstraintLayout constraintLayoutHelmet,
      @NonNull AppCompatImageView ivEntryPointWidget, @NonNull LamboImageView ivTelemetryVideo,
      @NonNull RecyclerView recyclerviewInfos, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ScrollView telemetryDetailScrollView,
      @NonNull LamboTextView textEntryPointWidgetTitle, @NonNull Toolbar toolbar,
      @NonNull LamboTextView txtAnalyseCompare, @NonNull LamboTextView txtDateTitle,
      @NonNull AppCompatTextView txtPilot, @NonNull LamboTextView txtPilotTitle,
      @NonNull LamboTextView txtReliveYourExperience, @NonNull AppCompatTextView txtTelemetryDate,
      @NonNull AppCompatTextView txtTelemetryTitle, @NonNull LamboTextView txtToolbarTitle,
      @NonNull LamboTextView txtVideo, @NonNull LamboTextView txtVideoDuringLap) {
    this.rootView = rootView;
    this.backrgroundBtnPlayVideo = backrgroundBtnPlayVideo;
    this.bottomLayout = bottomLayout;
    this.btnDeleteTelemetry = btnDeleteTelemetry;
    this.btnDownloadVideo = btnDownloadVideo;
    this.btnPlayVideo = btnPlayVideo;
    this.cardAnalyseCompare = cardAnalyseCompare;
    this.cardShimmer = cardShimmer;
    this.constraintLayoutHelmet = constraintLayoutHelmet;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivTelemetryVideo = ivTelemetryVideo;
    this.recyclerviewInfos = recyclerviewInfos;
    this.shimmerLayout = shimmerLayout;
    this.telemetryDetailScrollView = telemetryDetailScrollView;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.toolbar = toolbar;
    this.txtAnalyseCompare = txtAnalyseCompare;
    this.txtDateTitle = txtDateTitle;
    this.txtPilot = txtPilot;
    this.txtPilotTitle = txtPilotTitle;
    this.txtReliveYourExperience = txtReliveYourExperience;
    this.txtTelemetryDate = txtTelemetryDate;
    this.txtTelemetryTitle = txtTelemetryTitle;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtVideo = txtVideo;
    this.txtVideoDuringLap = txtVideoDuringLap;
  }

  /**
   * Gives back the same view object that was passed to bind, which is the view an activity shows
   * or a parent holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then have no parent
   * to resolve against, and the caller must add the root to the screen itself.
   */
  @NonNull
  public static ActivityTelemetryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only so that the root gets layout params that match that
   * parent. When attachToParent is true, parent must not be null, because the root is then added
   * to it directly.
   */
  @NonNull
  public static ActivityTelemetryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_telemetry_detail, parent, false);
    if (attachToParent) {
      // The root is added only after inflation and before the lookups, so a failing bind throws
      // while the root is already attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. If it is another view, lookups fail on the first
   * missing ID, or the final cast to ConstraintLayout fails.
   */
  @NonNull
  public static ActivityTelemetryDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw below,
    // with no flag or nested ifs.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.backrground_btn_play_video;
      // findChildViewById searches the descendants of rootView for the ID. If the view found has a
      // different class than the local's type, the assignment throws ClassCastException instead of
      // returning null.
      ImageView backrgroundBtnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (backrgroundBtnPlayVideo == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_delete_telemetry;
      LamboMaterialButton btnDeleteTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTelemetry == null) {
        break missingId;
      }

      id = R.id.btn_download_video;
      LamboImageView btnDownloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadVideo == null) {
        break missingId;
      }

      id = R.id.btn_play_video;
      // Example: if only btn_play_video is absent, the first four lookups succeed, this one
      // returns null, and the break leaves id equal to R.id.btn_play_video for the message below.
      ImageView btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.card_analyse_compare;
      MaterialCardView cardAnalyseCompare = ViewBindings.findChildViewById(rootView, id);
      if (cardAnalyseCompare == null) {
        break missingId;
      }

      id = R.id.cardShimmer;
      MaterialCardView cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.constraint_layout_helmet;
      ConstraintLayout constraintLayoutHelmet = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutHelmet == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.iv_telemetry_video;
      LamboImageView ivTelemetryVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryVideo == null) {
        break missingId;
      }

      id = R.id.recyclerview_infos;
      RecyclerView recyclerviewInfos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewInfos == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.telemetry_detail_scrollView;
      ScrollView telemetryDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (telemetryDetailScrollView == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      // Toolbar here is the AppCompat widget class, so the view in the layout must be of that
      // class or a subclass of it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_analyse_compare;
      LamboTextView txtAnalyseCompare = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyseCompare == null) {
        break missingId;
      }

      id = R.id.txt_date_title;
      LamboTextView txtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTitle == null) {
        break missingId;
      }

      id = R.id.txt_pilot;
      AppCompatTextView txtPilot = ViewBindings.findChildViewById(rootView, id);
      if (txtPilot == null) {
        break missingId;
      }

      id = R.id.txt_pilot_title;
      LamboTextView txtPilotTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPilotTitle == null) {
        break missingId;
      }

      id = R.id.txt_relive_your_experience;
      LamboTextView txtReliveYourExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtReliveYourExperience == null) {
        break missingId;
      }

      id = R.id.txt_telemetry_date;
      AppCompatTextView txtTelemetryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTelemetryDate == null) {
        break missingId;
      }

      id = R.id.txt_telemetry_title;
      AppCompatTextView txtTelemetryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTelemetryTitle == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      LamboTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_video;
      LamboTextView txtVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtVideo == null) {
        break missingId;
      }

      id = R.id.txt_video_during_lap;
      LamboTextView txtVideoDuringLap = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoDuringLap == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null views. The arguments must stay in the
      // same order as the constructor's parameters, several of which share a type.
      return new ActivityTelemetryDetailBinding((ConstraintLayout) rootView,
          backrgroundBtnPlayVideo, bottomLayout, btnDeleteTelemetry, btnDownloadVideo, btnPlayVideo,
          cardAnalyseCompare, cardShimmer, constraintLayoutHelmet, ivEntryPointWidget,
          ivTelemetryVideo, recyclerviewInfos, shimmerLayout, telemetryDetailScrollView,
          textEntryPointWidgetTitle, toolbar, txtAnalyseCompare, txtDateTitle, txtPilot,
          txtPilotTitle, txtReliveYourExperience, txtTelemetryDate, txtTelemetryTitle,
          txtToolbarTitle, txtVideo, txtVideoDuringLap);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in a readable name such as id/btn_play_video instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here stops binding at once, so no caller ever holds a binding whose fields might be
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
