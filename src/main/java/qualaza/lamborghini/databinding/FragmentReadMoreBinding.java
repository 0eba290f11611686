/*
 * Inflates a layout with a toolbar and a body TextView, and keeps both with the root in final
 * fields. bind checks both IDs in turn and throws if either is absent, so no field is ever left
 * null.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentReadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final TextView txtBody;

  private FragmentReadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LamboToolbar toolbar,
      @NonNull TextView txtBody) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtBody = txtBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout_* attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first missing view is reported. If both are absent, the message names toolbar.
    missingId: {
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      // Runs only when both views were found. The unchecked cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentReadMoreBinding((ConstraintLayout) rootView, toolbar, txtBody);
    }
    // Resource names come back as package:type/entry, e.g. "qualaza.lamborghini:id/txtBody".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
