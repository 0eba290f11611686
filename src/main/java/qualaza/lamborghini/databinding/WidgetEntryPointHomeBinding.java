/*
 * Binds the widget_entry_point_home layout, whose only required child is a RecyclerView, to a
 * holder that also exposes the ConstraintLayout root. Both inflate overloads end in bind, which
 * throws a NullPointerException if the list is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetEntryPointHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewEntryPointHome;

  private WidgetEntryPointHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewEntryPointHome) {
    this.rootView = rootView;
    this.recyclerviewEntryPointHome = recyclerviewEntryPointHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryPointHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEntryPointHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params;
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_entry_point_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntryPointHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_entry_point_home;
      RecyclerView recyclerviewEntryPointHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEntryPointHome == null) {
        break missingId;
      }

      return new WidgetEntryPointHomeBinding((ConstraintLayout) rootView, recyclerviewEntryPointHome);
    }
    // Reached only by breaking out of the block above; getResourceName gives the
    // package:type/entry form, so the message ends in id/recyclerview_entry_point_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
