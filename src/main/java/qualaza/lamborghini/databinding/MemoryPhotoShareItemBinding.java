/*
 * Binds a ConstraintLayout root with ten required children: two ImageViews, seven LamboTextViews
 * and one plain View, each kept as a final field. Inflating either way ends in bind, which
 * searches the tree for each ID in turn and builds the holder only if all ten exist; otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class MemoryPhotoShareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvImage;

  @NonNull
  public final ImageView imvLamboLogo;

  @NonNull
  public final LamboTextView tvDelete;

  @NonNull
  public final LamboTextView tvFilter1;

  @NonNull
  public final LamboTextView tvFilter2;

  @NonNull
  public final LamboTextView tvFilter3;

  @NonNull
  public final LamboTextView tvFilterDesc1;

  @NonNull
  public final LamboTextView tvFilterDesc2;

  @NonNull
  public final LamboTextView tvFilterDesc3;

  /**
   * Typed as plain View, so a widget of any class under the ID view satisfies bind; callers
   * needing a subclass must cast it themselves.
   */
  @NonNull
  public final View view;

  /**
   * Parameter order must match the argument list in bind, where the ten children follow the root
   * in the same order as the lookups.
   */
  private MemoryPhotoShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvImage, @NonNull ImageView imvLamboLogo,
      @NonNull LamboTextView tvDelete, @NonNull LamboTextView tvFilter1,
      @NonNull LamboTextView tvFilter2, @NonNull LamboTextView tvFilter3,
      @NonNull LamboTextView tvFilterDesc1, @NonNull LamboTextView tvFilterDesc2,
      @NonNull LamboTextView tvFilterDesc3, @NonNull View view) {
    this.rootView = rootView;
    this.imvImage = imvImage;
    this.imvLamboLogo = imvLamboLogo;
    this.tvDelete = tvDelete;
    this.tvFilter1 = tvFilter1;
    this.tvFilter2 = tvFilter2;
    this.tvFilter3 = tvFilter3;
    this.tvFilterDesc1 = tvFilterDesc1;
    this.tvFilterDesc2 = tvFilterDesc2;
    this.tvFilterDesc3 = tvFilterDesc3;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryPhotoShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the returned root has no
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryPhotoShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when true, the root is attached once by
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.memory_photo_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryPhotoShareItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so breaking out leaves the ID of the view not found;
    // for example, a layout missing only tvFilterDesc2 reaches the throw with id equal to
    // R.id.tvFilterDesc2.
    missingId: {
      id = R.id.imvImage;
      ImageView imvImage = ViewBindings.findChildViewById(rootView, id);
      if (imvImage == null) {
        break missingId;
      }

      id = R.id.imvLamboLogo;
      ImageView imvLamboLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLamboLogo == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      LamboTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The three filter views and then their three descriptions are checked in numeric order,
      // matching the constructor arguments.
      id = R.id.tvFilter1;
      LamboTextView tvFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter1 == null) {
        break missingId;
      }

      id = R.id.tvFilter2;
      LamboTextView tvFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter2 == null) {
        break missingId;
      }

      id = R.id.tvFilter3;
      LamboTextView tvFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter3 == null) {
        break missingId;
      }

      id = R.id.tvFilterDesc1;
      LamboTextView tvFilterDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDesc1 == null) {
        break missingId;
      }

      id = R.id.tvFilterDesc2;
      LamboTextView tvFilterDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDesc2 == null) {
        break missingId;
      }

      id = R.id.tvFilterDesc3;
      LamboTextView tvFilterDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDesc3 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new MemoryPhotoShareItemBinding((ConstraintLayout) rootView, imvImage, imvLamboLogo,
          tvDelete, tvFilter1, tvFilter2, tvFilter3, tvFilterDesc1, tvFilterDesc2, tvFilterDesc3,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
