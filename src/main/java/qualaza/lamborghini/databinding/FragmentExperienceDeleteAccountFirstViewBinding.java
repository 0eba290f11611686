/*
 * Wraps the first delete-account screen layout in a typed holder for a toolbar, an icon, a title,
 * two description texts, a delete-profile button and a logout button. inflate delegates to bind,
 * which finds seven children by id in order and throws naming the first absent one. Delete and
 * logout use different button classes, so each view must match its own declared type.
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

public final class FragmentExperienceDeleteAccountFirstViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnDeleteProfile;

  @NonNull
  public final LamboMaterialButton btnLogout;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboTextView descriptionSubtitle;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private; only bind calls it, after all seven lookups succeed.
   */
  private FragmentExperienceDeleteAccountFirstViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnDeleteProfile, @NonNull LamboMaterialButton btnLogout,
      @NonNull LamboTextView description, @NonNull LamboTextView descriptionSubtitle,
      @NonNull LamboImageView icon, @NonNull LamboTextView title,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnLogout = btnLogout;
    this.description = description;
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

  /**
   * No parent and no attach: the root is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentExperienceDeleteAccountFirstViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperienceDeleteAccountFirstViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach forced off so bind receives the inflated root; a true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_experience_delete_account_first_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperienceDeleteAccountFirstViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Early-exit block: a null lookup breaks out with id still naming the view sought, skipping
    // construction.
    missingId: {
      id = R.id.btnDeleteProfile;
      LamboButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      // Cast to LamboMaterialButton on assignment; a view of another class under btnLogout throws
      // ClassCastException.
      LamboMaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The root must be a ConstraintLayout, else this cast throws ClassCastException.
      return new FragmentExperienceDeleteAccountFirstViewBinding((ConstraintLayout) rootView,
          btnDeleteProfile, btnLogout, description, descriptionSubtitle, icon, title, toolbar);
    }
    // Example: every view present except toolbar leaves id at R.id.toolbar, the last lookup, so
    // the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
