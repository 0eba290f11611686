/*
 * Connects the views of the fragment_remote_clima_timers layout to typed, final fields, so callers
 * can reach each child without looking it up by id again. A caller either builds the tree through
 * one of the two inflate overloads, which pass the new root to bind, or hands an existing tree
 * straight to bind. bind looks up each expected child by id in the same order the fields are
 * declared and checks each for null before moving on. It builds a binding only once every lookup
 * has succeeded; the first absent id ends the walk with a NullPointerException naming that id's
 * resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Once built, an instance only holds references: it keeps no other state and never looks views up
 * again. Every field is final and is set once by the private constructor, so a binding always
 * points at the tree it was made from. The views themselves stay mutable through these references,
 * and changes made through them show in the live layout.
 */
public final class FragmentRemoteClimaTimersBinding implements ViewBinding {

    /**
     * The top of the bound tree, returned by getRoot(). bind stores the same ConstraintLayout
     * object here and in mainLay, so the two always refer to one view. It is private, so callers
     * reach it only through the ViewBinding interface method.
     */
    private final ConstraintLayout rootView;
    /**
     * Filled from the resource id btn_ok, whose snake_case name becomes the camelCase field name.
     * It is first in bind's order, so if it is absent it is reported before any other missing
     * view.
     */
    public final LamboMaterialButton btnOk;
    /**
     * checkBackLeft, checkBackRight, checkFrontLeft and checkFrontRight share the LamboImageView
     * type. bind fetches them one after another in this order. If more than one is absent from a
     * layout, only checkBackLeft, the earliest, appears in the exception.
     */
    public final LamboImageView checkBackLeft;
    public final LamboImageView checkBackRight;
    public final LamboImageView checkFrontLeft;
    public final LamboImageView checkFrontRight;
    /**
     * containerDefrost and containerZones are ConstraintLayout references. bind declares their
     * locals with the fully qualified androidx class name, which is the same type as the imported
     * ConstraintLayout used here, so the locals pass straight into the constructor.
     */
    public final ConstraintLayout containerDefrost;
    public final ConstraintLayout containerZones;
    /**
     * defrostTitle, description and descriptionTimer are LamboTextView references. None of them is
     * null after a successful bind, so callers can set text on them without checking first.
     */
    public final LamboTextView defrostTitle;
    public final LamboTextView description;
    public final LamboTextView descriptionTimer;
    /**
     * firstRoutine is a ConstraintLayout, while firstRoutineDescription and firstRoutineTitle
     * below it are LamboTextView. The three are fetched in a row: the container first, then the
     * description, then the title.
     */
    public final ConstraintLayout firstRoutine;
    public final LamboTextView firstRoutineDescription;
    public final LamboTextView firstRoutineTitle;
    /**
     * The eight icon fields, from iconBackLeft to iconSecondRoutine, are all LamboImageView. bind
     * fetches them in the alphabetical order they are declared in, so iconBackLeft is checked
     * first and iconSecondRoutine last among them.
     */
    public final LamboImageView iconBackLeft;
    public final LamboImageView iconBackRight;
    public final LamboImageView iconDefrost;
    public final LamboImageView iconFirstRoutine;
    public final LamboImageView iconFrontLeft;
    public final LamboImageView iconFrontRight;
    public final LamboImageView iconHeats;
    public final LamboImageView iconSecondRoutine;
    /**
     * Shares the iv prefix with the divider fields below, but is typed LamboImageView, while the
     * ivDiv fields are plain View. A view of a different class under this id therefore fails in
     * bind, where a divider id would accept it.
     */
    public final LamboImageView ivAccordionArrow;
    /**
     * ivDivBackLeft through ivDivGeneral are declared as android.view.View. bind therefore accepts
     * any widget class under these ids and fails only when a lookup returns null. Callers get just
     * the base View methods from these fields unless they cast.
     */
    public final View ivDivBackLeft;
    public final View ivDivBackRight;
    public final View ivDivConnectorDefrost;
    public final View ivDivConnectorFirstRoutine;
    public final View ivDivConnectorSecondRoutine;
    public final View ivDivFrontLeft;
    public final View ivDivFrontRight;
    public final View ivDivGeneral;
    /**
     * Filled from the resource id layout_button; renaming that id in the layout changes the R
     * constant bind needs for this field.
     */
    public final ConstraintLayout layoutButton;
    public final ConstraintLayout listZone;
    /**
     * Not looked up by id: bind casts the root it was given to ConstraintLayout and stores it here
     * as well as in rootView. As a result mainLay and getRoot() return the same object on every
     * binding.
     */
    public final ConstraintLayout mainLay;
    /**
     * Filled from the id progress_bar and typed as the platform ProgressBar rather than one of the
     * Lambo widget classes. Any ProgressBar subclass under that id is accepted.
     */
    public final ProgressBar progressBar;
    /**
     * seatBackLeft, seatBackRight, seatFrontLeft and seatFrontRight are ConstraintLayout
     * references. They are fetched in that order, right after progressBar.
     */
    public final ConstraintLayout seatBackLeft;
    public final ConstraintLayout seatBackRight;
    public final ConstraintLayout seatFrontLeft;
    public final ConstraintLayout seatFrontRight;
    /**
     * secondRoutine, secondRoutineDescription and secondRoutineTitle follow the same shape as the
     * firstRoutine group: a ConstraintLayout followed by two LamboTextView references, fetched
     * container first.
     */
    public final ConstraintLayout secondRoutine;
    public final LamboTextView secondRoutineDescription;
    public final LamboTextView secondRoutineTitle;
    /**
     * switchDefrost, switchFirstRoutine and switchSecondRoutine are LamboSwitch references. They
     * are fetched consecutively near the end of bind's order, after every layout and text view
     * except titleHeatedSeats.
     */
    public final LamboSwitch switchDefrost;
    public final LamboSwitch switchFirstRoutine;
    public final LamboSwitch switchSecondRoutine;
    public final LamboTextView titleHeatedSeats;
    /**
     * The last field and the last lookup in bind. If the toolbar is absent but every other view
     * exists, the exception names the toolbar id.
     */
    public final LamboToolbar toolbar;

    /**
     * Private, so instances come only from bind. It stores each argument unchanged in the field of
     * the same name. Many neighbouring parameters share a type, such as the runs of LamboImageView
     * and View, so the compiler cannot catch two of them swapped. A new view must therefore be
     * added in matching positions to the field list, this parameter list and bind's constructor
     * call.
     */
    private FragmentRemoteClimaTimersBinding(ConstraintLayout rootView, LamboMaterialButton btnOk, LamboImageView checkBackLeft, LamboImageView checkBackRight, LamboImageView checkFrontLeft, LamboImageView checkFrontRight, ConstraintLayout containerDefrost,
            ConstraintLayout containerZones, LamboTextView defrostTitle, LamboTextView description, LamboTextView descriptionTimer, ConstraintLayout firstRoutine, LamboTextView firstRoutineDescription, LamboTextView firstRoutineTitle, LamboImageView iconBackLeft, LamboImageView iconBackRight,
            LamboImageView iconDefrost, LamboImageView iconFirstRoutine, LamboImageView iconFrontLeft, LamboImageView iconFrontRight, LamboImageView iconHeats, LamboImageView iconSecondRoutine, LamboImageView ivAccordionArrow, View ivDivBackLeft, View ivDivBackRight, View ivDivConnectorDefrost, View ivDivConnectorFirstRoutine,
            View ivDivConnectorSecondRoutine, View ivDivFrontLeft, View ivDivFrontRight, View ivDivGeneral, ConstraintLayout layoutButton, ConstraintLayout listZone, ConstraintLayout mainLay, ProgressBar progressBar, ConstraintLayout seatBackLeft, ConstraintLayout seatBackRight,
            ConstraintLayout seatFrontLeft, ConstraintLayout seatFrontRight, ConstraintLayout secondRoutine, LamboTextView secondRoutineDescription, LamboTextView secondRoutineTitle, LamboSwitch switchDefrost, LamboSwitch switchFirstRoutine, LamboSwitch switchSecondRoutine, LamboTextView titleHeatedSeats,
            LamboToolbar toolbar) {
        // Each assignment is a plain reference store with no copy and no null check. When called
        // from bind, every argument has already passed its null check, and the root has come
        // through the ConstraintLayout cast.
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.checkBackLeft = checkBackLeft;
        this.checkBackRight = checkBackRight;
        this.checkFrontLeft = checkFrontLeft;
        this.checkFrontRight = checkFrontRight;
        this.containerDefrost = containerDefrost;
        this.containerZones = containerZones;
        this.defrostTitle = defrostTitle;
        this.description = description;
        this.descriptionTimer = descriptionTimer;
        this.firstRoutine = firstRoutine;
        this.firstRoutineDescription = firstRoutineDescription;
        this.firstRoutineTitle = firstRoutineTitle;
        this.iconBackLeft = iconBackLeft;
        this.iconBackRight = iconBackRight;
        this.iconDefrost = iconDefrost;
        this.iconFirstRoutine = iconFirstRoutine;
        this.iconFrontLeft = iconFrontLeft;
        this.iconFrontRight = iconFrontRight;
        this.iconHeats = iconHeats;
        this.iconSecondRoutine = iconSecondRoutine;
        this.ivAccordionArrow = ivAccordionArrow;
        this.ivDivBackLeft = ivDivBackLeft;
        this.ivDivBackRight = ivDivBackRight;
        this.ivDivConnectorDefrost = ivDivConnectorDefrost;
        this.ivDivConnectorFirstRoutine = ivDivConnectorFirstRoutine;
        this.ivDivConnectorSecondRoutine = ivDivConnectorSecondRoutine;
        this.ivDivFrontLeft = ivDivFrontLeft;
        this.ivDivFrontRight = ivDivFrontRight;
        this.ivDivGeneral = ivDivGeneral;
        this.layoutButton = layoutButton;
        this.listZone = listZone;
        // Receives the same object already stored in rootView at the top of this constructor,
        // because bind passes its cast root in both positions.
        this.mainLay = mainLay;
        this.progressBar = progressBar;
        this.seatBackLeft = seatBackLeft;
        this.seatBackRight = seatBackRight;
        this.seatFrontLeft = seatFrontLeft;
        this.seatFrontRight = seatFrontRight;
        this.secondRoutine = secondRoutine;
        this.secondRoutineDescription = secondRoutineDescription;
        this.secondRoutineTitle = secondRoutineTitle;
        this.switchDefrost = switchDefrost;
        this.switchFirstRoutine = switchFirstRoutine;
        this.switchSecondRoutine = switchSecondRoutine;
        this.titleHeatedSeats = titleHeatedSeats;
        this.toolbar = toolbar;
    }

    /**
     * Meets the ViewBinding contract with the covariant return type ConstraintLayout, so callers
     * get the layout class without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the stored reference itself, so attaching it to a parent or changing it acts on
        // the same tree the fields point into.
        return rootView;
    }

    /**
     * Overload for callers without a parent. It delegates with parent null and attachToParent
     * false, so the tree is built with no parent to supply root layout parameters and stays
     * detached until the caller adds it somewhere.
     */
    public static FragmentRemoteClimaTimersBinding inflate(LayoutInflater inflater) {
        // Passing false here matters: the three-argument overload calls addView on parent when
        // attaching, and parent is null on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.fragment_remote_clima_timers and then binds the result. parent may be null
     * only while attachToParent is false, because with true this method calls parent.addView on it
     * directly. Any exception from bind reaches the caller unchanged.
     */
    public static FragmentRemoteClimaTimersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets LayoutInflater create layout parameters suited to that parent for the
        // root. Attaching is done separately below, so this call returns the inflated root rather
        // than the parent, and that root is what bind must receive.
        android.view.View view = inflater.inflate(R.layout.fragment_remote_clima_timers, parent, false);
        // Only with attachToParent true is the new root appended to parent. Here a null parent
        // throws NullPointerException before any binding is attempted.
        if (attachToParent) {
            // addView with no index adds the view as the last child and keeps the layout
            // parameters it was given during inflation.
            parent.addView(view);
        }
        // Binding runs after any attaching, so if a required view is missing the exception is
        // thrown with the tree already added to parent, and the caller gets no binding back.
        return bind(view);
    }

    /**
     * Fetches each expected child of rootView by id, with one null check per view nested inside
     * the previous one. It returns a new binding only from the innermost branch, where every
     * lookup has succeeded. A null result at any depth skips all the deeper branches and falls
     * through to the shared failure code at the end. rootView may be any tree already built, not
     * only one from inflate, provided it is a ConstraintLayout that contains all these ids.
     */
    public static FragmentRemoteClimaTimersBinding bind(View rootView) {
        // id tracks the resource being looked up and is updated just before each lookup, so after
        // a null result it still holds that view's id. Example: if btn_ok is found but
        // checkBackLeft is not, id was set to R.id.checkBackLeft, that branch is skipped, and the
        // exception names checkBackLeft.
        int id = R.id.btn_ok;
        LamboMaterialButton btnOk;
        // ViewBindings.findChildViewById returns null instead of throwing when no view below
        // rootView carries the id. Its result type is inferred from the variable it is assigned
        // to. A view of the wrong class under this id therefore fails with ClassCastException at
        // this assignment, not through the missing-view path.
        btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
        // Because each later lookup sits inside this check, nothing further is looked up once a
        // view is missing. Only the first gap in the order is reported, even when several views
        // are absent.
        if (btnOk != null) {
            id = R.id.checkBackLeft;
            LamboImageView checkBackLeft;
            checkBackLeft = ViewBindings.findChildViewById(rootView, R.id.checkBackLeft);
            if (checkBackLeft != null) {
                id = R.id.checkBackRight;
                LamboImageView checkBackRight;
                checkBackRight = ViewBindings.findChildViewById(rootView, R.id.checkBackRight);
                if (checkBackRight != null) {
                    id = R.id.checkFrontLeft;
                    LamboImageView checkFrontLeft;
                    checkFrontLeft = ViewBindings.findChildViewById(rootView, R.id.checkFrontLeft);
                    if (checkFrontLeft != null) {
                        id = R.id.checkFrontRight;
                        LamboImageView checkFrontRight;
                        checkFrontRight = ViewBindings.findChildViewById(rootView, R.id.checkFrontRight);
                        if (checkFrontRight != null) {
                            id = R.id.containerDefrost;
                            androidx.constraintlayout.widget.ConstraintLayout containerDefrost;
                            // Like the other layout locals, this one is declared with the fully
                            // qualified ConstraintLayout name. The cast inferred from the
                            // declaration means a non-ConstraintLayout view under containerDefrost
                            // is rejected here.
                            containerDefrost = ViewBindings.findChildViewById(rootView, R.id.containerDefrost);
                            if (containerDefrost != null) {
                                id = R.id.containerZones;
                                androidx.constraintlayout.widget.ConstraintLayout containerZones;
                                containerZones = ViewBindings.findChildViewById(rootView, R.id.containerZones);
                                if (containerZones != null) {
                                    id = R.id.defrostTitle;
                                    LamboTextView defrostTitle;
                                    defrostTitle = ViewBindings.findChildViewById(rootView, R.id.defrostTitle);
                                    if (defrostTitle != null) {
                                        id = R.id.description;
                                        LamboTextView description;
                                        description = ViewBindings.findChildViewById(rootView, R.id.description);
                                        if (description != null) {
                                            id = R.id.descriptionTimer;
                                            LamboTextView descriptionTimer;
                                            descriptionTimer = ViewBindings.findChildViewById(rootView, R.id.descriptionTimer);
                                            if (descriptionTimer != null) {
                                                // The firstRoutine container is looked up before its
                                                // two text views. A layout lacking the container
                                                // therefore reports firstRoutine, even when
                                                // firstRoutineDescription and firstRoutineTitle
                                                // exist.
                                                id = R.id.firstRoutine;
                                                androidx.constraintlayout.widget.ConstraintLayout firstRoutine;
                                                firstRoutine = ViewBindings.findChildViewById(rootView, R.id.firstRoutine);
                                                if (firstRoutine != null) {
                                                    id = R.id.firstRoutineDescription;
                                                    LamboTextView firstRoutineDescription;
                                                    firstRoutineDescription = ViewBindings.findChildViewById(rootView, R.id.firstRoutineDescription);
                                                    if (firstRoutineDescription != null) {
                                                        id = R.id.firstRoutineTitle;
                                                        LamboTextView firstRoutineTitle;
                                                        firstRoutineTitle = ViewBindings.findChildViewById(rootView, R.id.firstRoutineTitle);
                                                        if (firstRoutineTitle != null) {
                                                            id = R.id.iconBackLeft;
                                                            LamboImageView iconBackLeft;
                                                            iconBackLeft = ViewBindings.findChildViewById(rootView, R.id.iconBackLeft);
                                                            if (iconBackLeft != null) {
                                                                id = R.id.iconBackRight;
                                                                LamboImageView iconBackRight;
                                                                iconBackRight = ViewBindings.findChildViewById(rootView, R.id.iconBackRight);
                                                                if (iconBackRight != null) {
                                                                    id = R.id.iconDefrost;
                                                                    LamboImageView iconDefrost;
                                                                    iconDefrost = ViewBindings.findChildViewById(rootView, R.id.iconDefrost);
                                                                    if (iconDefrost != null) {
                                                                        id = R.id.iconFirstRoutine;
                                                                        LamboImageView iconFirstRoutine;
                                                                        iconFirstRoutine = ViewBindings.findChildViewById(rootView, R.id.iconFirstRoutine);
                                                                        if (iconFirstRoutine != null) {
                                                                            id = R.id.iconFrontLeft;
                                                                            LamboImageView iconFrontLeft;
                                                                            iconFrontLeft = ViewBindings.findChildViewById(rootView, R.id.iconFrontLeft);
                                                                            if (iconFrontLeft != null) {
                                                                                id = R.id.iconFrontRight;
                                                                                LamboImageView iconFrontRight;
                                                                                iconFrontRight = ViewBindings.findChildViewById(rootView, R.id.iconFrontRight);
                                                                                if (iconFrontRight != null) {
                                                                                    id = R.id.iconHeats;
                                                                                    LamboImageView iconHeats;
                                                                                    iconHeats = ViewBindings.findChildViewById(rootView, R.id.iconHeats);
                                                                                    if (iconHeats != null) {
                                                                                        id = R.id.iconSecondRoutine;
                                                                                        LamboImageView iconSecondRoutine;
                                                                                        iconSecondRoutine = ViewBindings.findChildViewById(rootView, R.id.iconSecondRoutine);
                                                                                        if (iconSecondRoutine != null) {
                                                                                            id = R.id.ivAccordionArrow;
                                                                                            LamboImageView ivAccordionArrow;
                                                                                            ivAccordionArrow = ViewBindings.findChildViewById(rootView, R.id.ivAccordionArrow);
                                                                                            if (ivAccordionArrow != null) {
                                                                                                id = R.id.ivDivBackLeft;
                                                                                                // From here through ivDivGeneral the locals are
                                                                                                // plain View, so any widget class under these ids
                                                                                                // passes and only a null lookup stops the chain.
                                                                                                android.view.View ivDivBackLeft;
                                                                                                ivDivBackLeft = ViewBindings.findChildViewById(rootView, R.id.ivDivBackLeft);
                                                                                                if (ivDivBackLeft != null) {
                                                                                                    id = R.id.ivDivBackRight;
                                                                                                    android.view.View ivDivBackRight;
                                                                                                    ivDivBackRight = ViewBindings.findChildViewById(rootView, R.id.ivDivBackRight);
                                                                                                    if (ivDivBackRight != null) {
                                                                                                        id = R.id.ivDivConnectorDefrost;
                                                                                                        android.view.View ivDivConnectorDefrost;
                                                                                                        ivDivConnectorDefrost = ViewBindings.findChildViewById(rootView, R.id.ivDivConnectorDefrost);
                                                                                                        if (ivDivConnectorDefrost != null) {
                                                                                                            id = R.id.ivDivConnectorFirstRoutine;
                                                                                                            android.view.View ivDivConnectorFirstRoutine;
                                                                                                            ivDivConnectorFirstRoutine = ViewBindings.findChildViewById(rootView, R.id.ivDivConnectorFirstRoutine);
                                                                                                            if (ivDivConnectorFirstRoutine != null) {
                                                                                                                id = R.id.ivDivConnectorSecondRoutine;
                                                                                                                android.view.View ivDivConnectorSecondRoutine;
                                                                                                                ivDivConnectorSecondRoutine = ViewBindings.findChildViewById(rootView, R.id.ivDivConnectorSecondRoutine);
                                                                                                                if (ivDivConnectorSecondRoutine != null) {
                                                                                                                    id = R.id.ivDivFrontLeft;
                                                                                                                    android.view.View ivDivFrontLeft;
                                                                                                                    ivDivFrontLeft = ViewBindings.findChildViewById(rootView, R.id.ivDivFrontLeft);
                                                                                                                    if (ivDivFrontLeft != null) {
                                                                                                                        id = R.id.ivDivFrontRight;
                                                                                                                        android.view.View ivDivFrontRight;
                                                                                                                        ivDivFrontRight = ViewBindings.findChildViewById(rootView, R.id.ivDivFrontRight);
                                                                                                                        if (ivDivFrontRight != null) {
                                                                                                                            id = R.id.ivDivGeneral;
                                                                                                                            android.view.View ivDivGeneral;
                                                                                                                            ivDivGeneral = ViewBindings.findChildViewById(rootView, R.id.ivDivGeneral);
                                                                                                                            if (ivDivGeneral != null) {
                                                                                                                                // The local is named layoutButton but the id looked
                                                                                                                                // up is layout_button, as with btn_ok and
                                                                                                                                // progress_bar. The field name alone does not give
                                                                                                                                // the id to look for in the layout.
                                                                                                                                id = R.id.layout_button;
                                                                                                                                androidx.constraintlayout.widget.ConstraintLayout layoutButton;
                                                                                                                                layoutButton = ViewBindings.findChildViewById(rootView, R.id.layout_button);
                                                                                                                                if (layoutButton != null) {
                                                                                                                                    id = R.id.listZone;
                                                                                                                                    androidx.constraintlayout.widget.ConstraintLayout listZone;
                                                                                                                                    listZone = ViewBindings.findChildViewById(rootView, R.id.listZone);
                                                                                                                                    if (listZone != null) {
                                                                                                                                        // mainLay comes from a cast, not a lookup, and id is
                                                                                                                                        // not updated for it. A root that is not a
                                                                                                                                        // ConstraintLayout throws ClassCastException here,
                                                                                                                                        // and that exception leaves bind instead of reaching
                                                                                                                                        // the missing-view exception. Because the cast comes
                                                                                                                                        // after the lookups above, a tree that also lacks
                                                                                                                                        // one of those earlier views reports that view
                                                                                                                                        // first.
                                                                                                                                        androidx.constraintlayout.widget.ConstraintLayout mainLay = ((androidx.constraintlayout.widget.ConstraintLayout) rootView);
                                                                                                                                        id = R.id.progress_bar;
                                                                                                                                        android.widget.ProgressBar progressBar;
                                                                                                                                        // Typed as ProgressBar, so a view under progress_bar
                                                                                                                                        // that is not a ProgressBar fails at this assignment
                                                                                                                                        // with ClassCastException.
                                                                                                                                        progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                                                                                                                        if (progressBar != null) {
                                                                                                                                            id = R.id.seatBackLeft;
                                                                                                                                            androidx.constraintlayout.widget.ConstraintLayout seatBackLeft;
                                                                                                                                            // The four seat lookups run back-left, back-right,
                                                                                                                                            // front-left, front-right, matching the alphabetical
                                                                                                                                            // field order, not any spatial grouping in the
                                                                                                                                            // layout.
                                                                                                                                            seatBackLeft = ViewBindings.findChildViewById(rootView, R.id.seatBackLeft);
                                                                                                                                            if (seatBackLeft != null) {
                                                                                                                                                id = R.id.seatBackRight;
                                                                                                                                                androidx.constraintlayout.widget.ConstraintLayout seatBackRight;
                                                                                                                                                seatBackRight = ViewBindings.findChildViewById(rootView, R.id.seatBackRight);
                                                                                                                                                if (seatBackRight != null) {
                                                                                                                                                    id = R.id.seatFrontLeft;
                                                                                                                                                    androidx.constraintlayout.widget.ConstraintLayout seatFrontLeft;
                                                                                                                                                    seatFrontLeft = ViewBindings.findChildViewById(rootView, R.id.seatFrontLeft);
                                                                                                                                                    if (seatFrontLeft != null) {
                                                                                                                                                        id = R.id.seatFrontRight;
                                                                                                                                                        androidx.constraintlayout.widget.ConstraintLayout seatFrontRight;
                                                                                                                                                        seatFrontRight = ViewBindings.findChildViewById(rootView, R.id.seatFrontRight);
                                                                                                                                                        if (seatFrontRight != null) {
                                                                                                                                                            id = R.id.secondRoutine;
                                                                                                                                                            androidx.constraintlayout.widget.ConstraintLayout secondRoutine;
                                                                                                                                                            secondRoutine = ViewBindings.findChildViewById(rootView, R.id.secondRoutine);
                                                                                                                                                            if (secondRoutine != null) {
                                                                                                                                                                id = R.id.secondRoutineDescription;
                                                                                                                                                                LamboTextView secondRoutineDescription;
                                                                                                                                                                secondRoutineDescription = ViewBindings.findChildViewById(rootView, R.id.secondRoutineDescription);
                                                                                                                                                                if (secondRoutineDescription != null) {
                                                                                                                                                                    id = R.id.secondRoutineTitle;
                                                                                                                                                                    LamboTextView secondRoutineTitle;
                                                                                                                                                                    secondRoutineTitle = ViewBindings.findChildViewById(rootView, R.id.secondRoutineTitle);
                                                                                                                                                                    if (secondRoutineTitle != null) {
                                                                                                                                                                        id = R.id.switchDefrost;
                                                                                                                                                                        LamboSwitch switchDefrost;
                                                                                                                                                                        // The three LamboSwitch lookups run defrost, first
                                                                                                                                                                        // routine, second routine. A missing switch is
                                                                                                                                                                        // reported only after every layout, text and image
                                                                                                                                                                        // view before it has been found.
                                                                                                                                                                        switchDefrost = ViewBindings.findChildViewById(rootView, R.id.switchDefrost);
                                                                                                                                                                        if (switchDefrost != null) {
                                                                                                                                                                            id = R.id.switchFirstRoutine;
                                                                                                                                                                            LamboSwitch switchFirstRoutine;
                                                                                                                                                                            switchFirstRoutine = ViewBindings.findChildViewById(rootView, R.id.switchFirstRoutine);
                                                                                                                                                                            if (switchFirstRoutine != null) {
                                                                                                                                                                                id = R.id.switchSecondRoutine;
                                                                                                                                                                                LamboSwitch switchSecondRoutine;
                                                                                                                                                                                switchSecondRoutine = ViewBindings.findChildViewById(rootView, R.id.switchSecondRoutine);
                                                                                                                                                                                if (switchSecondRoutine != null) {
                                                                                                                                                                                    id = R.id.titleHeatedSeats;
                                                                                                                                                                                    LamboTextView titleHeatedSeats;
                                                                                                                                                                                    titleHeatedSeats = ViewBindings.findChildViewById(rootView, R.id.titleHeatedSeats);
                                                                                                                                                                                    if (titleHeatedSeats != null) {
                                                                                                                                                                                        // The toolbar is the final lookup. Once it is
                                                                                                                                                                                        // non-null, every field except mainLay has come from
                                                                                                                                                                                        // a successful lookup, and the constructor call
                                                                                                                                                                                        // below is reached.
                                                                                                                                                                                        id = R.id.toolbar;
                                                                                                                                                                                        LamboToolbar toolbar;
                                                                                                                                                                                        toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                                                                                                                        if (toolbar != null) {
                                                                                                                                                                                            // mainLay is passed twice, first as the rootView
                                                                                                                                                                                            // argument and again in the mainLay position, so
                                                                                                                                                                                            // getRoot() and the mainLay field share one object.
                                                                                                                                                                                            // The argument order must match the constructor's
                                                                                                                                                                                            // parameters exactly, because several neighbouring
                                                                                                                                                                                            // arguments share a type and a swap would still
                                                                                                                                                                                            // compile.
                                                                                                                                                                                            return new qualaza.lamborghini.databinding.FragmentRemoteClimaTimersBinding(mainLay,
                                                                                                                                                                                                    btnOk,
                                                                                                                                                                                                    checkBackLeft,
                                                                                                                                                                                                    checkBackRight,
                                                                                                                                                                                                    checkFrontLeft,
                                                                                                                                                                                                    checkFrontRight,
                                                                                                                                                                                                    containerDefrost,
                                                                                                                                                                                                    containerZones,
                                                                                                                                                                                                    defrostTitle,
                                                                                                                                                                                                    description,
                                                                                                                                                                                                    descriptionTimer,
                                                                                                                                                                                                    firstRoutine,
                                                                                                                                                                                                    firstRoutineDescription,
                                                                                                                                                                                                    firstRoutineTitle,
                                                                                                                                                                                                    iconBackLeft,
                                                                                                                                                                                                    iconBackRight,
                                                                                                                                                                                                    iconDefrost,
                                                                                                                                                                                                    iconFirstRoutine,
                                                                                                                                                                                                    iconFrontLeft,
                                                                                                                                                                                                    iconFrontRight,
                                                                                                                                                                                                    iconHeats,
                                                                                                                                                                                                    iconSecondRoutine,
                                                                                                                                                                                                    ivAccordionArrow,
                                                                                                                                                                                                    ivDivBackLeft,
                                                                                                                                                                                                    ivDivBackRight,
                                                                                                                                                                                                    ivDivConnectorDefrost,
                                                                                                                                                                                                    ivDivConnectorFirstRoutine,
                                                                                                                                                                                                    ivDivConnectorSecondRoutine,
                                                                                                                                                                                                    ivDivFrontLeft,
                                                                                                                                                                                                    ivDivFrontRight,
                                                                                                                                                                                                    ivDivGeneral,
                                                                                                                                                                                                    layoutButton,
                                                                                                                                                                                                    listZone,
                                                                                                                                                                                                    mainLay,
                                                                                                                                                                                                    progressBar,
                                                                                                                                                                                                    seatBackLeft,
                                                                                                                                                                                                    seatBackRight,
                                                                                                                                                                                                    seatFrontLeft,
                                                                                                                                                                                                    seatFrontRight,
                                                                                                                                                                                                    secondRoutine,
                                                                                                                                                                                                    secondRoutineDescription,
                                                                                                                                                                                                    secondRoutineTitle,
                                                                                                                                                                                                    switchDefrost,
                                                                                                                                                                                                    switchFirstRoutine,
                                                                                                                                                                                                    switchSecondRoutine,
                                                                                                                                                                                                    titleHeatedSeats,
                                                                                                                                                                                                    toolbar);
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null, since the single return in bind sits in the
        // innermost branch. getResourceName turns the int id into the resource's full name, so the
        // message shows a readable name instead of a raw number.
        String resourceName = rootView.getResources().getResourceName(id);
        // For example, if only the toolbar is missing, the message is "Missing required view with
        // ID: " followed by the full name getResourceName gives for R.id.toolbar. Callers of
        // either inflate overload see this same exception, since both end in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
