package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment;

import androidx.fragment.app.Fragment;

/**
 * Gives the tag a fragment is shown under: its class name, so a shown fragment is found again by
 * its class.
 */
public final class FragmentTagProvider {
    private FragmentTagProvider() {
    }

    public static String getFragmentTag(Fragment fragment) {
        return getFragmentTag(fragment.getClass());
    }

    public static String getFragmentTag(Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getName();
    }
}
