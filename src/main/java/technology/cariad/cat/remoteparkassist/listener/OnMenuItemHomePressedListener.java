package technology.cariad.cat.remoteparkassist.listener;

/**
 * Can be implemented by Activities or Fragments to override the handling of the menu item home button.
 */
public interface OnMenuItemHomePressedListener {

    /**
     * Is called when an menu item home button press should be handled.
     *
     * @return Returns true if the menu item home button press was handled or false if it is not handled and system handling should be performed.
     */
    boolean onMenuItemHomePress();
}
