/*
 * Binds the fragment_virtual_manual layout, rooted at a LinearLayout, to a nested binding for the
 * included alertView and three typed children. inflate builds the layout and hands its root to
 * bind. bind checks each id in order and builds the nested binding as soon as alertView is found.
 * When a child is missing it throws a NullPointerException naming the first missing id rather than
 * returning a partial binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVirtualManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding produced from the included alertView, not the view itself.
   */
  @NonNull
  public final ViewVirtualManualAlertBinding alertView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView scvContent;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentVirtualManualBinding(@NonNull LinearLayout rootView,
      @NonNull ViewVirtualManualAlertBinding alertView, @NonNull LinearLayout llContent,
      @NonNull ScrollView scvContent, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.llContent = llContent;
    this.scvContent = scvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; parent must be non-null
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_virtual_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualManualBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alertView;
      View alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }
      // Built before the other lookups, so an exception from ViewVirtualManualAlertBinding.bind
      // leaves this method even when a later child is also missing.
      ViewVirtualManualAlertBinding bindingAlertView = ViewVirtualManualAlertBinding.bind(alertView);

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.scvContent;
      ScrollView scvContent = ViewBindings.findChildViewById(rootView, id);
      if (scvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentVirtualManualBinding((LinearLayout) rootView, bindingAlertView, llContent,
          scvContent, toolbar);
    }
    // id still holds the failed lookup's id; for example, if llContent is the only missing view,
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
