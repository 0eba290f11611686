/*
 * Binds the item_video_driver_rec layout to one immutable holder of typed references: ten views
 * found under the root, plus layDriveRec, which is the root itself. Both inflate overloads inflate
 * the layout and hand the tree to bind. bind looks the views up by id in a fixed order and stops
 * at the first one missing, reporting it by resource name. After construction, callers reach each
 * view through its final field instead of searching the tree again.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import qualaza.lamborghini.R;

public final class ItemVideoDriverRecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoDriverContainer;

  @NonNull
  public final AppCompatImageView ivPlayAudio;

  @NonNull
  public final AppCompatImageView ivShape;

  @NonNull
  public final ShapeableImageView ivVideoRec;

  /**
   * Same object as rootView and getRoot(); bind fills it by casting the root, not by searching.
   */
  @NonNull
  public final ConstraintLayout layDriveRec;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final AppCompatTextView tvVideoDriverDate;

  @NonNull
  public final AppCompatTextView tvVideoDriverDuration;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final MaterialCardView videoRecCard;

  private ItemVideoDriverRecBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoDriverContainer, @NonNull AppCompatImageView ivPlayAudio,
      @NonNull AppCompatImageView ivShape, @NonNull ShapeableImageView ivVideoRec,
      @NonNull ConstraintLayout layDriveRec, @NonNull ShimmerFrameLayout shimmerLay,
      @NonNull AppCompatTextView tvVideoDriverDate,
      @NonNull AppCompatTextView tvVideoDriverDuration, @NonNull TextView txtDate,
      @NonNull TextView txtDuration, @NonNull MaterialCardView videoRecCard) {
    this.rootView = rootView;
    this.clVideoDriverContainer = clVideoDriverContainer;
    this.ivPlayAudio = ivPlayAudio;
    this.ivShape = ivShape;
    this.ivVideoRec = ivVideoRec;
    this.layDriveRec = layDriveRec;
    this.shimmerLay = shimmerLay;
    this.tvVideoDriverDate = tvVideoDriverDate;
    this.tvVideoDriverDuration = tvVideoDriverDuration;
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
  public static ItemVideoDriverRecBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params until someone adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDriverRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the parent only shapes
    // layout params during inflation. The explicit addView below does the attaching, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_video_driver_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDriverRecBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. For example, if iv_shape is
    // absent, the first two lookups succeed, id is left as R.id.iv_shape, and the message after
    // the block names that entry.
    missingId: {
      id = R.id.clVideoDriverContainer;
      // findChildViewById returns null when no descendant has the id. The result is cast to the
      // declared type, so a view with the right id but another class throws ClassCastException
      // here instead of reaching the null check.
      ConstraintLayout clVideoDriverContainer = ViewBindings.findChildViewById(rootView, id);
      if (clVideoDriverContainer == null) {
        break missingId;
      }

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

      // findChildViewById searches only below the root, so the root is cast directly. A root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layDriveRec = (ConstraintLayout) rootView;

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.tv_video_driver_date;
      AppCompatTextView tvVideoDriverDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDriverDate == null) {
        break missingId;
      }

      id = R.id.tv_video_driver_duration;
      AppCompatTextView tvVideoDriverDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDriverDuration == null) {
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

      return new ItemVideoDriverRecBinding((ConstraintLayout) rootView, clVideoDriverContainer,
          ivPlayAudio, ivShape, ivVideoRec, layDriveRec, shimmerLay, tvVideoDriverDate,
          tvVideoDriverDuration, txtDate, txtDuration, videoRecCard);
    }
    // getResourceName turns the numeric id into its full resource name. The failure surfaces as a
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
