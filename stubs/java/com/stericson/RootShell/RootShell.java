// Stand-in for the RootShell library (com.stericson.RootShell, served by no registry): the one member
// the older generation calls. It looks for an "su" binary in the directories of PATH.
package com.stericson.RootShell;

import java.io.File;

public final class RootShell {
    private RootShell() {
    }

    /** True when some directory of PATH holds an "su" file. */
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(":")) {
            if (!dir.isEmpty() && new File(dir, "su").exists()) return true;
        }
        return false;
    }
}
