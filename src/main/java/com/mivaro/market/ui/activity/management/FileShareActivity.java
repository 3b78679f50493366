/*
 * File browser tab for sharing. listFiles builds the entries for one directory, navigateTo swaps
 * them in and updates the host title, and toggleSelectAll adds or removes the directory's regular
 * files in the shared selection map, keyed by absolute path with tag 4. Two static maps keyed by
 * directory path track how many readable files each listed directory holds and how many are
 * selected. isAllSelected compares them for currentPath.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.FileShareAdapter;
import com.mivaro.market.util.FileTypeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileShareActivity extends BaseFragment implements Scrollable, SelectableList {
    /**
     * Readable regular files per listed directory; an entry is written only when the count is
     * nonzero.
     */
    private static Map<String, Integer> fileMapCount = new HashMap();
    /**
     * Selected regular files per directory path, kept up to date by adjustSelectedCount.
     */
    private static Map<String, Integer> fileMapSelected = new HashMap();
    private Activity activity;
    private FileShareAdapter fileAdapter;
    @ViewInject(id = R.id.common_list)
    private ListView fileList;
    private List<FileModel> files;
    private String currentPath = "/";
    @ViewInject(id = R.id.scan_status)
    private TextView statusText;

    /**
     * For a path with a parent, a root marker and a parent entry come first, followed by the
     * readable children in FileModel's natural order. Example: "/sdcard" with 3 readable files and
     * 2 readable folders gives root, parent, then 5 sorted entries, and fileMapCount["/sdcard"]
     * becomes 3.
     */
    private List<FileModel> listFiles(String str) {
        this.statusText.setText(str);
        File file = new File(str);
        File parentFile = file.getParentFile();
        int i = 0;
        ArrayList arrayList = new ArrayList();
        if (parentFile != null) {
            FileModel fileModel = new FileModel();
            fileModel.setRoot(true);
            FileModel fileModel2 = new FileModel();
            fileModel2.setHaveParent(true);
            fileModel2.setFile(parentFile);
            arrayList.add(fileModel);
            arrayList.add(fileModel2);
        }
        // File.listFiles returns null when the path is not a readable directory, leaving only the
        // navigation entries.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            ArrayList arrayList2 = new ArrayList();
            for (File file2 : listFiles) {
                if (file2.canRead()) {
                    FileModel fileModel3 = new FileModel();
                    fileModel3.setFile(file2);
                    fileModel3.setLocalIcon(FileTypeHelper.getFileThumbnail(getActivity(), file2));
                    arrayList2.add(fileModel3);
                    if (file2.isFile()) {
                        i++;
                    }
                }
            }
            // A directory without files gets no count entry, so isAllSelected is false there.
            if (i != 0) {
                fileMapCount.put(str, Integer.valueOf(i));
            }
            Collections.sort(arrayList2);
            arrayList.addAll(arrayList2);
        }
        return arrayList;
    }

    @Override
    protected final void initViews() {
        if (this.files == null) {
            this.statusText.setVisibility(View.VISIBLE);
            this.files = listFiles(this.currentPath);
            this.fileAdapter = new FileShareAdapter(this.activity, this, this.files);
            this.fileList.setAdapter(this.fileAdapter);
        }
    }

    public final void navigateTo(String str) {
        this.currentPath = str;
        // Clears and refills the same list the adapter was built with, then notifies the adapter
        // and jumps to the top.
        this.files.clear();
        this.files.addAll(listFiles(str));
        this.fileAdapter.notifyDataSetChanged();
        this.fileList.setSelection(0);
        ((FreeShareHomeActivity) this.activity).updateTitleCount();
    }

    public final void adjustSelectedCount(boolean z) {
        if (z) {
            // Decrementing assumes currentPath already has a selected count.
            fileMapSelected.put(this.currentPath, Integer.valueOf(fileMapSelected.get(this.currentPath).intValue() - 1));
        } else if (!isAllSelected()) {
            if (fileMapSelected.containsKey(this.currentPath)) {
                fileMapSelected.put(this.currentPath, Integer.valueOf(fileMapSelected.get(this.currentPath).intValue() + 1));
            } else {
                fileMapSelected.put(this.currentPath, 1);
            }
        }
    }

    @Override
    public final void scrollToTop() {
        this.fileList.setSelection(0);
    }

    @Override
    public final void toggleSelectAll() {
        Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
        if (isAllSelected()) {
            for (FileModel fileModel : this.files) {
                File file = fileModel.getFile();
                // Only entries holding a regular file are touched; this skips entries with no
                // File, the parent entry and all folders.
                if (file != null && file.isFile()) {
                    selectedFiles.remove(file.getAbsolutePath());
                    adjustSelectedCount(true);
                }
            }
        } else {
            for (FileModel fileModel2 : this.files) {
                File file2 = fileModel2.getFile();
                if (file2 != null && file2.isFile()) {
                    selectedFiles.put(fileModel2.getFile().getAbsolutePath(), 4);
                    adjustSelectedCount(false);
                }
            }
        }
        this.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isAllSelected() {
        // Both counts must exist and match; Integer.equals also returns false when there is no
        // selection entry for the path.
        return fileMapCount.containsKey(this.currentPath) && fileMapCount.get(this.currentPath).equals(fileMapSelected.get(this.currentPath));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.layoutId = R.layout.layout_music_free_share;
        super.onCreate(bundle);
    }
}
