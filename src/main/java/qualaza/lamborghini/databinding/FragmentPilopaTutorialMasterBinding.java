/*
 * Inflates a tutorial layout, then looks up sixteen of its child views by ID and keeps them, plus
 * the root itself, in final fields so callers need no findViewById calls. Both inflate overloads
 * lead into bind, which checks every lookup in a fixed order and builds an instance only if all of
 * them succeed. If any lookup fails, bind throws before a binding exists. Instances hold only
 * references to views and never change them, so the binding lives as long as the view tree it was
 * built from.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentPilopaTutorialMasterBinding implements ViewBinding {
  /**
   * Same object as layoutPilopaMaster, because bind passes the one root view in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton buttonStartParking;

  @NonNull
  public final LamboTextView enterTutorial;

  @NonNull
  public final ImageView imageEnterPark;

  @NonNull
  public final ImageView imageExitPark;

  @NonNull
  public final ImageView imageStartEnterTutorial;

  @NonNull
  public final ImageView imageStartExitTutorial;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutEnterPark;

  @NonNull
  public final ConstraintLayout layoutExitPark;

  @NonNull
  public final ConstraintLayout layoutImageEnterPark;

  @NonNull
  public final ConstraintLayout layoutImageExitPark;

  /**
   * Not found by ID: bind casts the root view itself into this field, so getRoot() returns this
   * same view.
   */
  @NonNull
  public final ConstraintLayout layoutPilopaMaster;

  @NonNull
  public final LamboTextView textEnterDesc;

  @NonNull
  public final LamboTextView textEnterTitle;

  @NonNull
  public final LamboTextView textExitDesc;

  @NonNull
  public final LamboTextView textExitTitle;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentPilopaTutorialMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton buttonStartParking, @NonNull LamboTextView enterTutorial,
      @NonNull ImageView imageEnterPark, @NonNull ImageView imageExitPark,
      @NonNull ImageView imageStartEnterTutorial, @NonNull ImageView imageStartExitTutorial,
      @NonNull ConstraintLayout layoutContainer, @NonNull ConstraintLayout layoutEnterPark,
      @NonNull ConstraintLayout layoutExitPark, @NonNull ConstraintLayout layoutImageEnterPark,
      @NonNull ConstraintLayout layoutImageExitPark,
      @NonNull ConstraintLayout layoutPilopaMaster, @NonNull LamboTextView textEnterDesc,
      @NonNull LamboTextView textEnterTitle, @NonNull LamboTextView textExitDesc,
      @NonNull LamboTextView textExitTitle, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.buttonStartParking = buttonStartParking;
    this.enterTutorial = enterTutorial;
    this.imageEnterPark = imageEnterPark;
    this.imageExitPark = imageExitPark;
    this.imageStartEnterTutorial = imageStartEnterTutorial;
    this.imageStartExitTutorial = imageStartExitTutorial;
    this.layoutContainer = layoutContainer;
    this.layoutEnterPark = layoutEnterPark;
    this.layoutExitPark = layoutExitPark;
    this.layoutImageEnterPark = layoutImageEnterPark;
    this.layoutImageExitPark = layoutImageExitPark;
    this.layoutPilopaMaster = layoutPilopaMaster;
    this.textEnterDesc = textEnterDesc;
    this.textEnterTitle = textEnterTitle;
    this.textExitDesc = textExitDesc;
    this.textExitTitle = textExitTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Callers use this as the view they hand to the fragment or attach to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentPilopaTutorialMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, so layout_*
    // attributes on the root tag have no effect here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilopaTutorialMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is done
    // separately below, so the returned root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.fragment_pilopa_tutorial_master, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilopaTutorialMasterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to that view's ID, so the error below names the
    // first missing view in this order. If enterTutorial and toolbar are both missing, the message
    // names enterTutorial.
    missingId: {
      id = R.id.buttonStartParking;
      // Returns null when no descendant of rootView has this ID. The result is cast to the
      // declared type on assignment, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      LamboMaterialButton buttonStartParking = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartParking == null) {
        break missingId;
      }

      id = R.id.enterTutorial;
      LamboTextView enterTutorial = ViewBindings.findChildViewById(rootView, id);
      if (enterTutorial == null) {
        break missingId;
      }

      id = R.id.imageEnterPark;
      ImageView imageEnterPark = ViewBindings.findChildViewById(rootView, id);
      if (imageEnterPark == null) {
        break missingId;
      }

      id = R.id.imageExitPark;
      ImageView imageExitPark = ViewBindings.findChildViewById(rootView, id);
      if (imageExitPark == null) {
        break missingId;
      }

      id = R.id.imageStartEnterTutorial;
      ImageView imageStartEnterTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageStartEnterTutorial == null) {
        break missingId;
      }

      id = R.id.imageStartExitTutorial;
      ImageView imageStartExitTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageStartExitTutorial == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutEnterPark;
      ConstraintLayout layoutEnterPark = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterPark == null) {
        break missingId;
      }

      id = R.id.layoutExitPark;
      ConstraintLayout layoutExitPark = ViewBindings.findChildViewById(rootView, id);
      if (layoutExitPark == null) {
        break missingId;
      }

      id = R.id.layoutImageEnterPark;
      ConstraintLayout layoutImageEnterPark = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageEnterPark == null) {
        break missingId;
      }

      id = R.id.layoutImageExitPark;
      ConstraintLayout layoutImageExitPark = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageExitPark == null) {
        break missingId;
      }

      // No ID is set here, so if the root is not a ConstraintLayout, the cast fails with
      // ClassCastException and not the missing-view error.
      ConstraintLayout layoutPilopaMaster = (ConstraintLayout) rootView;

      id = R.id.textEnterDesc;
      LamboTextView textEnterDesc = ViewBindings.findChildViewById(rootView, id);
      if (textEnterDesc == null) {
        break missingId;
      }

      id = R.id.textEnterTitle;
      LamboTextView textEnterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEnterTitle == null) {
        break missingId;
      }

      id = R.id.textExitDesc;
      LamboTextView textExitDesc = ViewBindings.findChildViewById(rootView, id);
      if (textExitDesc == null) {
        break missingId;
      }

      id = R.id.textExitTitle;
      LamboTextView textExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExitTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views.
      return new FragmentPilopaTutorialMasterBinding((ConstraintLayout) rootView,
          buttonStartParking, enterTutorial, imageEnterPark, imageExitPark,
          imageStartEnterTutorial, imageStartExitTutorial, layoutContainer, layoutEnterPark,
          layoutExitPark, layoutImageEnterPark, layoutImageExitPark, layoutPilopaMaster,
          textEnterDesc, textEnterTitle, textExitDesc, textExitTitle, toolbar);
    }
    // Reached only through a break. getResourceName returns the full name, so a missing toolbar
    // gives "Missing required view with ID: qualaza.lamborghini:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
