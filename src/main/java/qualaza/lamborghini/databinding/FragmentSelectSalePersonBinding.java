/*
 * Gives typed, non-null access to the views of the salesperson selection screen: a search
 * EditText, an ImageView named imageView2, the salespeople RecyclerView and a LamboToolbar.
 * inflate builds the tree from R.layout.fragment_select_sale_person and bind finds all four views
 * in order, failing on the first absent one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentSelectSalePersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtSalePerson;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RecyclerView rvSalesPerson;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentSelectSalePersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtSalePerson, @NonNull ImageView imageView2,
      @NonNull RecyclerView rvSalesPerson, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.edtSalePerson = edtSalePerson;
    this.imageView2 = imageView2;
    this.rvSalesPerson = rvSalesPerson;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSalePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSalePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching follows below only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_select_sale_person, parent, false);
    // Requires a non-null parent when attachToParent is true, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSalePersonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched.
    missingId: {
      id = R.id.edtSalePerson;
      EditText edtSalePerson = ViewBindings.findChildViewById(rootView, id);
      if (edtSalePerson == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.rvSalesPerson;
      RecyclerView rvSalesPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesPerson == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSelectSalePersonBinding((ConstraintLayout) rootView, edtSalePerson,
          imageView2, rvSalesPerson, toolbar);
    }
    // Example: if edtSalePerson is missing, the very first check breaks, the other three views are
    // never looked up, and the message names edtSalePerson's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
