/*
 * Binds the reconnect screen layout to typed fields for its cancel and reconnect buttons, progress
 * bar, title and info texts and toolbar. Both inflate overloads read the layout and pass its root
 * to bind, which looks up the six children in a fixed order and constructs the instance only if
 * all exist. There is no nested binding here, so every field is a view found directly under the
 * root. A missing child ends binding with a NullPointerException naming the first absent ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentReconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LamboButton while the reconnect button is a LamboMaterialButton. The lookup's generic
   * result is cast to whatever type the receiving variable declares, so a view of another class
   * under this ID would fail with ClassCastException.
   */
  @NonNull
  public final LamboButton btnCancel;

  @NonNull
  public final LamboMaterialButton btnReconnectFragmentReconnect;

  @NonNull
  public final ProgressBar progressBarRpaFragmentReconnect;

  @NonNull
  public final LamboTextView textViewInfoRpaFragmentReconnect;

  @NonNull
  public final LamboTextView textViewTitleRpaFragmentReconnect;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private; bind is the only caller and runs it only once every view has been found.
   */
  private PilopaFragmentReconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnCancel, @NonNull LamboMaterialButton btnReconnectFragmentReconnect,
      @NonNull ProgressBar progressBarRpaFragmentReconnect,
      @NonNull LamboTextView textViewInfoRpaFragmentReconnect,
      @NonNull LamboTextView textViewTitleRpaFragmentReconnect, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReconnectFragmentReconnect = btnReconnectFragmentReconnect;
    this.progressBarRpaFragmentReconnect = progressBarRpaFragmentReconnect;
    this.textViewInfoRpaFragmentReconnect = textViewInfoRpaFragmentReconnect;
    this.textViewTitleRpaFragmentReconnect = textViewTitleRpaFragmentReconnect;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done below by hand, so bind works on the layout's
    // own root.
    View root = inflater.inflate(R.layout.pilopa_fragment_reconnect, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentReconnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks past the return to the throw. If only the title text is absent, the
    // four earlier lookups succeed, id holds R.id.textView_title_rpa_fragment_reconnect, and that
    // resource is named in the message.
    missingId: {
      id = R.id.btnCancel;
      LamboButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect_fragment_reconnect;
      LamboMaterialButton btnReconnectFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnectFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.progressBar_rpa_fragment_reconnect;
      ProgressBar progressBarRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_reconnect;
      LamboTextView textViewInfoRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.textView_title_rpa_fragment_reconnect;
      LamboTextView textViewTitleRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new PilopaFragmentReconnectBinding((ConstraintLayout) rootView, btnCancel,
          btnReconnectFragmentReconnect, progressBarRpaFragmentReconnect,
          textViewInfoRpaFragmentReconnect, textViewTitleRpaFragmentReconnect, toolbar);
    }
    // Every break follows an id assignment, so id always names the failing lookup when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
