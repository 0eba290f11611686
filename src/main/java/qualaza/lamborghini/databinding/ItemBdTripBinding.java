/*
 * Gives typed, final references to the views of the item_bd_trip layout, so callers reach each
 * child without their own lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind resolves every required child by ID and calls the private constructor only once
 * all of them are found. The root is a MaterialCardView, returned by getRoot and also stored as
 * newsLamborghiniCard. If any child is absent, bind throws instead of returning a partial binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemBdTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatCheckBox bdTripCheckbox;

  @NonNull
  public final LamboTextView bdTripClips;

  @NonNull
  public final AppCompatTextView bdTripDate;

  @NonNull
  public final AppCompatImageView bdTripDeleteImg;

  @NonNull
  public final AppCompatTextView bdTripDistance;

  @NonNull
  public final AppCompatTextView bdTripDuration;

  @NonNull
  public final AppCompatImageView btnPlayVideoRecorder;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout driveRecorderLayout;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for a child.
   */
  @NonNull
  public final MaterialCardView newsLamborghiniCard;

  @NonNull
  public final View shadow;

  @NonNull
  public final LamboTextView tripClipsTitle;

  @NonNull
  public final ConstraintLayout tripMainLayout;

  /**
   * Private, so instances come only from bind after every child has been found, which is why each
   * field can be marked non-null.
   */
  private ItemBdTripBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatCheckBox bdTripCheckbox, @NonNull LamboTextView bdTripClips,
      @NonNull AppCompatTextView bdTripDate, @NonNull AppCompatImageView bdTripDeleteImg,
      @NonNull AppCompatTextView bdTripDistance, @NonNull AppCompatTextView bdTripDuration,
      @NonNull AppCompatImageView btnPlayVideoRecorder, @NonNull View divider,
      @NonNull ConstraintLayout driveRecorderLayout,
      @NonNull MaterialCardView newsLamborghiniCard, @NonNull View shadow,
      @NonNull LamboTextView tripClipsTitle, @NonNull ConstraintLayout tripMainLayout) {
    this.rootView = rootView;
    this.bdTripCheckbox = bdTripCheckbox;
    this.bdTripClips = bdTripClips;
    this.bdTripDate = bdTripDate;
    this.bdTripDeleteImg = bdTripDeleteImg;
    this.bdTripDistance = bdTripDistance;
    this.bdTripDuration = bdTripDuration;
    this.btnPlayVideoRecorder = btnPlayVideoRecorder;
    this.divider = divider;
    this.driveRecorderLayout = driveRecorderLayout;
    this.newsLamborghiniCard = newsLamborghiniCard;
    this.shadow = shadow;
    this.tripClipsTitle = tripClipsTitle;
    this.tripMainLayout = tripMainLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBdTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root wherever it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBdTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it returns the inflated root
    // rather than the parent; attachment is done separately below.
    View root = inflater.inflate(R.layout.item_bd_trip, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBdTripBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A labelled block: each failed lookup breaks out to the throw below with id still holding the
    // ID just tried, while full success returns from inside the block.
    missingId: {
      id = R.id.bd_trip_checkbox;
      AppCompatCheckBox bdTripCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (bdTripCheckbox == null) {
        break missingId;
      }

      id = R.id.bd_trip_clips;
      LamboTextView bdTripClips = ViewBindings.findChildViewById(rootView, id);
      if (bdTripClips == null) {
        break missingId;
      }

      id = R.id.bd_trip_date;
      AppCompatTextView bdTripDate = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDate == null) {
        break missingId;
      }

      id = R.id.bd_trip_deleteImg;
      AppCompatImageView bdTripDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDeleteImg == null) {
        break missingId;
      }

      id = R.id.bd_trip_distance;
      AppCompatTextView bdTripDistance = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDistance == null) {
        break missingId;
      }

      id = R.id.bd_trip_duration;
      AppCompatTextView bdTripDuration = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDuration == null) {
        break missingId;
      }

      id = R.id.btn_play_video_recorder;
      AppCompatImageView btnPlayVideoRecorder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideoRecorder == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drive_recorder_layout;
      ConstraintLayout driveRecorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveRecorderLayout == null) {
        break missingId;
      }

      // The card is the root view itself, so it is cast rather than looked up and reaches the
      // constructor twice; a root of another type fails with ClassCastException.
      MaterialCardView newsLamborghiniCard = (MaterialCardView) rootView;

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.trip_clips_title;
      LamboTextView tripClipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripClipsTitle == null) {
        break missingId;
      }

      id = R.id.trip_main_layout;
      ConstraintLayout tripMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripMainLayout == null) {
        break missingId;
      }

      return new ItemBdTripBinding((MaterialCardView) rootView, bdTripCheckbox, bdTripClips,
          bdTripDate, bdTripDeleteImg, bdTripDistance, bdTripDuration, btnPlayVideoRecorder,
          divider, driveRecorderLayout, newsLamborghiniCard, shadow, tripClipsTitle,
          tripMainLayout);
    }
    // Turns the numeric ID into its resource name, so a missing shadow view, for example, is
    // reported by the name of R.id.shadow rather than by an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise, so callers never receive a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
