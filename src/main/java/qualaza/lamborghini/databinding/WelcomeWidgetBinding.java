/*
 * Binds the welcome_widget layout, whose ConstraintLayout root holds one text view, txtlambo. With
 * a single child there is no labelled block: bind checks it directly, then either throws with its
 * resource name or builds the binding.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WelcomeWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtlambo;

  private WelcomeWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView txtlambo) {
    this.rootView = rootView;
    this.txtlambo = txtlambo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root for bind; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.welcome_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeWidgetBinding bind(@NonNull View rootView) {
    LamboTextView txtlambo = ViewBindings.findChildViewById(rootView, R.id.txtlambo);
    if (txtlambo == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.txtlambo);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes after the child check, so a root that has txtlambo but is not a
    // ConstraintLayout throws ClassCastException here.
    return new WelcomeWidgetBinding((ConstraintLayout) rootView, txtlambo);
  }
}
