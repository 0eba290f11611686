/*
 * Resolves the views of the fragment_your_experience_notification layout into typed final fields:
 * twelve LamboProfileSwitchWidget toggles, a toolbar and a description text. Instances come only
 * from bind, which is called directly on an existing view tree or through the inflate overloads.
 * Those overloads build the tree from the layout and pass its root on. bind checks every child in
 * a fixed order and either constructs the binding or throws naming the first absent view.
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
import qualaza.lamborghini.widgets.LamboProfileSwitchWidget;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentYourExperienceNotificationBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; bind casts the passed view to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and never null after construction, since bind only constructs
   * once every lookup has returned a view.
   */
  @NonNull
  public final LamboProfileSwitchWidget switchAll;

  @NonNull
  public final LamboProfileSwitchWidget switchAppointments;

  @NonNull
  public final LamboProfileSwitchWidget switchCaringNotif;

  @NonNull
  public final LamboProfileSwitchWidget switchQualaZa;

  @NonNull
  public final LamboProfileSwitchWidget switchEvents;

  @NonNull
  public final LamboProfileSwitchWidget switchIDP;

  @NonNull
  public final LamboProfileSwitchWidget switchMarketPlaceNotif;

  @NonNull
  public final LamboProfileSwitchWidget switchMediaGalleryNotif;

  @NonNull
  public final LamboProfileSwitchWidget switchNews;

  @NonNull
  public final LamboProfileSwitchWidget switchSecondaryUser;

  @NonNull
  public final LamboProfileSwitchWidget switchSurvey;

  @NonNull
  public final LamboProfileSwitchWidget switchTimeline;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDescription;

  /**
   * Private, so bind is the only way to obtain an instance; it just stores views that bind has
   * already checked, in the same order bind passes them.
   */
  private FragmentYourExperienceNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboProfileSwitchWidget switchAll,
      @NonNull LamboProfileSwitchWidget switchAppointments,
      @NonNull LamboProfileSwitchWidget switchCaringNotif,
      @NonNull LamboProfileSwitchWidget switchQualaZa,
      @NonNull LamboProfileSwitchWidget switchEvents, @NonNull LamboProfileSwitchWidget switchIDP,
      @NonNull LamboProfileSwitchWidget switchMarketPlaceNotif,
      @NonNull LamboProfileSwitchWidget switchMediaGalleryNotif,
      @NonNull LamboProfileSwitchWidget switchNews,
      @NonNull LamboProfileSwitchWidget switchSecondaryUser,
      @NonNull LamboProfileSwitchWidget switchSurvey,
      @NonNull LamboProfileSwitchWidget switchTimeline, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtDescription) {
    this.rootView = rootView;
    this.switchAll = switchAll;
    this.switchAppointments = switchAppointments;
    this.switchCaringNotif = switchCaringNotif;
    this.switchQualaZa = switchQualaZa;
    this.switchEvents = switchEvents;
    this.switchIDP = switchIDP;
    this.switchMarketPlaceNotif = switchMarketPlaceNotif;
    this.switchMediaGalleryNotif = switchMediaGalleryNotif;
    this.switchNews = switchNews;
    this.switchSecondaryUser = switchSecondaryUser;
    this.switchSurvey = switchSurvey;
    this.switchTimeline = switchTimeline;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentYourExperienceNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent only supplies layout params to the inflater, since attachment is always deferred; the
   * root is added by addView here when attachToParent is true, which therefore needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentYourExperienceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id of the lookup in progress, so after a break it still names the view
   * that was not found.
   */
  @NonNull
  public static FragmentYourExperienceNotificationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this labelled block skips the constructor and falls to the error path below;
    // reaching the return means all fourteen lookups found a view.
    missingId: {
      id = R.id.switchAll;
      LamboProfileSwitchWidget switchAll = ViewBindings.findChildViewById(rootView, id);
      if (switchAll == null) {
        break missingId;
      }

      id = R.id.switchAppointments;
      LamboProfileSwitchWidget switchAppointments = ViewBindings.findChildViewById(rootView, id);
      if (switchAppointments == null) {
        break missingId;
      }

      id = R.id.switchCaringNotif;
      LamboProfileSwitchWidget switchCaringNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchCaringNotif == null) {
        break missingId;
      }

      id = R.id.switchQualaZa;
      LamboProfileSwitchWidget switchQualaZa = ViewBindings.findChildViewById(rootView, id);
      if (switchQualaZa == null) {
        break missingId;
      }

      id = R.id.switchEvents;
      LamboProfileSwitchWidget switchEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchEvents == null) {
        break missingId;
      }

      id = R.id.switchIDP;
      LamboProfileSwitchWidget switchIDP = ViewBindings.findChildViewById(rootView, id);
      if (switchIDP == null) {
        break missingId;
      }

      id = R.id.switchMarketPlaceNotif;
      LamboProfileSwitchWidget switchMarketPlaceNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchMarketPlaceNotif == null) {
        break missingId;
      }

      id = R.id.switchMediaGalleryNotif;
      LamboProfileSwitchWidget switchMediaGalleryNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchMediaGalleryNotif == null) {
        break missingId;
      }

      // The check order decides the message: with switchNews and switchTimeline both absent, the
      // search stops at switchNews and only that name is reported.
      id = R.id.switchNews;
      LamboProfileSwitchWidget switchNews = ViewBindings.findChildViewById(rootView, id);
      if (switchNews == null) {
        break missingId;
      }

      id = R.id.switchSecondaryUser;
      LamboProfileSwitchWidget switchSecondaryUser = ViewBindings.findChildViewById(rootView, id);
      if (switchSecondaryUser == null) {
        break missingId;
      }

      id = R.id.switchSurvey;
      LamboProfileSwitchWidget switchSurvey = ViewBindings.findChildViewById(rootView, id);
      if (switchSurvey == null) {
        break missingId;
      }

      id = R.id.switchTimeline;
      LamboProfileSwitchWidget switchTimeline = ViewBindings.findChildViewById(rootView, id);
      if (switchTimeline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast of the root runs only here, after every child was found, so a missing child is
      // reported ahead of a root of the wrong type.
      return new FragmentYourExperienceNotificationBinding((ConstraintLayout) rootView, switchAll,
          switchAppointments, switchCaringNotif, switchQualaZa, switchEvents, switchIDP,
          switchMarketPlaceNotif, switchMediaGalleryNotif, switchNews, switchSecondaryUser,
          switchSurvey, switchTimeline, toolbar, txtDescription);
    }
    // getResourceName converts the numeric id into its full resource name, so the message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time as an unchecked exception, so a layout lacking a required view fails at
    // once instead of leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
