/*
 * Binds the fragment_virtual_car_insert_qr layout, whose root is a ConstraintLayout, to typed
 * final fields. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * ten children by id in a fixed order and takes layoutMain to be the root itself. It constructs
 * the binding only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVirtualCarInsertQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnProceed;

  /**
   * Declared as a plain View, so a view of any class carrying this id passes bind without a cast
   * failure.
   */
  @NonNull
  public final View div;

  @NonNull
  public final EditText etInsertCode;

  @NonNull
  public final ImageView imgInstruction;

  /**
   * Same object as rootView: bind fills both from the view it is given, so getRoot() and
   * layoutMain refer to one view.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtCodeHeader;

  @NonNull
  public final LamboTextView txtLoadSub;

  @NonNull
  public final LamboTextView txtLoadTitle;

  @NonNull
  public final LamboTextView txtScanQr;

  private FragmentVirtualCarInsertQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnProceed, @NonNull View div, @NonNull EditText etInsertCode,
      @NonNull ImageView imgInstruction, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtCodeHeader, @NonNull LamboTextView txtLoadSub,
      @NonNull LamboTextView txtLoadTitle, @NonNull LamboTextView txtScanQr) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.div = div;
    this.etInsertCode = etInsertCode;
    this.imgInstruction = imgInstruction;
    this.layoutMain = layoutMain;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtCodeHeader = txtCodeHeader;
    this.txtLoadSub = txtLoadSub;
    this.txtLoadTitle = txtLoadTitle;
    this.txtScanQr = txtScanQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualCarInsertQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout's own root reaches bind, while parent, when given,
   * only supplies LayoutParams. parent must be non-null if attachToParent is true, since addView
   * is then called on it.
   */
  @NonNull
  public static FragmentVirtualCarInsertQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_virtual_car_insert_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; that view must be a ConstraintLayout, since it is
   * cast to that type for both layoutMain and the root.
   */
  @NonNull
  public static FragmentVirtualCarInsertQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block straight to the throw at its end; only a
    // full pass returns from inside it.
    missingId: {
      id = R.id.btnProceed;
      LamboButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.etInsertCode;
      EditText etInsertCode = ViewBindings.findChildViewById(rootView, id);
      if (etInsertCode == null) {
        break missingId;
      }

      id = R.id.imgInstruction;
      ImageView imgInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imgInstruction == null) {
        break missingId;
      }

      // No lookup and no id update here, because findChildViewById never matches rootView itself.
      // This cast runs before the remaining checks, so a root of another class fails with a
      // ClassCastException even if a later child is also missing.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCodeHeader;
      LamboTextView txtCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeHeader == null) {
        break missingId;
      }

      id = R.id.txtLoadSub;
      LamboTextView txtLoadSub = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadSub == null) {
        break missingId;
      }

      id = R.id.txtLoadTitle;
      LamboTextView txtLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadTitle == null) {
        break missingId;
      }

      id = R.id.txtScanQr;
      LamboTextView txtScanQr = ViewBindings.findChildViewById(rootView, id);
      if (txtScanQr == null) {
        break missingId;
      }

      // The root and layoutMain are passed as the same view. The four LamboTextView arguments must
      // follow constructor order, since swapping them would still compile.
      return new FragmentVirtualCarInsertQrBinding((ConstraintLayout) rootView, btnProceed, div,
          etInsertCode, imgInstruction, layoutMain, progressBar, toolbar, txtCodeHeader, txtLoadSub,
          txtLoadTitle, txtScanQr);
    }
    // id holds the last id tried: if only txtLoadSub is absent, every earlier check passes and the
    // message names R.id.txtLoadSub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
