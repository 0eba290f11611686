/*
 * Gives typed, final references to the five child views of the pilopa_fragment_connection layout
 * and to its ConstraintLayout root. Both inflate overloads build the view tree and pass its root
 * to bind, and bind is the only caller of the private constructor. bind looks the children up by
 * id in a fixed order and returns an instance only when every lookup succeeds. The first id that
 * is not found ends the search with a NullPointerException naming that resource, so a half-filled
 * binding is never returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConnectStartParking;

  @NonNull
  public final AppCompatImageView imageViewTutorialFragmentConnection;

  @NonNull
  public final ProgressBar progressBarSearchBle;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvStartPilopa;

  /**
   * Private, so each instance comes from bind after every argument has passed its null check.
   */
  private PilopaFragmentConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConnectStartParking,
      @NonNull AppCompatImageView imageViewTutorialFragmentConnection,
      @NonNull ProgressBar progressBarSearchBle, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvStartPilopa) {
    this.rootView = rootView;
    this.btnConnectStartParking = btnConnectStartParking;
    this.imageViewTutorialFragmentConnection = imageViewTutorialFragmentConnection;
    this.progressBarSearchBle = progressBarSearchBle;
    this.toolbar = toolbar;
    this.tvStartPilopa = tvStartPilopa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied until it is attached elsewhere.
   */
  @NonNull
  public static PilopaFragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and the root is added below instead, because an attaching inflate
    // returns the parent while bind needs the inflated root; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.pilopa_fragment_connection, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentConnectionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnConnectStartParking;
      LamboMaterialButton btnConnectStartParking = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectStartParking == null) {
        break missingId;
      }

      id = R.id.imageView_tutorial_fragment_connection;
      AppCompatImageView imageViewTutorialFragmentConnection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTutorialFragmentConnection == null) {
        break missingId;
      }

      id = R.id.progressBarSearchBle;
      ProgressBar progressBarSearchBle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearchBle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStartPilopa;
      LamboTextView tvStartPilopa = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPilopa == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new PilopaFragmentConnectionBinding((ConstraintLayout) rootView,
          btnConnectStartParking, imageViewTutorialFragmentConnection, progressBarSearchBle,
          toolbar, tvStartPilopa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
