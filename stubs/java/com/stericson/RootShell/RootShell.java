// Stand-in for RootShell (com.stericson.RootShell, served by no registry): the one member the older
// generation calls. Root counts as available when an "su" binary stands in a folder of PATH or in
// one of the usual system folders.
package com.stericson.RootShell;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootShell {

    private RootShell() {
    }

    public static boolean isRootAvailable() {
        List<String> folders = new ArrayList<>();
        String path = System.getenv("PATH");
        if (path != null) {
            folders.addAll(Arrays.asList(path.split(":")));
        }
        folders.addAll(Arrays.asList("/sbin", "/system/bin", "/system/xbin", "/system/sbin", "/vendor/bin", "/su/bin"));
        for (String folder : folders) {
            if (!folder.isEmpty() && new File(folder, "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
