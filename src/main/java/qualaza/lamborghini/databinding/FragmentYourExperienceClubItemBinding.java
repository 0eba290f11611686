/*
 * Gives typed access to the two views of R.layout.fragment_your_experience_club_item plus its
 * root. inflate ends in bind, which looks up imgBadge, then layoutHeader, under the root and
 * throws naming the first one absent. Only when both exist is the root cast to ConstraintLayout
 * and the private constructor called.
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
import qualaza.lamborghini.widgets.LamboImageView;

public final class FragmentYourExperienceClubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgBadge;

  @NonNull
  public final ConstraintLayout layoutHeader;

  private FragmentYourExperienceClubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgBadge, @NonNull ConstraintLayout layoutHeader) {
    this.rootView = rootView;
    this.imgBadge = imgBadge;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceClubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceClubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_your_experience_club_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceClubItemBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.imgBadge;
      LamboImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout gets past both lookups and fails here with
      // ClassCastException.
      return new FragmentYourExperienceClubItemBinding((ConstraintLayout) rootView, imgBadge,
          layoutHeader);
    }
    // If imgBadge is absent, id is R.id.imgBadge and layoutHeader is never searched; if only
    // layoutHeader is absent, id is R.id.layoutHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
