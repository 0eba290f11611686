/*
 * Binds the battery tutorial layout's views: a toolbar, icon and title, four step items, a steps
 * container, and an OK button with its container layout. inflate inflates
 * R.layout.fragment_tutorial_battery and passes the root to bind. bind looks up ten ids in turn,
 * then either builds the binding with all of them or throws naming the first id it could not find.
 * The root must be a ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.board_diaries.bd_tutorial.ItemBDTutorial;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentTutorialBatteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnOk;

  @NonNull
  public final ItemBDTutorial firstStep;

  @NonNull
  public final ItemBDTutorial fourthStep;

  @NonNull
  public final LamboImageView icon;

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

  private FragmentTutorialBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnOk, @NonNull ItemBDTutorial firstStep,
      @NonNull ItemBDTutorial fourthStep, @NonNull LamboImageView icon,
      @NonNull ConstraintLayout layoutButton, @NonNull ItemBDTutorial secondStep,
      @NonNull LinearLayout stepsLayout, @NonNull ItemBDTutorial thirdStep,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.firstStep = firstStep;
    this.fourthStep = fourthStep;
    this.icon = icon;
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
  public static FragmentTutorialBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's parent-dependent layout attributes are not applied, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself goes to bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tutorial_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBatteryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      LamboMaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.firstStep;
      // Lookups follow the ids' alphabetical order, not step order: firstStep and fourthStep come
      // before secondStep and thirdStep, so if fourthStep and secondStep are both missing, the
      // error names fourthStep.
      ItemBDTutorial firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.fourthStep;
      ItemBDTutorial fourthStep = ViewBindings.findChildViewById(rootView, id);
      if (fourthStep == null) {
        break missingId;
      }

      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // All ten locals are non-null here; the cast of rootView to ConstraintLayout is the last
      // check and throws ClassCastException for any other root type.
      return new FragmentTutorialBatteryBinding((ConstraintLayout) rootView, btnOk, firstStep,
          fourthStep, icon, layoutButton, secondStep, stepsLayout, thirdStep, title, toolbar);
    }
    // If btn_ok is missing, the break happens at the first lookup, so id is R.id.btn_ok and no
    // later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
