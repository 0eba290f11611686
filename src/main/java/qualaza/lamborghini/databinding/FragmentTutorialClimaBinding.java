/*
 * Gives typed access to the views of the clima tutorial screen: a toolbar, title, image, three
 * step items and an OK button inside its own container. inflate creates the tree and delegates to
 * bind. bind can also wrap a view tree that is already inflated. bind looks up all nine children
 * by ID in a fixed order and stops at the first one absent, reporting it by resource name. The
 * root itself must be a ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.board_diaries.bd_tutorial.ItemBDTutorial;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentTutorialClimaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnOk;

  /**
   * firstStep, secondStep and thirdStep share the ItemBDTutorial type and differ only by the ID
   * each is found under.
   */
  @NonNull
  public final ItemBDTutorial firstStep;

  @NonNull
  public final ImageView img;

  /**
   * This is a separate ConstraintLayout found by ID under the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ItemBDTutorial secondStep;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final ItemBDTutorial thirdStep;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentTutorialClimaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnOk, @NonNull ItemBDTutorial firstStep, @NonNull ImageView img,
      @NonNull ConstraintLayout layoutButton, @NonNull ItemBDTutorial secondStep,
      @NonNull LinearLayout stepsLayout, @NonNull ItemBDTutorial thirdStep,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.firstStep = firstStep;
    this.img = img;
    this.layoutButton = layoutButton;
    this.secondStep = secondStep;
    this.stepsLayout = stepsLayout;
    this.thirdStep = thirdStep;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialClimaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialClimaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching manually when requested keeps the parent's
    // layout params while ensuring bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tutorial_clima, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialClimaBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a check breaks out of the block the code after it
    // knows which view was missing. For example, if img and toolbar are both absent, the error
    // reports img because it is checked first.
    int id;
    missingId: {
      id = R.id.btn_ok;
      LamboMaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.firstStep;
      ItemBDTutorial firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.secondStep;
      ItemBDTutorial secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.thirdStep;
      ItemBDTutorial thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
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

      // rootView is cast only after every child is found, so a root of the wrong type surfaces as
      // ClassCastException rather than a missing-ID error.
      return new FragmentTutorialClimaBinding((ConstraintLayout) rootView, btnOk, firstStep, img,
          layoutButton, secondStep, stepsLayout, thirdStep, title, toolbar);
    }
    // Reached only via a break; on success the return above leaves the method first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
