/*
 * Binds a ConstraintLayout-rooted screen with a toolbar, two text views, two SixButton controls, a
 * range distance label, a map container and a spinner button, and exposes all eight as non-null
 * fields. Views are produced by inflate or supplied to bind. Bind looks them up in a fixed order
 * and calls the private constructor only when all eight exist; otherwise it throws, naming the
 * first missing ID. Fields are final and set once, so each one keeps referring to the view found
 * at bind time.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.CustomButtonWithSpinner;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class ValetAlertBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButtonWithSpinner btnActiveValet;

  @NonNull
  public final SixButton sixButtonRange;

  @NonNull
  public final SixButton sixButtonRangeSpeed;

  @NonNull
  public final LamboTextView textView2;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final TextView tvRangeDistance;

  @NonNull
  public final FrameLayout valetMap;

  private ValetAlertBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonWithSpinner btnActiveValet, @NonNull SixButton sixButtonRange,
      @NonNull SixButton sixButtonRangeSpeed, @NonNull LamboTextView textView2,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar,
      @NonNull TextView tvRangeDistance, @NonNull FrameLayout valetMap) {
    this.rootView = rootView;
    this.btnActiveValet = btnActiveValet;
    this.sixButtonRange = sixButtonRange;
    this.sixButtonRangeSpeed = sixButtonRangeSpeed;
    this.textView2 = textView2;
    this.title = title;
    this.toolbar = toolbar;
    this.tvRangeDistance = tvRangeDistance;
    this.valetMap = valetMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValetAlertBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValetAlertBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so the layout root
    // is always what reaches bind. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.valet_alert_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValetAlertBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      // The eight lookups run in this order. A root that holds the first two buttons but lacks
      // sixButtonRangeSpeed reports sixButtonRangeSpeed, and the later views are never checked.
      id = R.id.btnActiveValet;
      CustomButtonWithSpinner btnActiveValet = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveValet == null) {
        break missingId;
      }

      id = R.id.sixButtonRange;
      SixButton sixButtonRange = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonRange == null) {
        break missingId;
      }

      id = R.id.sixButtonRangeSpeed;
      SixButton sixButtonRangeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonRangeSpeed == null) {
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

      id = R.id.tvRangeDistance;
      TextView tvRangeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeDistance == null) {
        break missingId;
      }

      id = R.id.valetMap;
      FrameLayout valetMap = ViewBindings.findChildViewById(rootView, id);
      if (valetMap == null) {
        break missingId;
      }

      // Every argument is non-null here, because any null left the block. The cast assumes a
      // ConstraintLayout root.
      return new ValetAlertBaseBinding((ConstraintLayout) rootView, btnActiveValet, sixButtonRange,
          sixButtonRangeSpeed, textView2, title, toolbar, tvRangeDistance, valetMap);
    }
    // Uses id as left by the last assignment before the break, which names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
