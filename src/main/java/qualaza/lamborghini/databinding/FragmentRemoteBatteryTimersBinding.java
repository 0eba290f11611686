/*
 * Ties the routine-timers layout to typed fields. inflate builds the tree from
 * R.layout.fragment_remote_battery_timers, and bind looks up 17 required children by ID before the
 * private constructor stores them. bind throws on the first missing child, so every public field
 * is non-null once built. The root fills two slots, the private rootView and the public mainLay,
 * so both always refer to the same ConstraintLayout.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Fields are final and assigned once, so each new inflation needs its own instance.
 */
public final class FragmentRemoteBatteryTimersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final ConstraintLayout firstRoutine;

  @NonNull
  public final LamboTextView firstRoutineDescription;

  @NonNull
  public final LamboTextView firstRoutineTitle;

  @NonNull
  public final LamboImageView iconFirstClima;

  @NonNull
  public final LamboImageView iconFirstRoutine;

  @NonNull
  public final LamboImageView iconSecondClima;

  @NonNull
  public final LamboImageView iconSecondRoutine;

  @NonNull
  public final View ivDivConnectorFirstRoutine;

  @NonNull
  public final View ivDivConnectorSecondRoutine;

  /**
   * Not found by lookup: bind assigns the root view here, so this is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout secondRoutine;

  @NonNull
  public final LamboTextView secondRoutineDescription;

  @NonNull
  public final LamboTextView secondRoutineTitle;

  @NonNull
  public final LamboSwitch switchFirstRoutine;

  @NonNull
  public final LamboSwitch switchSecondRoutine;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentRemoteBatteryTimersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView description, @NonNull ConstraintLayout firstRoutine,
      @NonNull LamboTextView firstRoutineDescription, @NonNull LamboTextView firstRoutineTitle,
      @NonNull LamboImageView iconFirstClima, @NonNull LamboImageView iconFirstRoutine,
      @NonNull LamboImageView iconSecondClima, @NonNull LamboImageView iconSecondRoutine,
      @NonNull View ivDivConnectorFirstRoutine, @NonNull View ivDivConnectorSecondRoutine,
      @NonNull ConstraintLayout mainLay, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout secondRoutine, @NonNull LamboTextView secondRoutineDescription,
      @NonNull LamboTextView secondRoutineTitle, @NonNull LamboSwitch switchFirstRoutine,
      @NonNull LamboSwitch switchSecondRoutine, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.firstRoutine = firstRoutine;
    this.firstRoutineDescription = firstRoutineDescription;
    this.firstRoutineTitle = firstRoutineTitle;
    this.iconFirstClima = iconFirstClima;
    this.iconFirstRoutine = iconFirstRoutine;
    this.iconSecondClima = iconSecondClima;
    this.iconSecondRoutine = iconSecondRoutine;
    this.ivDivConnectorFirstRoutine = ivDivConnectorFirstRoutine;
    this.ivDivConnectorSecondRoutine = ivDivConnectorSecondRoutine;
    this.mainLay = mainLay;
    this.progressBar = progressBar;
    this.secondRoutine = secondRoutine;
    this.secondRoutineDescription = secondRoutineDescription;
    this.secondRoutineTitle = secondRoutineTitle;
    this.switchFirstRoutine = switchFirstRoutine;
    this.switchSecondRoutine = switchSecondRoutine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBatteryTimersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBatteryTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve the root's layout params. Attaching is done separately
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remote_battery_timers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, the root is already in parent even if bind throws here.
    return bind(root);
  }

  /**
   * Works on any tree rooted in this layout's ConstraintLayout. Lookups run in the order below,
   * and the first absent ID aborts the method.
   */
  @NonNull
  public static FragmentRemoteBatteryTimersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search, so a break leaves it holding the ID that failed. For
    // example, if switchFirstRoutine is absent, the reported name ends in id/switchFirstRoutine.
    missingId: {
      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.firstRoutine;
      ConstraintLayout firstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (firstRoutine == null) {
        break missingId;
      }

      id = R.id.firstRoutineDescription;
      LamboTextView firstRoutineDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstRoutineDescription == null) {
        break missingId;
      }

      id = R.id.firstRoutineTitle;
      LamboTextView firstRoutineTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstRoutineTitle == null) {
        break missingId;
      }

      id = R.id.iconFirstClima;
      LamboImageView iconFirstClima = ViewBindings.findChildViewById(rootView, id);
      if (iconFirstClima == null) {
        break missingId;
      }

      id = R.id.iconFirstRoutine;
      LamboImageView iconFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (iconFirstRoutine == null) {
        break missingId;
      }

      id = R.id.iconSecondClima;
      LamboImageView iconSecondClima = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondClima == null) {
        break missingId;
      }

      id = R.id.iconSecondRoutine;
      LamboImageView iconSecondRoutine = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondRoutine == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorFirstRoutine;
      View ivDivConnectorFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorFirstRoutine == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorSecondRoutine;
      View ivDivConnectorSecondRoutine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorSecondRoutine == null) {
        break missingId;
      }

      // This is a direct cast of the root, with no lookup and no null check; a root of another
      // type fails here with ClassCastException. id still holds R.id.ivDivConnectorSecondRoutine
      // at this point, which does no harm because the next step overwrites it before any break can
      // occur.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondRoutine;
      ConstraintLayout secondRoutine = ViewBindings.findChildViewById(rootView, id);
      if (secondRoutine == null) {
        break missingId;
      }

      id = R.id.secondRoutineDescription;
      LamboTextView secondRoutineDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondRoutineDescription == null) {
        break missingId;
      }

      id = R.id.secondRoutineTitle;
      LamboTextView secondRoutineTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondRoutineTitle == null) {
        break missingId;
      }

      id = R.id.switchFirstRoutine;
      LamboSwitch switchFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (switchFirstRoutine == null) {
        break missingId;
      }

      id = R.id.switchSecondRoutine;
      LamboSwitch switchSecondRoutine = ViewBindings.findChildViewById(rootView, id);
      if (switchSecondRoutine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through mainLay, which is why getRoot
      // and mainLay return the same view.
      return new FragmentRemoteBatteryTimersBinding((ConstraintLayout) rootView, description,
          firstRoutine, firstRoutineDescription, firstRoutineTitle, iconFirstClima, iconFirstRoutine,
          iconSecondClima, iconSecondRoutine, ivDivConnectorFirstRoutine,
          ivDivConnectorSecondRoutine, mainLay, progressBar, secondRoutine,
          secondRoutineDescription, secondRoutineTitle, switchFirstRoutine, switchSecondRoutine,
          toolbar);
    }
    // Reached only through a break; the saved integer is turned into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures bind never returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
