package technology.cariad.cat.remoteparkassist.listener;

/**
 * Can be implemented by Activities or Fragments to override the system back button handling.
 */
public interface OnBackPressedListener {

    /**
     * Is called when a back press should be handled.
     *
     * @return Returns true if the back press was handled or false if it is not handled and system handling should be performed.
     */
    boolean onHandleBackPress();
}
