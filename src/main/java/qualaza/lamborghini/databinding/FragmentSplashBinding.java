/*
 * Binds the fragment_splash layout's buttons, text views and image, plus a frameLayout field.
 * Unlike the other views, frameLayout is not found by ID: it is the root itself. The inflate
 * methods create the tree and pass it to bind, which fills seven fields by ID lookup and one by a
 * cast of the root. The instance is built only if every lookup succeeds; otherwise a
 * NullPointerException names the first missing ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnEnviroment;

  @NonNull
  public final LamboTextView btnPress;

  @NonNull
  public final LamboMaterialButton buttonInvitation;

  @NonNull
  public final LamboMaterialButton buttonRegister;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching for
   * it, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LamboTextView txtOnlyInvitation;

  @NonNull
  public final LamboTextView txtWelcome;

  /**
   * Private, so instances come only from bind; frameLayout and rootView receive the same
   * reference.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnEnviroment, @NonNull LamboTextView btnPress,
      @NonNull LamboMaterialButton buttonInvitation, @NonNull LamboMaterialButton buttonRegister,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView imageView8,
      @NonNull LamboTextView txtOnlyInvitation, @NonNull LamboTextView txtWelcome) {
    this.rootView = rootView;
    this.btnEnviroment = btnEnviroment;
    this.btnPress = btnPress;
    this.buttonInvitation = buttonInvitation;
    this.buttonRegister = buttonRegister;
    this.frameLayout = frameLayout;
    this.imageView8 = imageView8;
    this.txtOnlyInvitation = txtOnlyInvitation;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; it is added to parent below only when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each search so that a break leaves it naming the view that was not found.
      id = R.id.btnEnviroment;
      LamboMaterialButton btnEnviroment = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviroment == null) {
        break missingId;
      }

      id = R.id.btnPress;
      LamboTextView btnPress = ViewBindings.findChildViewById(rootView, id);
      if (btnPress == null) {
        break missingId;
      }

      id = R.id.buttonInvitation;
      LamboMaterialButton buttonInvitation = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvitation == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      LamboMaterialButton buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      // No id is assigned and no null check is made here, because the root is passed in directly
      // rather than searched for. If the root is not a ConstraintLayout, the ClassCastException
      // comes from this line before the remaining lookups run.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.txtOnlyInvitation;
      LamboTextView txtOnlyInvitation = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlyInvitation == null) {
        break missingId;
      }

      id = R.id.txtWelcome;
      LamboTextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so it and frameLayout are the same
      // object.
      return new FragmentSplashBinding((ConstraintLayout) rootView, btnEnviroment, btnPress,
          buttonInvitation, buttonRegister, frameLayout, imageView8, txtOnlyInvitation, txtWelcome);
    }
    // Reached only through a break. Only the first missing view is reported, because lookups stop
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
