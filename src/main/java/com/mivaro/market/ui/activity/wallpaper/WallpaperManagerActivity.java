package com.mivaro.market.ui.activity.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.ui.adapter.OnWallpaperLongPressListener;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.PopupStateListener;
import com.mivaro.market.ui.widget.SelectAllPopup;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.ChangeListener;
import com.mivaro.market.util.ChangeNotifyingList;
import com.mivaro.market.util.LoadStateView;
import com.mivaro.market.util.WallpaperDeleteTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 壁纸管理
 */
public class WallpaperManagerActivity extends FinalFragmentActivity implements
        TopBarCallBack {

    Context context;

    ViewGroup deleteModeTitle;
    private Button cancelDeleteButton;
    Button selectionPanel;
    private View deleteButton;
    private ViewGroup deleteHotArea;
    private ViewGroup contentFrame;
    private ListView listView;

    LoadStateView loadingHelper;

    WallpaperAdapter adapter;

    private WallpaperFileObserver fileObserver;

    /**
     * Starts in view mode. Back in delete mode returns to view mode instead of finishing.
     */
    WallpaperMode mode = WallpaperMode.MODE_VIEW;

    WallpaperHandler modeListener;

    WallpaperDeleteTask deleteHelper;

    TipDialog confirmDialog;

    /**
     * Listeners on these lists run on each change; the adapter shows downloadedList and is given
     * selectedList as well.
     */
    ChangeNotifyingList<WallpaperModel> downloadedList = new ChangeNotifyingList<WallpaperModel>();

    ChangeNotifyingList<WallpaperModel> selectedList = new ChangeNotifyingList<WallpaperModel>();

    /* 当前运行中的任务 */
    CopyOnWriteArrayList<AsyncTask<String, String, String>> runningTasks = new CopyOnWriteArrayList<AsyncTask<String, String, String>>();

    private OnWallpaperLongPressListener checkListener = new WallpaperItemSelectListener(this);

    SelectAllPopup<WallpaperModel> selectionHelper;

    /**
     * 异步加载本地的壁纸
     */
    final void loadDownloadedWallpapers() {
        // The task holds only a weak reference, so it does not keep a finished activity alive.
        WallpaperLoadTask loadTask = new WallpaperLoadTask(this,
                new WeakReference<WallpaperManagerActivity>(this));
        loadTask
                .execute();
    }

    /**
     * 更换Activity当前的状态
     */
    private void setMode(WallpaperMode mode) {
        // The listener sees the old and new mode before the field changes, so it can tell which
        // transition happened.
        if (foldListener != null) {
            foldListener.onModeChanged(this.mode, mode);
        }
        this.mode = mode;
    }


    /**
     * 显示标题栏右侧的伸列/折叠按钮的图标。
     */
    final void showFoldIcon() {
        // setCompoundDrawables draws with the bounds already set, so they must be set first; the
        // 27x17 size is scaled per screen.
        Drawable triangleIcon = context.getResources()
                .getDrawable(R.drawable.btn_wallpaper_mgr_stauts_fold);
        // 将Drawable的尺寸进行适配
        triangleIcon.setBounds(0, 0, CommonUtils.scaleSize(27, 0),
                CommonUtils.scaleSize(17, 0));
        selectionPanel.setCompoundDrawables(null, null, triangleIcon,
                null);
        selectionPanel.setCompoundDrawablePadding(CommonUtils.scaleSize(15, 0));
    }

    /**
     * 显示标题栏右侧的展开状态图标。
     */
    private void showUnfoldIcon() {
        Drawable triangleIcon = context.getResources()
                .getDrawable(R.drawable.btn_wallpaper_mgr_stauts_unfold);
        triangleIcon.setBounds(0, 0, CommonUtils.scaleSize(27, 0),
                CommonUtils.scaleSize(17, 0));
        selectionPanel.setCompoundDrawables(null, null, triangleIcon,
                null);
        selectionPanel.setCompoundDrawablePadding(CommonUtils.scaleSize(15, 0));
    }

    private ChangeListener itemListener = new ManagerDataObserver(this);

    private ChangeListener deleteItemListener = new SelectionCountListener(this);

    /**
     * 模式切换监听器
     */
    private WallpaperModeListener foldListener = new ModeChangeHandler(
            this);

    OnWallpaperClickListener selectListener = new ManagerItemClickListener(
            this);

    OnWallpaperClickListener unselectListener = new SelectionToggleListener(this);

    private View.OnClickListener clickListener = new ManagerClickListener(this);

    View.OnClickListener hotAreaClickListener = new ConfirmDeleteListener(this);


    private PopupStateListener selectionListener = new ManagerPanelListener(this);

    Comparator<File> fileComparator = new FileModifiedComparator(this);

    @Override
    public void onBackPressed() {
        if (mode == WallpaperMode.MODE_DELETE) {
            setMode(WallpaperMode.MODE_VIEW);
        } else {
            finish();
        }
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        if (topBar != null) {
            topBar.setTitleResId(R.string.wallpaper_management);
            topBar.setSearchButtonVisibility(android.view.View.VISIBLE);
            topBar.setDownloadVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public final void onTitleClick() {
        // Jumps to the top only when the list has items.
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_manager);
        context = this;
        listView = (ListView) findViewById(R.id.downloaded_listview);
        deleteModeTitle = (ViewGroup) findViewById(R.id.title_delete_mode);
        cancelDeleteButton = (Button) findViewById(R.id.cancle_delete_mode);
        selectionPanel = (Button) findViewById(R.id.selection_panel);
        deleteButton = findViewById(R.id.delete_delete_mode);
        deleteHotArea = (ViewGroup)findViewById(R.id.delete_delete_mode_hot_area);
        contentFrame = (ViewGroup) findViewById(R.id.content_frame);

        loadingHelper = new LoadStateView(context,
                contentFrame);

        cancelDeleteButton.setPadding(CommonUtils.scaleSize(26, 0), 0, CommonUtils.scaleSize(26, 0), 0);
        CommonUtils.setViewSizeScaled(deleteButton, 45, 45);
        deleteHotArea.setPadding(CommonUtils.scaleSize(26, 0), 0, CommonUtils.scaleSize(26, 0), 0);

        listView.setDivider(null);

        cancelDeleteButton.setOnClickListener(clickListener);
        selectionPanel.setOnClickListener(clickListener);
        deleteHotArea.setOnClickListener(clickListener);

        deleteHelper = new WallpaperDeleteTask();
        selectionHelper = new SelectAllPopup<WallpaperModel>(context, downloadedList, selectedList);

        modeListener = new WallpaperHandler(
                new WeakReference<WallpaperManagerActivity>(this));

        // Watching starts here and stops in onDestroy; the two calls stay paired.
        fileObserver = new WallpaperFileObserver(this, ApkUtils.getWallpaperDirectory());
        fileObserver.startWatching();

        // Each list notifies once right after its listener is added, so listeners run for the
        // initial empty state.
        downloadedList.addListener(itemListener);
        downloadedList.notifyListeners();
        selectedList.addListener(deleteItemListener);
        selectedList.notifyListeners();
        // The adapter is created before loading starts, so loaded items have a list to fill.
        adapter = new WallpaperAdapter(this, downloadedList);
        listView.setAdapter(adapter);

        loadDownloadedWallpapers();
        adapter.setItemClickListener(selectListener);
        adapter.setLongPressListener(checkListener);
        adapter.setWallpapers(selectedList);

        // The panel starts with the fold icon; showUnfoldIcon swaps it for the open state.
        showFoldIcon();

        selectionHelper.setListener(selectionListener);
    }

    @Override
    protected void onDestroy() {
        // Pairs with startWatching in onCreate.
        fileObserver.stopWatching();
        super.onDestroy();
    }
}
