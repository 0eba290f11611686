/*
 * Binds widget_no_data_available, a LinearLayout whose one required child is the description
 * TextView. inflate creates the tree, and bind checks that child, throwing a NullPointerException
 * with its resource name when it is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetNoDataAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  private WidgetNoDataAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoDataAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoDataAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the layout root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.widget_no_data_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoDataAvailableBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block can only exit with id set to description, so that is
    // the only name the message can carry.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing description is reported ahead
      // of any wrong root type.
      return new WidgetNoDataAvailableBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
