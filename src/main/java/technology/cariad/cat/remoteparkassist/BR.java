package technology.cariad.cat.remoteparkassist;

/**
 * Ids of the bindable properties of this module's layouts. The layouts declare no variables, so
 * there is only _all (any property).
 */
public class BR {
    public static final int _all = 0;
}
