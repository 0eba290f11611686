/*
 * Gives typed access to the fragment_markeplace_services layout, which binds two required views, a
 * RecyclerView and a toolbar, under a ConstraintLayout root. inflate creates the tree and bind
 * resolves both ids, throwing a NullPointerException that names whichever one is missing first.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMarkeplaceServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFodServiceCards;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentMarkeplaceServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFodServiceCards, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.rvFodServiceCards = rvFodServiceCards;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkeplaceServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkeplaceServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the root itself is bound; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_markeplace_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkeplaceServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // rvFodServiceCards is checked before toolbar, so if both are missing only rvFodServiceCards
      // is reported.
      id = R.id.rvFodServiceCards;
      RecyclerView rvFodServiceCards = ViewBindings.findChildViewById(rootView, id);
      if (rvFodServiceCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it runs only after both lookups
      // succeed.
      return new FragmentMarkeplaceServicesBinding((ConstraintLayout) rootView, rvFodServiceCards,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
