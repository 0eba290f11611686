/*
 * Gives typed access to the views of the update popup: a title, description, logo, image, close
 * icon and a store button inside its own container. The inflate overloads create the view tree and
 * hand it to bind. bind also accepts a view tree that is already inflated. bind resolves each
 * child by ID in a fixed order, then wraps them with the root, which must be a ConstraintLayout.
 * The first child not found aborts binding with a NullPointerException carrying its resource name.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentUpdatePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnGoStore;

  @NonNull
  public final LamboImageView close;

  @NonNull
  public final LamboImageView image;

  /**
   * This container is looked up by ID under the root and is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutBtnStore;

  @NonNull
  public final LamboImageView logo;

  @NonNull
  public final LamboTextView txtDescription;

  @NonNull
  public final LamboTextView txtTitle;

  private FragmentUpdatePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnGoStore, @NonNull LamboImageView close, @NonNull LamboImageView image,
      @NonNull ConstraintLayout layoutBtnStore, @NonNull LamboImageView logo,
      @NonNull LamboTextView txtDescription, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.btnGoStore = btnGoStore;
    this.close = close;
    this.image = image;
    this.layoutBtnStore = layoutBtnStore;
    this.logo = logo;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is always the inflated layout.
    // A null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_update_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePopupBinding bind(@NonNull View rootView) {
    // Each step stores its ID before searching, so breaking out leaves the failing ID behind. With
    // close and txtTitle both absent, the message reports close, the earlier check.
    int id;
    missingId: {
      id = R.id.btn_go_store;
      LamboButton btnGoStore = ViewBindings.findChildViewById(rootView, id);
      if (btnGoStore == null) {
        break missingId;
      }

      id = R.id.close;
      LamboImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_btn_store;
      ConstraintLayout layoutBtnStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnStore == null) {
        break missingId;
      }

      id = R.id.logo;
      LamboImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.txt_description;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast unchecked here, so it must be a ConstraintLayout even though none of its
      // children depend on that.
      return new FragmentUpdatePopupBinding((ConstraintLayout) rootView, btnGoStore, close, image,
          layoutBtnStore, logo, txtDescription, txtTitle);
    }
    // The lookup of the name uses the root's Resources, so the message gives the ID in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
