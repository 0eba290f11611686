/*
 * Binds the item_video_driver_rec_map layout: three LamboImageView children and a MaterialCardView
 * are found by id, and the root ConstraintLayout is held both as rootView and as layDriveRec. Both
 * inflate overloads end in bind, which checks each id in order and throws at the first one
 * missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class ItemVideoDriverRecMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivPlayAudio;

  @NonNull
  public final LamboImageView ivShape;

  @NonNull
  public final LamboImageView ivVideoRec;

  /**
   * Refers to the root, not to a child; bind casts rootView into it.
   */
  @NonNull
  public final ConstraintLayout layDriveRec;

  @NonNull
  public final MaterialCardView videoRecCard;

  private ItemVideoDriverRecMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivPlayAudio, @NonNull LamboImageView ivShape,
      @NonNull LamboImageView ivVideoRec, @NonNull ConstraintLayout layDriveRec,
      @NonNull MaterialCardView videoRecCard) {
    this.rootView = rootView;
    this.ivPlayAudio = ivPlayAudio;
    this.ivShape = ivShape;
    this.ivVideoRec = ivVideoRec;
    this.layDriveRec = layDriveRec;
    this.videoRecCard = videoRecCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDriverRecMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDriverRecMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params during inflation; the view is attached below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_driver_rec_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDriverRecMapBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break carries the first missing id out to the
    // error. If video_rec_card is absent, the three image lookups pass and the message names
    // video_rec_card.
    missingId: {
      id = R.id.iv_play_audio;
      // A matching view of another class fails with ClassCastException at this assignment, because
      // the found view is cast to LamboImageView.
      LamboImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      LamboImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.iv_video_rec;
      LamboImageView ivVideoRec = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRec == null) {
        break missingId;
      }

      // The root is not among the views searched by findChildViewById, so it is cast directly; a
      // different root type throws ClassCastException.
      ConstraintLayout layDriveRec = (ConstraintLayout) rootView;

      id = R.id.video_rec_card;
      MaterialCardView videoRecCard = ViewBindings.findChildViewById(rootView, id);
      if (videoRecCard == null) {
        break missingId;
      }

      return new ItemVideoDriverRecMapBinding((ConstraintLayout) rootView, ivPlayAudio, ivShape,
          ivVideoRec, layDriveRec, videoRecCard);
    }
    // Reports the missing view by its full resource name, raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
