/*
 * Turns the widget_profile_about_you layout into one object with a typed field for each view. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id in field order and stops at the first one that is absent. When all are found, it
 * passes them to the private constructor, so callers read fourteen final view fields plus getRoot
 * instead of calling findViewById themselves.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The constructor is private, so bind is the only way to create an instance, and every view it
 * holds was checked to be present.
 */
public final class WidgetProfileAboutYouBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as layoutMain, because bind casts the root once for
   * each of them.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHobbies;

  @NonNull
  public final CardView cvSport;

  /**
   * These are layout helpers, yet bind still requires both, so removing either from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imgHobbies;

  @NonNull
  public final ImageView imgSport;

  /**
   * A nested layout found by id, so unlike layoutMain it is a different object from the root.
   */
  @NonNull
  public final ConstraintLayout layoutBar;

  /**
   * Never looked up by id: bind stores the root itself here.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtAboutDesc;

  @NonNull
  public final LamboTextView txtAboutTitle;

  @NonNull
  public final LamboTextView txtHobbies;

  @NonNull
  public final LamboTextView txtHobbiesNum;

  @NonNull
  public final LamboTextView txtSport;

  @NonNull
  public final LamboTextView txtSportNum;

  /**
   * No null checks are needed here, because bind calls this only after every lookup has succeeded.
   */
  private WidgetProfileAboutYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHobbies, @NonNull CardView cvSport, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView imgHobbies, @NonNull ImageView imgSport,
      @NonNull ConstraintLayout layoutBar, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView txtAboutDesc, @NonNull LamboTextView txtAboutTitle,
      @NonNull LamboTextView txtHobbies, @NonNull LamboTextView txtHobbiesNum,
      @NonNull LamboTextView txtSport, @NonNull LamboTextView txtSportNum) {
    this.rootView = rootView;
    this.cvHobbies = cvHobbies;
    this.cvSport = cvSport;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imgHobbies = imgHobbies;
    this.imgSport = imgSport;
    this.layoutBar = layoutBar;
    this.layoutMain = layoutMain;
    this.txtAboutDesc = txtAboutDesc;
    this.txtAboutTitle = txtAboutTitle;
    this.txtHobbies = txtHobbies;
    this.txtHobbiesNum = txtHobbiesNum;
    this.txtSport = txtSport;
    this.txtSportNum = txtSportNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, and nothing is attached,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static WidgetProfileAboutYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileAboutYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the layout root, and bind needs the layout root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.widget_profile_about_you, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException when
   * a required child is missing.
   */
  @NonNull
  public static WidgetProfileAboutYouBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which the thrown error names.
    int id;
    missingId: {
      id = R.id.cvHobbies;
      // findChildViewById searches the views under rootView. Its generic result is cast at this
      // assignment, so a view of another type under this id throws ClassCastException.
      CardView cvHobbies = ViewBindings.findChildViewById(rootView, id);
      if (cvHobbies == null) {
        break missingId;
      }

      id = R.id.cvSport;
      CardView cvSport = ViewBindings.findChildViewById(rootView, id);
      if (cvSport == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imgHobbies;
      ImageView imgHobbies = ViewBindings.findChildViewById(rootView, id);
      if (imgHobbies == null) {
        break missingId;
      }

      id = R.id.imgSport;
      ImageView imgSport = ViewBindings.findChildViewById(rootView, id);
      if (imgSport == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      ConstraintLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      // No lookup or null check here: the root is the layout, and it is cast again in the
      // constructor call below.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtAboutDesc;
      LamboTextView txtAboutDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutDesc == null) {
        break missingId;
      }

      id = R.id.txtAboutTitle;
      LamboTextView txtAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutTitle == null) {
        break missingId;
      }

      id = R.id.txtHobbies;
      LamboTextView txtHobbies = ViewBindings.findChildViewById(rootView, id);
      if (txtHobbies == null) {
        break missingId;
      }

      id = R.id.txtHobbiesNum;
      LamboTextView txtHobbiesNum = ViewBindings.findChildViewById(rootView, id);
      if (txtHobbiesNum == null) {
        break missingId;
      }

      id = R.id.txtSport;
      LamboTextView txtSport = ViewBindings.findChildViewById(rootView, id);
      if (txtSport == null) {
        break missingId;
      }

      id = R.id.txtSportNum;
      LamboTextView txtSportNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSportNum == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups above found their views.
      return new WidgetProfileAboutYouBinding((ConstraintLayout) rootView, cvHobbies, cvSport,
          guideline1, guideline2, imgHobbies, imgSport, layoutBar, layoutMain, txtAboutDesc,
          txtAboutTitle, txtHobbies, txtHobbiesNum, txtSport, txtSportNum);
    }
    // Reached only through a break, with id still holding the id that failed. getResourceName
    // gives the full name, such as "qualaza.lamborghini:id/txtSport".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, which matches its @NonNull mark.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
