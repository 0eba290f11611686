/*
 * Binds the item_video_driver_rec_list layout: inflate builds the tree and bind collects seven
 * views by id into an immutable holder, with layDriveRec set to the root itself. Lookups run in a
 * fixed order, and the first id without a matching descendant ends the search with an exception
 * naming that resource. Once built, the holder's fields are final and keep pointing at the same
 * views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import qualaza.lamborghini.R;

public final class ItemVideoDriverRecListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlayAudio;

  @NonNull
  public final AppCompatImageView ivShape;

  @NonNull
  public final ShapeableImageView ivVideoRec;

  /**
   * Not found by id; bind assigns the cast root, so it equals rootView.
   */
  @NonNull
  public final ConstraintLayout layDriveRec;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final MaterialCardView videoRecCard;

  private ItemVideoDriverRecListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlayAudio, @NonNull AppCompatImageView ivShape,
      @NonNull ShapeableImageView ivVideoRec, @NonNull ConstraintLayout layDriveRec,
      @NonNull ShimmerFrameLayout shimmerLay, @NonNull TextView txtDate,
      @NonNull TextView txtDuration, @NonNull MaterialCardView videoRecCard) {
    this.rootView = rootView;
    this.ivPlayAudio = ivPlayAudio;
    this.ivShape = ivShape;
    this.ivVideoRec = ivVideoRec;
    this.layDriveRec = layDriveRec;
    this.shimmerLay = shimmerLay;
    this.txtDate = txtDate;
    this.txtDuration = txtDuration;
    this.videoRecCard = videoRecCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDriverRecListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation has no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDriverRecListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment is done by hand below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_driver_rec_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDriverRecListBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup. Falling out of the block therefore leaves the id of
    // the view that was not found: if txt_date is missing, the five earlier lookups succeed and
    // the message names txt_date.
    missingId: {
      id = R.id.iv_play_audio;
      AppCompatImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.iv_video_rec;
      ShapeableImageView ivVideoRec = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRec == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the child lookup never examines the root
      // view itself.
      ConstraintLayout layDriveRec = (ConstraintLayout) rootView;

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.video_rec_card;
      MaterialCardView videoRecCard = ViewBindings.findChildViewById(rootView, id);
      if (videoRecCard == null) {
        break missingId;
      }

      return new ItemVideoDriverRecListBinding((ConstraintLayout) rootView, ivPlayAudio, ivShape,
          ivVideoRec, layDriveRec, shimmerLay, txtDate, txtDuration, videoRecCard);
    }
    // The resource name gives a readable identifier for the first missing view, and the failure is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
