/*
 * Wraps an inflated tag layout, whose root is a card, and exposes three of its child views as
 * final fields. inflate creates the view tree and hands its root to bind. bind looks the children
 * up by id in a fixed order and builds the binding, or throws on the first child it cannot find.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

@SuppressWarnings("ALL")
public final class ItemTagBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same card bind received, cast to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout itemTagMainlayout;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LamboTextView tvTag;

  private ItemTagBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout itemTagMainlayout, @NonNull ImageView ivTag,
      @NonNull LamboTextView tvTag) {
    this.rootView = rootView;
    this.itemTagMainlayout = itemTagMainlayout;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, but a non-null parent still supplies layout
    // parameters. Attaching is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error path. If both ivTag and tvTag are
    // absent, ivTag is reported because it is checked first.
    missingId: {
      id = R.id.item_tag_mainlayout;
      ConstraintLayout itemTagMainlayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagMainlayout == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      LamboTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException, even after
      // every child lookup has succeeded.
      return new ItemTagBinding((MaterialCardView) rootView, itemTagMainlayout, ivTag, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
