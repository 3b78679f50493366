package com.mivaro.market.bsdiff;

import io.sigpipe.jbsdiff.ui.FileUI;

import java.io.File;

/**
 * Builds a new APK from the installed one and a bsdiff patch the server made (incremental update).
 */
public class BsdiffBusiness {

    /** Writes newApkPath from oldApkPath and patchPath; 0 on success, -1 when the patch can't be applied. */
    public int applyPatchToOldApk(String oldApkPath, String newApkPath, String patchPath) {
        try {
            FileUI.patch(new File(oldApkPath), new File(newApkPath), new File(patchPath));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
