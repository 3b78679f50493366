/*
 * Builds or updates the activity's two app lists on a background thread, then sends message 2 to
 * the activity's handler. While packages are selected, it moves each selected package into the
 * list that matches where it is now installed. With no selection, it rescans every installed
 * package. Both paths share the lists, the selection and the static checkedCounts with
 * AppMovingActivity.
 */
package com.mivaro.market.ui.activity.management;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.mivaro.market.core.model.ApkMovingEntity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class AppScanThread extends Thread {
    final AppMovingActivity activity;
    private AppScanThread(AppMovingActivity appMovingActivity) {
        this.activity = appMovingActivity;
    }
    /**
     * The byte argument is not used; this constructor only calls the private one.
     */
    AppScanThread(AppMovingActivity appMovingActivity, byte b) {
        this(appMovingActivity);
    }
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        PackageManager pm = this.activity.getPackageManager();
        // A non-empty selection means the user has just moved apps, so only those packages are
        // checked again instead of running a full scan.
        if (this.activity.selectedPackages.size() > 0) {
            // An explicit iterator is used so that entries can be removed from selectedPackages
            // during the loop without a ConcurrentModificationException.
            Iterator<String> iterator = this.activity.selectedPackages.iterator();
            while (iterator.hasNext()) {
                String packageName = iterator.next();
                try {
                    PackageInfo info = pm.getPackageInfo(packageName, 0);
                    // 262144 is bit 18, which the Android platform defines as
                    // ApplicationInfo.FLAG_EXTERNAL_STORAGE, so this branch handles a package that
                    // now lives on external storage.
                    if ((info.applicationInfo.flags & 262144) != 0) {
                        // A package already in toPhoneApps is left alone and stays selected, so it
                        // is not moved or counted twice.
                        if (!AppMovingActivity.containsPackage(this.activity.toPhoneApps, packageName)) {
                            ApkMovingEntity entity = AppMovingActivity.findByPackage(this.activity.allApps, packageName);
                            entity.setIsSelect(false);
                            this.activity.toPhoneApps.add(entity);
                            AppMovingActivity.removeByPackage(this.activity.allApps, packageName);
                            // Once a package has been moved it leaves the selection, and the
                            // checked count for group key 0 drops by one to match.
                            iterator.remove();
                            int count = AppMovingActivity.checkedCounts.get(0) - 1;
                            AppMovingActivity.checkedCounts.put(0, count);
                        }
                    } else if (!AppMovingActivity.containsPackage(this.activity.allApps, packageName)) {
                        ApkMovingEntity entity = AppMovingActivity.findByPackage(this.activity.toPhoneApps, packageName);
                        entity.setIsSelect(false);
                        this.activity.allApps.add(entity);
                        AppMovingActivity.removeByPackage(this.activity.toPhoneApps, packageName);
                        iterator.remove();
                        int count = AppMovingActivity.checkedCounts.get(1) - 1;
                        AppMovingActivity.checkedCounts.put(1, count);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The install-location setting is read once by shell and cached in
            // installLocationPref, using the command name that fits the SDK level. It is read only
            // while the cached value is empty.
            if (this.activity.sdkVersion >= 14) {
                if (this.activity.installLocationPref.equals("")) {
                    AppMovingActivity appMovingActivity = this.activity;
                    appMovingActivity.installLocationPref = AppMovingActivity.runShell("pm get-install-location");
                }
            } else if (this.activity.installLocationPref.equals("")) {
                AppMovingActivity appMovingActivity = this.activity;
                appMovingActivity.installLocationPref = AppMovingActivity.runShell("pm getInstallLocation");
            }
            // A full scan empties both lists first, so every package is sorted into them again
            // from scratch.
            List<PackageInfo> packageList = pm.getInstalledPackages(0);
            int size = packageList.size();
            this.activity.allApps.clear();
            this.activity.toPhoneApps.clear();
            for (int index = 0; index < size; index++) {
                PackageInfo packageInfo = packageList.get(index);
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageInfo.packageName, 0);
                    // Packages with no versionName or with flag bit 1 set are skipped. Of the
                    // rest, only those accepted by isInstalledOnExternal are listed.
                    if (!(packageInfo.versionName == null || (packageInfo.applicationInfo.flags & 1) == 1)) {
                        AppMovingActivity appMovingActivity = this.activity;
                        String locationPref = this.activity.installLocationPref;
                        // Only packages this check accepts become entries. The rest are dropped
                        // even if they passed the version and flag checks.
                        if (AppMovingActivity.isInstalledOnExternal(appInfo)) {
                            String appname = packageInfo.applicationInfo.loadLabel(pm).toString();
                            String pkgName = packageInfo.packageName;
                            String path = packageInfo.applicationInfo.sourceDir;
                            String version = packageInfo.versionName;
                            Drawable icon = pm.getApplicationIcon(packageInfo.applicationInfo);
                            // The size shown is the length of the APK at sourceDir, formatted for
                            // display. A missing file gives a length of 0.
                            long fileSize = new File(path).length();
                            String sizeStr = AppMovingActivity.formatSize(this.activity, fileSize);
                            // selectedEntity on the activity serves as the scratch slot for each
                            // new entry, so after the loop it holds the last entry that was built.
                            this.activity.selectedEntity = new ApkMovingEntity();
                            this.activity.selectedEntity.setName(appname);
                            this.activity.selectedEntity.setPath(path);
                            this.activity.selectedEntity.setVersion(version);
                            this.activity.selectedEntity.setIcon(icon);
                            this.activity.selectedEntity.setSize(sizeStr);
                            this.activity.selectedEntity.setPackgName(pkgName);
                            // The same external-storage bit as above decides the list: set means
                            // toPhoneApps, clear means allApps.
                            if ((packageInfo.applicationInfo.flags & 262144) != 0) {
                                this.activity.toPhoneApps.add(this.activity.selectedEntity);
                            } else {
                                this.activity.allApps.add(this.activity.selectedEntity);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent on both paths, so the handler always rebuilds the groups once the scan has
        // finished.
        this.activity.handler.sendEmptyMessage(2);
    }
}
