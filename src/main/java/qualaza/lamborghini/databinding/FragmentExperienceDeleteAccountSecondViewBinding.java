/*
 * Gives typed access to the views of the fragment_experience_delete_account_second_view layout:
 * two buttons, a subtitle, an icon, a title and a toolbar. Both inflate overloads end in bind, and
 * bind can also take a root that was inflated elsewhere. bind looks up every required view before
 * it calls the private constructor, so a built binding never holds a null field.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentExperienceDeleteAccountSecondViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnNo;

  @NonNull
  public final LamboMaterialButton btnYes;

  @NonNull
  public final LamboTextView descriptionSubtitle;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentExperienceDeleteAccountSecondViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnNo, @NonNull LamboMaterialButton btnYes,
      @NonNull LamboTextView descriptionSubtitle, @NonNull LamboImageView icon,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.descriptionSubtitle = descriptionSubtitle;
    this.icon = icon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperienceDeleteAccountSecondViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperienceDeleteAccountSecondViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching stays
    // false so the call returns the layout root, and any attaching is done below.
    View root = inflater.inflate(R.layout.fragment_experience_delete_account_second_view, parent, false);
    // A true attachToParent needs a non-null parent, because the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperienceDeleteAccountSecondViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNo;
      LamboButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      LamboMaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.descriptionSubtitle;
      LamboTextView descriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Reached only after all six lookups succeed. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentExperienceDeleteAccountSecondViewBinding((ConstraintLayout) rootView, btnNo,
          btnYes, descriptionSubtitle, icon, title, toolbar);
    }
    // id still holds the lookup that failed. If btnNo is found but btnYes is not, the message
    // carries the resource name of btnYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
