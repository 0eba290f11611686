/*
 * Binds R.layout.fragment_remote_heating_set and exposes twelve views as final fields: two plain
 * Buttons, one LamboButton, one ImageView, a toolbar and seven LamboTextViews. inflate produces
 * the tree and bind resolves each view by id in declaration order. A missing view raises
 * NullPointerException naming its id, and a root that is not a ConstraintLayout raises
 * ClassCastException. Only bind can construct an instance, so a holder either has every field set
 * or does not exist.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentRemoteHeatingSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the platform Button; a view of another type under this id fails at the assignment in
   * bind.
   */
  @NonNull
  public final Button btnDay;

  @NonNull
  public final Button btnHour;

  @NonNull
  public final LamboButton btnRAHActivate;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvDay;

  @NonNull
  public final LamboTextView tvDayHeader;

  @NonNull
  public final LamboTextView tvHeader;

  @NonNull
  public final LamboTextView tvHeaderHour;

  @NonNull
  public final LamboTextView tvHour;

  @NonNull
  public final LamboTextView tvHourSelected;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Private, so every instance has passed all twelve null checks in bind.
   */
  private FragmentRemoteHeatingSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDay, @NonNull Button btnHour, @NonNull LamboButton btnRAHActivate,
      @NonNull ImageView imageView4, @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvDay,
      @NonNull LamboTextView tvDayHeader, @NonNull LamboTextView tvHeader,
      @NonNull LamboTextView tvHeaderHour, @NonNull LamboTextView tvHour,
      @NonNull LamboTextView tvHourSelected, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnDay = btnDay;
    this.btnHour = btnHour;
    this.btnRAHActivate = btnRAHActivate;
    this.imageView4 = imageView4;
    this.toolbar = toolbar;
    this.tvDay = tvDay;
    this.tvDayHeader = tvDayHeader;
    this.tvHeader = tvHeader;
    this.tvHeaderHour = tvHeaderHour;
    this.tvHour = tvHour;
    this.tvHourSelected = tvHourSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteHeatingSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root's layout params are not resolved and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteHeatingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the layout's root; attaching, when requested, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_remote_heating_set, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteHeatingSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, if tvHour is
    // absent, the nine earlier views have been found, id equals R.id.tvHour, and the error names
    // it.
    missingId: {
      id = R.id.btnDay;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a mismatched view type throws ClassCastException rather than the missing-view error.
      Button btnDay = ViewBindings.findChildViewById(rootView, id);
      if (btnDay == null) {
        break missingId;
      }

      id = R.id.btnHour;
      Button btnHour = ViewBindings.findChildViewById(rootView, id);
      if (btnHour == null) {
        break missingId;
      }

      id = R.id.btnRAHActivate;
      LamboButton btnRAHActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnRAHActivate == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDay;
      LamboTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDayHeader;
      LamboTextView tvDayHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDayHeader == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      LamboTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderHour;
      LamboTextView tvHeaderHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderHour == null) {
        break missingId;
      }

      id = R.id.tvHour;
      LamboTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvHourSelected;
      LamboTextView tvHourSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvHourSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentRemoteHeatingSetBinding((ConstraintLayout) rootView, btnDay, btnHour,
          btnRAHActivate, imageView4, toolbar, tvDay, tvDayHeader, tvHeader, tvHeaderHour, tvHour,
          tvHourSelected, tvTitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
