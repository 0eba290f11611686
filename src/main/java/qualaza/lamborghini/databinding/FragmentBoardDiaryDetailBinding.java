/*
 * Holds direct references to the views of the board diary detail layout, so a screen can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up each required child by id and, only when all are found, builds the holder through the
 * private constructor. The first missing child stops the lookup and raises a NullPointerException
 * naming that id, so a partly filled binding is never returned. The gallery child is exposed as
 * its own nested binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.board_diaries.widget.VideoDriverRecWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentBoardDiaryDetailBinding implements ViewBinding {
  /**
   * The inflated root. The same object is also exposed through mainLayoutDiary and is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnDeleteMyDiary;

  @NonNull
  public final LamboMaterialButton btnEditMyDiary;

  @NonNull
  public final MaterialCardView cardAnalyseCompare;

  @NonNull
  public final FrameLayout diaryMapView;

  @NonNull
  public final ConstraintLayout flowLayout;

  /**
   * A nested binding for the gallery child rather than a plain view, so that child's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final MemoriesGalleryLayoutBinding gallery;

  /**
   * Looked up as an untyped View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View hexagons;

  @NonNull
  public final AppCompatImageView icPlay;

  @NonNull
  public final LamboImageView imgDiary;

  @NonNull
  public final LamboImageView imgcar;

  @NonNull
  public final LinearLayout layDriveRecorder;

  @NonNull
  public final MaterialCardView layoutMap;

  @NonNull
  public final ConstraintLayout layoutVideo;

  /**
   * Not found by a child lookup. Bind assigns the root layout itself here, so this field and
   * getRoot refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayoutDiary;

  @NonNull
  public final ProgressBar progressBarDiary;

  @NonNull
  public final LamboTextView recordedMomentsSubtitle;

  @NonNull
  public final LamboTextView recordedMomentsTitle;

  @NonNull
  public final RecyclerView rvDiaryDetails;

  @NonNull
  public final NestedScrollView scvContent;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final ConstraintLayout topBackground;

  @NonNull
  public final LamboTextView tvCVideotitle;

  @NonNull
  public final TextView tvDiaryCarName;

  @NonNull
  public final TextView tvDiaryDate;

  @NonNull
  public final TextView tvDiaryTitle;

  @NonNull
  public final LamboTextView tvSubtitleContentMemory;

  @NonNull
  public final LamboTextView tvVideoDate;

  @NonNull
  public final LamboTextView txtAnalyseCompare;

  @NonNull
  public final AppCompatImageView videoCover;

  @NonNull
  public final VideoDriverRecWidget videoDriverRecWidget;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself just stores the references.
   */
  private FragmentBoardDiaryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnDeleteMyDiary, @NonNull LamboMaterialButton btnEditMyDiary,
      @NonNull MaterialCardView cardAnalyseCompare, @NonNull FrameLayout diaryMapView,
      @NonNull ConstraintLayout flowLayout, @NonNull MemoriesGalleryLayoutBinding gallery,
      @NonNull View hexagons, @NonNull AppCompatImageView icPlay, @NonNull LamboImageView imgDiary,
      @NonNull LamboImageView imgcar, @NonNull LinearLayout layDriveRecorder,
      @NonNull MaterialCardView layoutMap, @NonNull ConstraintLayout layoutVideo,
      @NonNull ConstraintLayout mainLayoutDiary, @NonNull ProgressBar progressBarDiary,
      @NonNull LamboTextView recordedMomentsSubtitle,
      @NonNull LamboTextView recordedMomentsTitle, @NonNull RecyclerView rvDiaryDetails,
      @NonNull NestedScrollView scvContent, @NonNull LamboToolbar toolbar,
      @NonNull ConstraintLayout topBackground, @NonNull LamboTextView tvCVideotitle,
      @NonNull TextView tvDiaryCarName, @NonNull TextView tvDiaryDate,
      @NonNull TextView tvDiaryTitle, @NonNull LamboTextView tvSubtitleContentMemory,
      @NonNull LamboTextView tvVideoDate, @NonNull LamboTextView txtAnalyseCompare,
      @NonNull AppCompatImageView videoCover, @NonNull VideoDriverRecWidget videoDriverRecWidget) {
    this.rootView = rootView;
    this.btnDeleteMyDiary = btnDeleteMyDiary;
    this.btnEditMyDiary = btnEditMyDiary;
    this.cardAnalyseCompare = cardAnalyseCompare;
    this.diaryMapView = diaryMapView;
    this.flowLayout = flowLayout;
    this.gallery = gallery;
    this.hexagons = hexagons;
    this.icPlay = icPlay;
    this.imgDiary = imgDiary;
    this.imgcar = imgcar;
    this.layDriveRecorder = layDriveRecorder;
    this.layoutMap = layoutMap;
    this.layoutVideo = layoutVideo;
    this.mainLayoutDiary = mainLayoutDiary;
    this.progressBarDiary = progressBarDiary;
    this.recordedMomentsSubtitle = recordedMomentsSubtitle;
    this.recordedMomentsTitle = recordedMomentsTitle;
    this.rvDiaryDetails = rvDiaryDetails;
    this.scvContent = scvContent;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
    this.tvCVideotitle = tvCVideotitle;
    this.tvDiaryCarName = tvDiaryCarName;
    this.tvDiaryDate = tvDiaryDate;
    this.tvDiaryTitle = tvDiaryTitle;
    this.tvSubtitleContentMemory = tvSubtitleContentMemory;
    this.tvVideoDate = tvVideoDate;
    this.txtAnalyseCompare = txtAnalyseCompare;
    this.videoCover = videoCover;
    this.videoDriverRecWidget = videoDriverRecWidget;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout. This holds because bind casts the
   * root to that type before building the instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBoardDiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters during inflation, because the inflater
   * is told not to attach. Attaching is done afterwards with addView, so bind receives the
   * inflated root and not the parent. Passing attachToParent as true with a null parent fails with
   * a NullPointerException at addView.
   */
  @NonNull
  public static FragmentBoardDiaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_diary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in a fixed order and returns a filled binding,
   * or throws. rootView must be the root of this layout and a ConstraintLayout; any other type
   * throws ClassCastException when the cast for mainLayoutDiary is reached.
   */
  @NonNull
  public static FragmentBoardDiaryDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, used for the error message below.
    int id;
    // Each step stores the id before searching, so after any break the id variable holds exactly
    // the view that was not found. Lookups run top to bottom, so if several views are missing only
    // the first in this order is reported. For example, if only toolbar and videoCover are absent,
    // id is R.id.toolbar at the break and the message names toolbar.
    missingId: {
      id = R.id.btn_delete_my_diary;
      LamboMaterialButton btnDeleteMyDiary = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMyDiary == null) {
        break missingId;
      }

      id = R.id.btn_edit_my_diary;
      LamboMaterialButton btnEditMyDiary = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMyDiary == null) {
        break missingId;
      }

      id = R.id.card_analyse_compare;
      MaterialCardView cardAnalyseCompare = ViewBindings.findChildViewById(rootView, id);
      if (cardAnalyseCompare == null) {
        break missingId;
      }

      id = R.id.diaryMapView;
      FrameLayout diaryMapView = ViewBindings.findChildViewById(rootView, id);
      if (diaryMapView == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ConstraintLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.gallery;
      // Found as a plain View first, and a null here is reported under the gallery id before any
      // nested binding is attempted.
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      // Wraps the found view in its nested binding. This must come after the null check above,
      // because it is handed the view that check guarded.
      MemoriesGalleryLayoutBinding binding_gallery = MemoriesGalleryLayoutBinding.bind(gallery);

      id = R.id.hexagons;
      View hexagons = ViewBindings.findChildViewById(rootView, id);
      if (hexagons == null) {
        break missingId;
      }

      id = R.id.icPlay;
      AppCompatImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.imgDiary;
      LamboImageView imgDiary = ViewBindings.findChildViewById(rootView, id);
      if (imgDiary == null) {
        break missingId;
      }

      id = R.id.imgcar;
      LamboImageView imgcar = ViewBindings.findChildViewById(rootView, id);
      if (imgcar == null) {
        break missingId;
      }

      id = R.id.lay_drive_recorder;
      LinearLayout layDriveRecorder = ViewBindings.findChildViewById(rootView, id);
      if (layDriveRecorder == null) {
        break missingId;
      }

      id = R.id.layout_map;
      MaterialCardView layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layout_video;
      ConstraintLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      // No lookup or null check is needed here. ViewBindings.findChildViewById searches only below
      // rootView and would not return the root itself, so the root is used directly.
      ConstraintLayout mainLayoutDiary = (ConstraintLayout) rootView;

      id = R.id.progressBar_diary;
      ProgressBar progressBarDiary = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDiary == null) {
        break missingId;
      }

      id = R.id.recorded_moments_subtitle;
      LamboTextView recordedMomentsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recordedMomentsSubtitle == null) {
        break missingId;
      }

      id = R.id.recorded_moments_title;
      LamboTextView recordedMomentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordedMomentsTitle == null) {
        break missingId;
      }

      id = R.id.rvDiaryDetails;
      RecyclerView rvDiaryDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDiaryDetails == null) {
        break missingId;
      }

      id = R.id.scvContent;
      NestedScrollView scvContent = ViewBindings.findChildViewById(rootView, id);
      if (scvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_background;
      ConstraintLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.tvCVideotitle;
      LamboTextView tvCVideotitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCVideotitle == null) {
        break missingId;
      }

      id = R.id.tvDiaryCarName;
      TextView tvDiaryCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryCarName == null) {
        break missingId;
      }

      id = R.id.tvDiaryDate;
      TextView tvDiaryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryDate == null) {
        break missingId;
      }

      id = R.id.tvDiaryTitle;
      TextView tvDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitleContentMemory;
      LamboTextView tvSubtitleContentMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleContentMemory == null) {
        break missingId;
      }

      id = R.id.tvVideoDate;
      LamboTextView tvVideoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDate == null) {
        break missingId;
      }

      id = R.id.txt_analyse_compare;
      LamboTextView txtAnalyseCompare = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyseCompare == null) {
        break missingId;
      }

      id = R.id.videoCover;
      AppCompatImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_driver_rec_widget;
      VideoDriverRecWidget videoDriverRecWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoDriverRecWidget == null) {
        break missingId;
      }

      // Only reached when no lookup broke out of the block, so every argument is non-null. The
      // root is cast again here, and mainLayoutDiary passes the same object.
      return new FragmentBoardDiaryDetailBinding((ConstraintLayout) rootView, btnDeleteMyDiary,
          btnEditMyDiary, cardAnalyseCompare, diaryMapView, flowLayout, binding_gallery, hexagons,
          icPlay, imgDiary, imgcar, layDriveRecorder, layoutMap, layoutVideo, mainLayoutDiary,
          progressBarDiary, recordedMomentsSubtitle, recordedMomentsTitle, rvDiaryDetails,
          scvContent, toolbar, topBackground, tvCVideotitle, tvDiaryCarName, tvDiaryDate,
          tvDiaryTitle, tvSubtitleContentMemory, tvVideoDate, txtAnalyseCompare, videoCover,
          videoDriverRecWidget);
    }
    // Converts the numeric id recorded at the break into its resource name. For example, a missing
    // toolbar gives a name of the form package:id/toolbar, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
