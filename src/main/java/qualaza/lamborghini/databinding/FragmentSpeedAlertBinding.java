/*
 * Binds the fragment_speed_alert layout, whose views are an activate button, two SixButton
 * selectors, two text views and a toolbar. Both inflate methods build the tree and delegate to
 * bind. bind looks up the six children by ID in a fixed order and builds the binding only when all
 * are present. A missing view ends the lookups and produces a NullPointerException that carries
 * the ID's resource name.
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
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentSpeedAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSpeedActivate;

  /**
   * This field and sixButtonTimeSelector share one type, so only their IDs tell them apart;
   * swapping the IDs in the layout would silently swap the fields.
   */
  @NonNull
  public final SixButton sixButtonSpeedSelector;

  @NonNull
  public final SixButton sixButtonTimeSelector;

  @NonNull
  public final LamboTextView textView2;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private constructor; bind is the only caller and passes views that are already confirmed
   * non-null.
   */
  private FragmentSpeedAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSpeedActivate,
      @NonNull SixButton sixButtonSpeedSelector, @NonNull SixButton sixButtonTimeSelector,
      @NonNull LamboTextView textView2, @NonNull LamboTextView title,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnSpeedActivate = btnSpeedActivate;
    this.sixButtonSpeedSelector = sixButtonSpeedSelector;
    this.sixButtonTimeSelector = sixButtonTimeSelector;
    this.textView2 = textView2;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_speed_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedAlertBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so after a break id holds the ID that failed.
      // Example: if only toolbar is missing, five lookups succeed and id ends as R.id.toolbar.
      id = R.id.btnSpeedActivate;
      LamboMaterialButton btnSpeedActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedActivate == null) {
        break missingId;
      }

      id = R.id.sixButtonSpeedSelector;
      // A view with this ID that is not a SixButton throws ClassCastException at this assignment,
      // before the null check runs.
      SixButton sixButtonSpeedSelector = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonSpeedSelector == null) {
        break missingId;
      }

      id = R.id.sixButtonTimeSelector;
      SixButton sixButtonTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonTimeSelector == null) {
        break missingId;
      }

      id = R.id.textView2;
      LamboTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the top view to be a ConstraintLayout, or ClassCastException is thrown
      // here.
      return new FragmentSpeedAlertBinding((ConstraintLayout) rootView, btnSpeedActivate,
          sixButtonSpeedSelector, sixButtonTimeSelector, textView2, title, toolbar);
    }
    // Only a break reaches this line; the numeric ID is converted to its resource name so the
    // message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
