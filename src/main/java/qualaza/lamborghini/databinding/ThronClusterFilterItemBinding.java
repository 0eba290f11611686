/*
 * Binds the thron_cluster_filter_item layout, holding a label text and two icon images under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind requires label,
 * plusIcon and tickIcon in that order and throws, naming the first one that is absent. The private
 * constructor stores the references in final fields, so one binding always refers to one view
 * tree.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ThronClusterFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView label;

  /**
   * Both icons are looked up as LamboImageView; a view of another type under either ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LamboImageView plusIcon;

  @NonNull
  public final LamboImageView tickIcon;

  private ThronClusterFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView label, @NonNull LamboImageView plusIcon,
      @NonNull LamboImageView tickIcon) {
    this.rootView = rootView;
    this.label = label;
    this.plusIcon = plusIcon;
    this.tickIcon = tickIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThronClusterFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so layout parameters come from the item's
    // own root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThronClusterFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the root detached; addView attaches it afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.thron_cluster_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThronClusterFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID of the current lookup so that a break lets the code after this block report
    // it. If plusIcon and tickIcon are both absent, the exception names plusIcon.
    missingId: {
      id = R.id.label;
      LamboTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      LamboImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.tickIcon;
      LamboImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickIcon == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new ThronClusterFilterItemBinding((ConstraintLayout) rootView, label, plusIcon,
          tickIcon);
    }
    // Builds the message from the last ID tried, for example package:id/label when the label is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
