/*
 * Binds the fragment_changelogs_list layout, exposing its list, its toolbar and a header that is
 * itself wrapped in a HeaderNewsListBinding. inflate hands the fresh root to bind, which finds the
 * three children by id, binds the header view, and only then builds the instance.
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

public final class FragmentChangelogsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView changelogsRecyclerList;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * A nested binding, not a view; HeaderNewsListBinding.bind builds it from the txtHeader child
   * while this binding is being created.
   */
  @NonNull
  public final HeaderNewsListBinding txtHeader;

  private FragmentChangelogsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView changelogsRecyclerList, @NonNull LamboToolbar toolbar,
      @NonNull HeaderNewsListBinding txtHeader) {
    this.rootView = rootView;
    this.changelogsRecyclerList = changelogsRecyclerList;
    this.toolbar = toolbar;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangelogsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is left to addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_changelogs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogsListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.changelogsRecyclerList;
      RecyclerView changelogsRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (changelogsRecyclerList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      View txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }
      // The header's own bind runs only after all three ids here were found; anything it throws
      // propagates out of this method before the instance is built.
      HeaderNewsListBinding binding_txtHeader = HeaderNewsListBinding.bind(txtHeader);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentChangelogsListBinding((ConstraintLayout) rootView,
          changelogsRecyclerList, toolbar, binding_txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
