/*
 * Binds a ConstraintLayout-rooted layout with a single hotspot number text. With only one child,
 * bind checks it directly instead of using a labelled block, and throws if it is absent before any
 * binding is built.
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

public final class ViewVirtualManualHotspotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once bind returns, and the only child this binding resolves.
   */
  @NonNull
  public final TextView txtHotspotNumber;

  private ViewVirtualManualHotspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtHotspotNumber) {
    this.rootView = rootView;
    this.txtHotspotNumber = txtHotspotNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualManualHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualManualHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only derives layout params from parent. Attachment is done by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_virtual_manual_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVirtualManualHotspotBinding bind(@NonNull View rootView) {
    TextView txtHotspotNumber = ViewBindings.findChildViewById(rootView, R.id.txtHotspotNumber);
    if (txtHotspotNumber == null) {
      // Resolves the ID to its resource name, so the exception identifies the missing child.
      String missingId = rootView.getResources().getResourceName(R.id.txtHotspotNumber);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ViewVirtualManualHotspotBinding((ConstraintLayout) rootView, txtHotspotNumber);
  }
}
