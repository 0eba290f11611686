/*
 * Wraps the profile header layout and holds a typed reference to each of its views, so callers can
 * reach them without repeated lookups. Both inflate methods build the view tree from
 * R.layout.widget_profile_header and pass it to bind. bind finds every required child by id and
 * only then calls the private constructor. If any child is absent, bind throws a
 * NullPointerException naming the first missing id, so a returned instance never holds a null
 * view. The root must be a ConstraintLayout, and layoutMain refers to that same root object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.HexagonMaskView;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.WidgetProfileItemCounter;

/**
 * Every field is final and set once in the private constructor, so an instance stays tied to the
 * single view tree that was passed to bind.
 */
public final class WidgetProfileHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object that is stored in layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HexagonMaskView avatarImage;

  @NonNull
  public final WidgetProfileItemCounter boardDiariesCounter;

  @NonNull
  public final ConstraintLayout clHexagonContainer;

  @NonNull
  public final ConstraintLayout clNames;

  @NonNull
  public final WidgetProfileItemCounter connectedCarsCounter;

  @NonNull
  public final WidgetProfileItemCounter eventsCounter;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgCameraPhotoFound;

  @NonNull
  public final LamboImageView ivBackgroundImage;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * This view is not looked up by id; bind assigns the root itself here, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final WidgetProfileItemCounter memoriesCounter;

  @NonNull
  public final ShimmerFrameLayout shAvatarImage;

  @NonNull
  public final ShimmerFrameLayout shBackgroundImage;

  /**
   * Nested binding for the included layout found under R.id.shimmer_details; the views inside that
   * layout are reached through this object, not through fields of this class.
   */
  @NonNull
  public final PlaceholderDetailsProfileBinding shimmerDetails;

  @NonNull
  public final WidgetProfileItemCounter telemetriesCounter;

  @NonNull
  public final LamboTextView txtName;

  @NonNull
  public final LamboTextView txtSurname;

  @NonNull
  public final LamboTextView txtUsername;

  private WidgetProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HexagonMaskView avatarImage, @NonNull WidgetProfileItemCounter boardDiariesCounter,
      @NonNull ConstraintLayout clHexagonContainer, @NonNull ConstraintLayout clNames,
      @NonNull WidgetProfileItemCounter connectedCarsCounter,
      @NonNull WidgetProfileItemCounter eventsCounter, @NonNull ImageView imgCamera,
      @NonNull ImageView imgCameraPhotoFound, @NonNull LamboImageView ivBackgroundImage,
      @NonNull LinearLayout layoutDetails, @NonNull ConstraintLayout layoutHeader,
      @NonNull ConstraintLayout layoutMain, @NonNull WidgetProfileItemCounter memoriesCounter,
      @NonNull ShimmerFrameLayout shAvatarImage, @NonNull ShimmerFrameLayout shBackgroundImage,
      @NonNull PlaceholderDetailsProfileBinding shimmerDetails,
      @NonNull WidgetProfileItemCounter telemetriesCounter, @NonNull LamboTextView txtName,
      @NonNull LamboTextView txtSurname, @NonNull LamboTextView txtUsername) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.boardDiariesCounter = boardDiariesCounter;
    this.clHexagonContainer = clHexagonContainer;
    this.clNames = clNames;
    this.connectedCarsCounter = connectedCarsCounter;
    this.eventsCounter = eventsCounter;
    this.imgCamera = imgCamera;
    this.imgCameraPhotoFound = imgCameraPhotoFound;
    this.ivBackgroundImage = ivBackgroundImage;
    this.layoutDetails = layoutDetails;
    this.layoutHeader = layoutHeader;
    this.layoutMain = layoutMain;
    this.memoriesCounter = memoriesCounter;
    this.shAvatarImage = shAvatarImage;
    this.shBackgroundImage = shBackgroundImage;
    this.shimmerDetails = shimmerDetails;
    this.telemetriesCounter = telemetriesCounter;
    this.txtName = txtName;
    this.txtSurname = txtSurname;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached, so the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so that inflate returns the layout's own top view, which bind
    // needs, rather than parent; parent is used only for layout params.
    View root = inflater.inflate(R.layout.widget_profile_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children of rootView in declaration order and stops at the first one that is
   * absent, so later ids are never looked up.
   */
  @NonNull
  public static WidgetProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports exactly this view. For example, if
      // avatarImage is found but boardDiariesCounter is not, id equals R.id.boardDiariesCounter
      // when control reaches the throw.
      id = R.id.avatarImage;
      HexagonMaskView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.boardDiariesCounter;
      WidgetProfileItemCounter boardDiariesCounter = ViewBindings.findChildViewById(rootView, id);
      if (boardDiariesCounter == null) {
        break missingId;
      }

      id = R.id.clHexagonContainer;
      ConstraintLayout clHexagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHexagonContainer == null) {
        break missingId;
      }

      id = R.id.clNames;
      ConstraintLayout clNames = ViewBindings.findChildViewById(rootView, id);
      if (clNames == null) {
        break missingId;
      }

      id = R.id.connectedCarsCounter;
      WidgetProfileItemCounter connectedCarsCounter = ViewBindings.findChildViewById(rootView, id);
      if (connectedCarsCounter == null) {
        break missingId;
      }

      id = R.id.eventsCounter;
      WidgetProfileItemCounter eventsCounter = ViewBindings.findChildViewById(rootView, id);
      if (eventsCounter == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgCameraPhotoFound;
      ImageView imgCameraPhotoFound = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraPhotoFound == null) {
        break missingId;
      }

      id = R.id.ivBackgroundImage;
      LamboImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // The root itself fills this role, so no lookup is made and id keeps its last value. A root
      // that holds all the earlier children but is not a ConstraintLayout fails here with a
      // ClassCastException, not with the missing-view error.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.memoriesCounter;
      WidgetProfileItemCounter memoriesCounter = ViewBindings.findChildViewById(rootView, id);
      if (memoriesCounter == null) {
        break missingId;
      }

      id = R.id.shAvatarImage;
      ShimmerFrameLayout shAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (shAvatarImage == null) {
        break missingId;
      }

      id = R.id.shBackgroundImage;
      ShimmerFrameLayout shBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (shBackgroundImage == null) {
        break missingId;
      }

      // The resource id is shimmer_details while the field is named shimmerDetails, so a text
      // search for one name will not find the other.
      id = R.id.shimmer_details;
      View shimmerDetails = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDetails == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then passed to
      // PlaceholderDetailsProfileBinding.bind, which wraps its children in a binding object of
      // their own.
      PlaceholderDetailsProfileBinding binding_shimmerDetails = PlaceholderDetailsProfileBinding.bind(shimmerDetails);

      id = R.id.telemetriesCounter;
      WidgetProfileItemCounter telemetriesCounter = ViewBindings.findChildViewById(rootView, id);
      if (telemetriesCounter == null) {
        break missingId;
      }

      id = R.id.txtName;
      LamboTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSurname;
      LamboTextView txtSurname = ViewBindings.findChildViewById(rootView, id);
      if (txtSurname == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      LamboTextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast repeats the one made for
      // layoutMain, so both arguments refer to the same view.
      return new WidgetProfileHeaderBinding((ConstraintLayout) rootView, avatarImage,
          boardDiariesCounter, clHexagonContainer, clNames, connectedCarsCounter, eventsCounter,
          imgCamera, imgCameraPhotoFound, ivBackgroundImage, layoutDetails, layoutHeader,
          layoutMain, memoriesCounter, shAvatarImage, shBackgroundImage, binding_shimmerDetails,
          telemetriesCounter, txtName, txtSurname, txtUsername);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the view (for example, one ending in id/txtUsername) rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
