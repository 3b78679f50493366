/*
 * Sorts pending app updates stored in the ModelDatabase into lists for the update screens and for
 * automatic download, checking each row against any apk already saved on disk through
 * ApkUtils.checkApkFileStatus. Each getter builds its list on the first call, keeps it in a field
 * and returns that same instance afterwards, so rows changed later are not seen by this manager.
 * startWifiAutoDownload hands the manager to WifiAutoDownloadTask, which calls getUnignoredList on
 * its own thread and then reads unignoredList, context and database directly, which is why those
 * fields are package-visible.
 */
package com.mivaro.market.util;

import android.content.Context;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.ApkUpdateModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class ApkUpdateManager
{

    private ArrayList<ApkUpdateModel> allUpdates;
    Context context;
    ModelDatabase database;
    /**
     * fullFiles, latestFiles and patchFiles are buckets filled by getFrontPageList and
     * concatenated into frontPageList.
     */
    private ArrayList<ApkUpdateModel> fullFiles;
    private ArrayList<ApkUpdateModel> frontPageList;
    private ArrayList<ApkUpdateModel> latestFiles;
    private ArrayList<ApkUpdateModel> latestVersionList;
    private ArrayList<ApkUpdateModel> patchFiles;
    /**
     * Stays null until getUnignoredList runs, so WifiAutoDownloadTask calls that method before
     * iterating this field.
     */
    ArrayList<ApkUpdateModel> unignoredList;

    public ApkUpdateManager(Context context1)
    {
        context = context1;
        database = App.getInstance().getDownloadManager();
    }

    // Downloaded files first, then patchable updates, then full downloads.
    public final ArrayList<ApkUpdateModel> getFrontPageList()
    {
        if (frontPageList == null)
        {
            frontPageList = new ArrayList<ApkUpdateModel>();
            latestFiles = new ArrayList<ApkUpdateModel>();
            patchFiles = new ArrayList<ApkUpdateModel>();
            fullFiles = new ArrayList<ApkUpdateModel>();
            if (allUpdates == null)
            {
                allUpdates = new ArrayList<ApkUpdateModel>();
                // Excludes this app's own package, which getLatestVersionList covers, and rows
                // ignored in general or on the front page; the patchSize-descending order survives
                // inside each bucket because rows are appended in iteration order.
                allUpdates = (ArrayList) database.findAllByWhere(ApkUpdateModel.class, (new StringBuilder("packageName <> '")).append(context.getPackageName()).append("' and ignore = 0 and  isIgnoredAtFrontPage = 0 order by patchSize desc").toString());
            }
            Iterator<ApkUpdateModel> iterator = allUpdates.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ApkUpdateModel apkupdatemodel = iterator.next();
                if (apkupdatemodel != null)
                {
                    // A row whose saved apk has the row's version code goes to latestFiles; with
                    // no file or a file of another version it goes to patchFiles when it has a
                    // positive patch size and a non-empty patch path, else to fullFiles.
                    FileExistState fileexiststate = ApkUtils.checkApkFileStatus(ApkUtils.getApkFilePath(apkupdatemodel), apkupdatemodel.getVersionCode(), context);
                    switch (fileexiststate)
                    {
                    default:
                        break;

                    case EXISTFILE_LATEST:
                        latestFiles.add(apkupdatemodel);
                        break;

                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE:
                        boolean flag;
                        if (apkupdatemodel.getPatchSize() > 0L && !"".equals(apkupdatemodel.getApkPatchPath()))
                        {
                            flag = true;
                        } else
                        {
                            flag = false;
                        }
                        if (flag)
                        {
                            patchFiles.add(apkupdatemodel);
                        } else
                        {
                            fullFiles.add(apkupdatemodel);
                        }
                        break;
                    }
                }
            } while (true);
            // Concatenation order sets display order: rows A (file ready), B (patch) and C (full)
            // give [A, B, C] whatever their patch sizes.
            frontPageList.addAll(latestFiles);
            frontPageList.addAll(patchFiles);
            frontPageList.addAll(fullFiles);
        }
        return frontPageList;
    }

    public final void ignoreOnFrontPage(ApkUpdateModel apkupdatemodel)
    {
        // Rows missing from the database or already hidden are left alone and nothing is written.
        ApkUpdateModel storedModel = database.findById(apkupdatemodel.getApkId(), ApkUpdateModel.class);
        if (storedModel != null && !storedModel.isIgnoredAtFrontPage())
        {
            // The flag is set on the caller's model and that whole model is written, so its other
            // fields replace the stored ones; the cached frontPageList keeps the row until a new
            // manager builds it again.
            apkupdatemodel.setIgnoredAtFrontPage(true);
            database.update(apkupdatemodel);
        }
    }

    // Updates for this app itself; keeps only the one with the highest version code.
    public final ArrayList<ApkUpdateModel> getLatestVersionList()
    {
        if (latestVersionList == null)
        {
            latestVersionList = new ArrayList<ApkUpdateModel>();
            ArrayList<ApkUpdateModel> selfUpdates = (ArrayList)database.findAllByWhere(ApkUpdateModel.class, (new StringBuilder("packageName = '")).append(context.getPackageName()).append("' and ignore = 0 and  isIgnoredAtFrontPage = 0 order by patchSize desc").toString());
            if (selfUpdates == null || selfUpdates.size() <= 1)
            {
                if (selfUpdates != null)
                {
                    latestVersionList.addAll(selfUpdates);
                }
            } else
            {
                int i = 0;
                ApkUpdateModel apkupdatemodel;
                // The update clause runs after each next(), keeping the largest version code in i;
                // codes 5, 7, 7 give i = 7 and the loop below keeps only the first 7, the one with
                // the larger patch under this order. Since i starts at 0, rows with only negative
                // codes match nothing.
                for (Iterator<ApkUpdateModel> iterator = selfUpdates.iterator(); iterator.hasNext(); i = i <= apkupdatemodel.getVersionCode() ? apkupdatemodel.getVersionCode() : i)
                {
                    apkupdatemodel = iterator.next();
                }

                Iterator<ApkUpdateModel> iterator1 = selfUpdates.iterator();
                do
                {
                    if (!iterator1.hasNext())
                    {
                        break;
                    }
                    ApkUpdateModel candidate = iterator1.next();
                    if (i == candidate.getVersionCode())
                    {
                        latestVersionList.add(candidate);
                        break;
                    }
                } while (true);
            }
        }
        return latestVersionList;
    }

    // Not ignored updates whose latest apk file is not yet downloaded.
    public final ArrayList<ApkUpdateModel> getUnignoredList()
    {
        if (unignoredList == null)
        {
            unignoredList = new ArrayList<ApkUpdateModel>();
            // Unlike the front-page query this keeps this app's own package and rows hidden from
            // the front page; only the general ignore flag excludes a row.
            ArrayList<ApkUpdateModel> updates = (ArrayList)database.findAllByWhere(ApkUpdateModel.class, "ignore =  0 order by patchSize desc");
            for (ApkUpdateModel apkupdatemodel : updates)
            {
                boolean flag;
                FileExistState fileexiststate = ApkUtils.checkApkFileStatus(ApkUtils.getApkFilePath(apkupdatemodel), apkupdatemodel.getVersionCode(), context);
                switch (fileexiststate)
                {
                default:
                    flag = false;
                    break;

                // Only an already-downloaded apk of the exact version code drops a row; missing or
                // other-version files keep it so it can be downloaded.
                case EXISTFILE_LATEST:
                    flag = true;
                    break;
                }
                if (!flag)
                {
                    unignoredList.add(apkupdatemodel);
                }
            }

        }
        return unignoredList;
    }

    /**
     * Returns at once; each call starts a new thread that shares this manager's cached lists and
     * fields.
     */
    public final void startWifiAutoDownload()
    {
        (new Thread(new WifiAutoDownloadTask(this))).start();
    }
}
