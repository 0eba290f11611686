/*
 * Gives typed access to the fragment_manage_your_cars layout: a confirm button, an inner
 * ConstraintLayout, a ProgressBar, a RecyclerView, a separator view, a title and a toolbar.
 * inflate builds the tree and passes its root to bind. bind looks up all seven ids in turn and
 * either constructs the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentManageYourCarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCars;

  /**
   * Plain View type, so any view class under the separator id passes the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentManageYourCarsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCars, @NonNull View separator,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.layout = layout;
    this.progressBar = progressBar;
    this.rvCars = rvCars;
    this.separator = separator;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageYourCarsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until a caller adds it
    // with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageYourCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_manage_your_cars, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageYourCarsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order runs from btn_confirm first to toolbar last. id always holds the id currently
      // being searched, so a break reports the right one.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCars;
      RecyclerView rvCars = ViewBindings.findChildViewById(rootView, id);
      if (rvCars == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // Only reached once all seven views are non-null; the root must itself be a ConstraintLayout
      // for the cast to succeed.
      return new FragmentManageYourCarsBinding((ConstraintLayout) rootView, btnConfirm, layout,
          progressBar, rvCars, separator, title, toolbar);
    }
    // Example: if rvCars is absent, the break happens after id was set to R.id.rvCars, and its
    // full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
