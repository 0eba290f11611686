/*
 * Binds the fragment_car_removal_warning layout: a root ConstraintLayout plus eight child views
 * held in final fields, among them two buttons, a progress bar and a second ConstraintLayout. The
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent by
 * hand, and pass the root to bind. bind looks the eight ids up one after another and throws a
 * NullPointerException carrying the resource name of the first one it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentCarRemovalWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnNo;

  @NonNull
  public final LamboMaterialButton btnYes;

  /**
   * Obtained by lookup under R.id.layout rather than taken from the argument to bind, unlike the
   * root field returned by getRoot, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  private FragmentCarRemovalWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnNo, @NonNull LamboMaterialButton btnYes,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar progress, @NonNull View separator,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
      @NonNull ToolbarWithPageIndicator toolbar) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.layout = layout;
    this.progress = progress;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarRemovalWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarRemovalWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_car_removal_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarRemovalWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written, so when several views are absent only the earliest is
    // reported: if both btn_no and title are missing, id still holds R.id.btn_no when the block is
    // left, and that is the name in the message.
    missingId: {
      id = R.id.btn_no;
      LamboMaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      LamboMaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCarRemovalWarningBinding((ConstraintLayout) rootView, btnNo, btnYes, layout,
          progress, separator, subtitle, title, toolbar);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
