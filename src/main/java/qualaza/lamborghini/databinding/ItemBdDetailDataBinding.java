/*
 * Binds one title-and-value row from the item_bd_detail_data layout: bind finds tvTitle and
 * tvValue under the ConstraintLayout root, in that order, and both inflate overloads feed it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemBdDetailDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemBdDetailDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBdDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBdDetailDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the container's layout parameters without
    // adding the row; addView below does that when requested.
    View root = inflater.inflate(R.layout.item_bd_detail_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBdDetailDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTitle is checked first, so when both views are absent the exception names tvTitle.
      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      // tvValue is typed as a plain TextView, so any TextView subclass with this ID is accepted.
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemBdDetailDataBinding((ConstraintLayout) rootView, tvTitle, tvValue);
    }
    // Runs only after a break; the resolved resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
