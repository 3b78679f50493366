/*
 * Shows a paged list of apps from server JSON. When launched with the checkbox flag, it instead
 * shows a selectable list with a header image and batch download buttons. onCreate either runs
 * onSetup at once or, while DownloadService reports pending data init, registers a receiver for
 * the init-finish broadcast and starts that service instead. onResponse turns each HTTP result
 * into handler messages, and handleMessage parses them, appends items to dataList, advances
 * pageIndex and drives the loading view and scroll loader. In checkbox mode, checkedMap and
 * selectState are shared with CheckboxListAdapter, and onClick and updateSelectAll keep them, the
 * select-all button and the operation bar in step.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.adapter.CheckboxListAdapter;
import com.mivaro.market.adapter.GuessAdapter;
import com.mivaro.market.adapter.ListAdapter;
import com.mivaro.market.adapter.UpdateListAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.DownloadStatTracker;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.json.helper.DataPathHelper;
import com.mivaro.market.model.BitmapRequest;
import com.mivaro.market.model.DownloadInfo;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.HeaderViewHelper;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 软件列表
 */
public class SoftWareListActivity
  extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback
{
  /**
   * Outermost activity, found by walking getParent() in onSetup; it is this activity itself when
   * there is no parent.
   */
  Context rootActivity;
  String webPathPrefix;
  LoadingView loadingView;
  private String bigPicUrl;
  private int listType = -1;
  BaseAdapter listAdapter;
  /**
   * Number of pages parsed so far; handleMessage adds one after each successful parse, and
   * resetPageIndex sets it back to 0.
   */
  int pageIndex = 0;
  int pageLimit = 15;
  /**
   * Second list type from the extras; the data-update receiver is registered only when this is not
   * -1, and onDestroy checks the same value before unregistering it.
   */
  int listType2 = -1;
  /**
   * Must equal "checkbox_list" to switch onSetup into checkbox mode; it keeps its empty default
   * when the extra is absent, so the equals calls never see null.
   */
  private String checkboxFlag = "";
  private Boolean checkboxMode = Boolean.valueOf(false);
  CheckboxListAdapter checkboxAdapter;
  private ListView listView;
  private ListScrollLoader scrollLoader;
  private LayoutInflater inflater;
  List<SoftlistData> dataList;
  private ImageLoader imageLoader;
  private DataUpdateReceiver dataUpdateReceiver;
  /**
   * 200 means not everything is selected and the button offers select all; 201 means every
   * selectable item is checked and the button offers to cancel.
   */
  private int selectAllState = 200;
  private Button selectAllButton;
  private Button downloadButton;
  private LinearLayout topLayout;

  private LinearLayout operationLayout;
  private View headerView;
  ImageView logoView;
  private TextView descView;
  private String description;
  private CheckboxReceiver2 checkboxReceiver;
  private CannotDownloadReceiver cannotDownloadReceiver;
  private boolean enabled = true;
  /**
   * Raw JSON of the last parsed page, which onResponse compares with a new type-1005 response to
   * detect a repeated page; it starts as a non-empty marker, so an empty first response never
   * matches.
   */
  String lastPayload = "empty";
  /**
   * Set when a type-1005 response repeats lastPayload; handleMessage then still parses the page
   * but adds nothing to dataList.
   */
  private boolean reachedEnd = false;
  private View topBar;
  private TitleBar titleBar;
  private boolean showTopBar = false;
  private BroadcastReceiver updateAllReceiver = new UpdateAllReceiver2(this);

  private BroadcastReceiver cancelReceiver = new CancelDownloadReceiver(this);

  private BroadcastReceiver startReceiver = new StartDownloadReceiver(this);
  /**
   * Holds a single selection code passed to CheckboxListAdapter: 0 after resume or a download, 1
   * after select all and 2 after cancel all; it is created only in checkbox mode.
   */
  List<Integer> selectState;
  /**
   * Maps a download path to its checked flag and is shared with CheckboxListAdapter; an entry is
   * removed once its download has been started.
   */
  Map<String, Boolean> checkedMap;
  InitFinishReceiver initReceiver;

  /**
   * Builds the query string for one page; for example, page 2 with limit 15 gives
   * "page=2&limit=15".
   */
  public static String buildPageParams(int page, int limit)
  {
    return "page=" + page + "&limit=" + limit;
  }

  // Runs the loading task for the given parameters on a new thread.
  static void startLoading(SoftWareListActivity activity, String params)
  {
    new Thread(new LoadDataTask(activity, params)).start();
  }

  static int resetPageIndex(SoftWareListActivity activity)
  {
    // Static helper that rewinds paging to the first page and returns the new index, 0.
    activity.pageIndex = 0;
    return 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // In this branch onSetup is not called here, so no views, adapters or other receivers exist
    // yet; only the init-finish receiver is registered and DownloadService is started.
    if (DownloadService.isDataInitPending())
    {
      this.initReceiver = new InitFinishReceiver(this, (byte) 0);
      IntentFilter filter = new IntentFilter("action_data_init_finish");
      registerReceiver(this.initReceiver, filter);
      Intent intent = new Intent(this, DownloadService.class);
      startService(intent);
    }
    else
    {
      onSetup();
    }
  }

  @Override
  protected final void onSetup()
  {
    super.onSetup();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      this.webPathPrefix = bundle.getString("webPathprefix");
      this.bigPicUrl = bundle.getString("special_bigpic");
      this.listType = bundle.getInt("list_type", -1);
      this.listType2 = bundle.getInt("list_type2", -1);
      this.description = bundle.getString("special_description");
      this.showTopBar = bundle.getBoolean("isShowTopBar");
      // The flag is copied only when present, so checkboxFlag stays non-null.
      if (bundle.getString("checkbox_falge") != null) {
        this.checkboxFlag = bundle.getString("checkbox_falge");
      }
      if (this.listType2 != -1)
      {
        this.dataUpdateReceiver = new DataUpdateReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter("action_data_update");
        registerReceiver(this.dataUpdateReceiver, filter);
      }
    }
    else
    {
      System.err.println("not url");
    }
    Activity activity = this;
    // Walks up the parent chain to the top-level activity that hosts this one when it is embedded
    // in a parent activity.
    while (true)
    {
      if (activity.getParent() == null) {
        break;
      }
      activity = activity.getParent();
    }
    this.rootActivity = activity;
  	setContentView(R.layout.software_list_activity);
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));

    this.loadingView = new LoadingView(this, R.id.frame_softlist);
    this.loadingView.showLoading();
    this.listView = (ListView)findViewById(R.id.lv_app_list);
    this.topLayout = ((LinearLayout)findViewById(R.id.top_layout));
    this.topBar = (View)findViewById(R.id.top_bar);
    android.widget.LinearLayout.LayoutParams tbParams = (android.widget.LinearLayout.LayoutParams)this.topBar.getLayoutParams();
    tbParams.height = AppUtils.getScaledSize(90, 1);
    this.titleBar = new TitleBar(this);
    this.titleBar.initViews();
    this.titleBar.setLeftIcon(R.drawable.fanhui);
    this.titleBar.setTitle("排行榜");
    this.titleBar.show();
    this.titleBar.setHandler(this.handler);
    if (this.showTopBar) {
      this.topLayout.setVisibility(0);
    }
    this.dataList = new ArrayList<SoftlistData>();
    this.imageLoader = new ImageLoader(this, 1);
    
    // Releases a loader left from an earlier setup, so a repeated setup does not leave the old
    // loader attached to the list.
    if (this.scrollLoader != null)
    {
      this.scrollLoader.clear();
      this.scrollLoader.release();
    }
    this.scrollLoader = new ListScrollLoader(this, this.listView);
    this.scrollLoader.setOnLoadListener(new ListScrollListener(this));
    // Plain mode applies unless the flag is exactly "checkbox_list". The adapter is chosen by
    // listType: -1 gives a plain ListAdapter, 1005 gives UpdateListAdapter with mode 1002, 1006
    // gives UpdateListAdapter with 1006, 1007 depends on the title, and any other value gives a
    // ListAdapter that receives the type itself.
    if ((!this.checkboxFlag.equals("checkbox_list")) || (this.checkboxFlag.equals("")))
    {
	if (this.listType == -1)
      {
        this.listAdapter = new ListAdapter(this, this.dataList, this.imageLoader);
      	this.listView.setAdapter(this.listAdapter);
      	
      }
      else if (this.listType == 1005)
      {
        this.listAdapter = new UpdateListAdapter(this, this.dataList, this.imageLoader, 1002);
        this.listView.setAdapter(this.listAdapter);
      }
      else if (this.listType == 1006)
      {
        this.listAdapter = new UpdateListAdapter(this, this.dataList, this.imageLoader, 1006);
        this.listView.setAdapter(this.listAdapter);
      }
      else if (this.listType == 1007)
      {
        // For type 1007, a title of "排行榜" gets a ListAdapter in mode 1004; any other title gets
        // the guess adapter.
        if (bundle.getString("title").equals("排行榜"))
        {
          this.listAdapter = new ListAdapter(this, this.dataList, this.imageLoader, 1004);
          this.listView.setAdapter(this.listAdapter);
        }
        else
        {
          this.listAdapter = new GuessAdapter(this, this.dataList, this.imageLoader);
          this.listView.setAdapter(this.listAdapter);
        }
      }
      else
      {
        this.listAdapter = new ListAdapter(this, this.dataList, this.imageLoader, this.listType);
        this.listView.setAdapter(this.listAdapter);
      }
    }
    else
    {
      Bitmap bitmap;
      // In checkbox mode listAdapter stays null, and every later refresh uses that null to pick
      // checkboxAdapter instead.
      this.checkboxMode = Boolean.valueOf(true);
      this.selectState = new ArrayList<Integer>();
      this.checkedMap = new HashMap<String, Boolean>();
      this.headerView = this.inflater.inflate(R.layout.special_software_top_view, null);
      this.logoView = ((ImageView)this.headerView.findViewById(R.id.special_logo));
      this.descView = ((TextView)this.headerView.findViewById(R.id.special_desc));
      this.downloadButton = ((Button)findViewById(R.id.btn_download));
      this.selectAllButton = ((Button)findViewById(R.id.btn_select));
      this.operationLayout = ((LinearLayout)findViewById(R.id.ll_operation));
      this.selectAllButton.setOnClickListener(this);
      this.downloadButton.setOnClickListener(this);
      ViewGroup.LayoutParams params = this.logoView.getLayoutParams();
      // Keeps the banner at a 314:720 height-to-width ratio; for example, a 1080-pixel-wide screen
      // gives 1080 * 314 / 720 = 471 pixels.
      params.height = (BaseApplication.getScreenWidth() * 314 / 720);
      this.logoView.setLayoutParams(params);
      if (this.bigPicUrl != null)
      {
        BitmapRequest bitmapRequest = new BitmapRequest();
        bitmapRequest.setType(1);
        bitmapRequest.setUrl(this.bigPicUrl);
        ImageLoader loader = new ImageLoader(this, 4);
        // If loadBitmap returns a bitmap it is shown at once; otherwise the default background is
        // set below.
        bitmap = loader.loadBitmap(bitmapRequest, new SpecialBitmapLoadListener(this));
      }
      else
      {
        // Without a big-picture URL, the header is filled from webPathPrefix and the logo gets the
        // default background.
        HeaderViewHelper.loadHeader(this, this.headerView, this.webPathPrefix);
        bitmap = null;
      }
      if (bitmap != null) {
        this.logoView.setImageBitmap(bitmap);
      } else {
        this.logoView.setImageResource(R.drawable.bg_default2);
      }
      this.checkboxReceiver = new CheckboxReceiver2(this, (byte) 0);
      IntentFilter f2 = new IntentFilter("action_list_checkbox");
      registerReceiver(this.checkboxReceiver, f2);
      this.checkboxAdapter = new CheckboxListAdapter(this, dataList, this.imageLoader, this.checkedMap, this.selectState);
      // The header row is not selectable, and its presence shifts list positions by one, which
      // onItemClick undoes.
      this.listView.addHeaderView(this.headerView, null, false);
      this.listView.setAdapter(this.checkboxAdapter);
    }
    this.listView.setOnItemClickListener(this);
    IntentFilter filter = new IntentFilter("action_update_all_data");
    registerReceiver(this.updateAllReceiver, filter);
    this.cannotDownloadReceiver = new CannotDownloadReceiver(this, (byte) 0);
    IntentFilter filter2 = new IntentFilter("tell_can_not_download_without_wifi");
    registerReceiver(this.cannotDownloadReceiver, filter2);
    registerReceiver(this.cancelReceiver, new IntentFilter("action_cancle_download_2"));
    registerReceiver(this.startReceiver, new IntentFilter("action_start_download"));
    // Only one of listAdapter and checkboxAdapter is set, depending on the mode.
    if (this.listAdapter != null) {
      this.listAdapter.notifyDataSetChanged();
    } else {
      this.checkboxAdapter.notifyDataSetChanged();
    }
    this.listView.setOnScrollListener(this.scrollLoader);
    TitleBar.adjustListView(this.listView);
  }

  @Override
  public final void onEvent() {}

  @Override
  protected final void handleMessage(Message msg)
  {
    // Code 100 carries page JSON, 103 carries a status code in obj, 202 shows the spinner and 9999
    // refreshes the download-count badge.
    switch (msg.what)
    {
    case 202: 
      this.loadingView.showLoading();
      break;
    case 100: 
      this.loadingView.hideLoading();
      Gson gson = new Gson();
      try
      {
        // The type token gives Gson the List-of-SoftlistData element type for the page.
        SoftlistTypeToken2 slt = new SoftlistTypeToken2(this);
        Type temp = slt.getType();
        List<SoftlistData> dataList1 = (List)gson.fromJson((String)msg.obj, temp);
        // Completion is signalled before appending, and pageIndex advances even when reachedEnd
        // suppresses the append.
        this.scrollLoader.onLoadComplete();
        this.lastPayload = ((String)msg.obj);
        if (!this.reachedEnd) {
          this.dataList.addAll(dataList1);
        }
        this.pageIndex += 1;
        if (this.listAdapter != null)
        {
          // For type 1006, a first item without an apkId is reported as code 4, and the adapter is
          // not refreshed even though the items were appended; an empty page makes get(0) throw,
          // which the catch reports as code 2.
          if ((this.listType == 1006) && (((SoftlistData)dataList1.get(0)).getApkId() == null))
          {
            this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(4)));
            return;
          }
          this.listAdapter.notifyDataSetChanged();
        }
        else
        {
          this.checkboxAdapter.notifyDataSetChanged();
        }
      }
      catch (Exception e)
      {
        // Any parse or cast failure is reported as code 2, which shows retry on an empty list or a
        // load error otherwise.
        this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(2)));
        e.printStackTrace();
      }
    	
      break;
    case 9999: 
      // The badge shows the number of DownloadService tasks and is hidden (8 is GONE) when there
      // are none.
      int size = DownloadService.getDownloadTasks().size();
      TextView downText = (TextView)findViewById(R.id.tv_down_num);
      if (size > 0)
      {
        downText.setText("" + size);
        downText.setVisibility(0);
      }
      else
      {
        downText.setVisibility(8);
      }
      break;
    case 103: 
      // Status codes: 1 means no more pages, 2 means a failed load (retry on an empty list, a
      // footer error otherwise), 3 means an empty result and 4 means unusable data.
      switch (((Integer)msg.obj).intValue())
      {
      case 4: 
        this.loadingView.hideLoading();
        this.loadingView.showMessage("抱歉,解析数据失败，可能是服务端数据异常！");
        break;
      case 1: 
        this.scrollLoader.onLoadEnd();
        break;
      case 2: 
        if (this.dataList.size() == 0)
        {
          this.loadingView.hideLoading();
          this.loadingView.showRetry("", new EmptyViewListener(this, (byte) 0));
        }
        else
        {
          this.scrollLoader.onLoadError();
        }
        break;
      case 3: 
        this.loadingView.hideLoading();
        this.loadingView.showMessage("抱歉,没有你想要的数据！");
      }
      break;
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.initReceiver != null) {
      try {
        unregisterReceiver(this.initReceiver);
      } catch (IllegalArgumentException e) {
        // The receiver may already have been unregistered.
      }
    }
    // The remaining receivers are registered in onSetup, which has not run while titleBar is null.
    if (this.titleBar == null) {
      return;
    }
    if (this.updateAllReceiver != null) {
      unregisterReceiver(this.updateAllReceiver);
    }
    if (this.cannotDownloadReceiver != null) {
      unregisterReceiver(this.cannotDownloadReceiver);
    }
    if (this.checkboxReceiver != null) {
      unregisterReceiver(this.checkboxReceiver);
    }
    if (this.cancelReceiver != null) {
      unregisterReceiver(this.cancelReceiver);
    }
    if (this.startReceiver != null) {
      unregisterReceiver(this.startReceiver);
    }
    // Mirrors the onSetup condition under which this receiver was registered.
    if (this.listType2 != -1 && this.dataUpdateReceiver != null) {
      unregisterReceiver(this.dataUpdateReceiver);
    }
    unregisterReceiver(this.titleBar.receiver);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // In checkbox mode the header takes list position 0, so tapping the first app (position 1)
    // maps to dataList index 0.
    if (this.checkboxMode.booleanValue()) {
      position--;
    }
    // Clicks beyond the loaded items or on null entries are ignored.
    if ((this.dataList != null) && (this.dataList.size() > position) && (this.dataList.get(position) != null)) {
      Bundle bundle = new Bundle();
      bundle.putString("Name", ((SoftlistData)this.dataList.get(position)).getApkName());
      bundle.putString("apkId", ((SoftlistData)this.dataList.get(position)).getApkId());
      AppUtils.openAppDetail(this, bundle);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // selectState exists only in checkbox mode; the shared selection code is reset to 0 each time
    // the screen returns.
    if (this.selectState != null)
    {
      this.selectState.clear();
      this.selectState.add(Integer.valueOf(0));
    }
  }

  public final void updateSelectAll()
  {
    // Shows the operation bar when any entry in checkedMap is true, then recomputes the select-all
    // state from scratch.
    boolean hasSelect = false;
    for (String pkgName : this.checkedMap.keySet()) {
      if (this.checkedMap.get(pkgName).booleanValue())
      {
        hasSelect = true;
        break;
      }
    }
    if (hasSelect) {
      this.operationLayout.setVisibility(0);
    } else {
      this.operationLayout.setVisibility(8);
    }
    this.selectAllState = 200;
    // Only items whose flag is not 1 can be selected, so only they are counted; for example, 5
    // items with 2 flagged gives 3, and then 3 true entries make the state 201.
    int VisibleItems = 0;
    List<SoftlistData> tempList = new ArrayList<SoftlistData>();
    tempList.addAll(this.dataList);
    Iterator i = tempList.iterator();
    while (i.hasNext())
    {
      SoftlistData tempdata = (SoftlistData)i.next();
      if (tempdata.getFlag() != 1)
      {
        VisibleItems++;
      }
    }
    // A map smaller than the selectable count, such as one with no entries yet, never counts as
    // all selected.
    if (this.checkedMap.size() >= VisibleItems)
    {
      boolean allSelect = true;
      for (String pkgName : this.checkedMap.keySet()) {
        if (!this.checkedMap.get(pkgName).booleanValue()) {
          allSelect = false;
        }
      }
      if (allSelect) {
        this.selectAllState = 201;
      }
    }
    if (this.selectAllState == 200) {
      this.selectAllButton.setText(getString(R.string.lfma_select_all));
    } else {
      this.selectAllButton.setText(getString(R.string.special_cancle_select_all));
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_select: 
      // Select all marks every item whose flag is not 1, keyed by download path. Cancel keeps the
      // keys but sets them false, so the map size still counts toward updateSelectAll.
      if (this.selectAllState == 200)
      {
        this.selectAllState = 201;
        this.selectState.clear();
        this.selectState.add(Integer.valueOf(1));
        List<SoftlistData> tempList = new ArrayList<SoftlistData>();
        tempList.addAll(this.dataList);
        Iterator i = tempList.iterator();
        while (i.hasNext())
        {
          SoftlistData tempdata = (SoftlistData)i.next();
          if (tempdata.getFlag() != 1) {
            this.checkedMap.put(tempdata.getApkDownloadPath(), Boolean.valueOf(true));
          }
        }
      }
      else
      {
        this.selectAllState = 200;
        this.selectState.clear();
        this.selectState.add(Integer.valueOf(2));
        for (String key : this.checkedMap.keySet()) {
          this.checkedMap.put(key, Boolean.valueOf(false));
        }
      }
      if (this.listAdapter != null) {
        this.listAdapter.notifyDataSetChanged();
      } else {
        this.checkboxAdapter.notifyDataSetChanged();
      }
      updateSelectAll();
      break;
    case R.id.btn_download: 
      // Starts a download through DownloadService (operation 100) for each item whose download
      // path is checked. A missing apkId is sent as -1, and that value is also the report id.
      Iterator<String> it = this.checkedMap.keySet().iterator();
      List temp = new ArrayList();
      while (it.hasNext())
      {
        String packageName = it.next();
        if (((Boolean)this.checkedMap.get(packageName)).booleanValue()) {
          for (SoftlistData data : this.dataList) {
            if (data.getApkDownloadPath().equals(packageName))
            {
              temp.add(data.getApkDownloadPath());
              DownloadInfo sItem = new DownloadInfo();
              sItem.setApkId(Integer.valueOf(Integer.parseInt(data.getApkId() == null ? "-1" : data.getApkId())));
              sItem.setSize(data.getSize());
              sItem.setApkName(data.getApkName());
              sItem.setDownloadPath(data.getApkDownloadPath());
              sItem.setVersionName(data.getVersionName());
              sItem.setVersionCode(Integer.valueOf(data.getVersionCode()));
              sItem.setPackageName(data.getPackageName());
              // The logo path points into the local icon directory, using the file name taken from
              // the logo URL.
              sItem.setLogoPath(DataPathHelper.getIconDir(this) + "/" + DataPathHelper.getFileName(data.getApkLogoPath()));
              String reportId = "" + sItem.getApkId();
              DownloadStatTracker.reportDownload(this, reportId);
              Intent intent = new Intent(this, DownloadService.class);
              Bundle bundle = new Bundle();
              bundle.putSerializable("downloadData", sItem);
              bundle.putInt("download_operation", 100);
              intent.putExtras(bundle);
              startService(intent);
            }
          }
        }
      }
      // Started entries are removed only after the loop, so the key iterator is not modified while
      // it is in use.
      for (int j = 0; j < temp.size(); j++) {
        this.checkedMap.remove(temp.get(j));
      }
      this.selectState.clear();
      this.selectState.add(Integer.valueOf(0));
      if (this.operationLayout.getVisibility() == 0) {
        this.operationLayout.setVisibility(8);
      }
      if (this.listAdapter != null) {
        this.listAdapter.notifyDataSetChanged();
      } else {
        this.checkboxAdapter.notifyDataSetChanged();
      }
      break;
    }
  }

  @Override
  public final void onResponse(int taskId, String url, Map<String, List<String>> header, String entry, Exception e)
  {
    // For type 1005, a body identical to the previous one marks the end of the list. It is still
    // posted as 100, so handleMessage completes the load without adding duplicates.
    if (this.listType == 1005) {
      if (this.lastPayload.equals(entry))
      {
        this.reachedEnd = true;
        this.handler.sendMessage(this.handler.obtainMessage(100, entry));
        return;
      }
      this.reachedEnd = false;
    }
    // Sent for every response except the repeated type-1005 case, which returns above.
    this.handler.sendEmptyMessage(102);
    // Task id 1 carries a body; ids 2, 3 and 4 are failures reported as code 2; any other id posts
    // nothing further.
    if (taskId == 3)
    {
      this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(2)));
    }
    else if (taskId == 1)
    {
      // An empty body means no data at all when nothing is loaded yet (code 3); otherwise it means
      // the last page was passed (code 1).
      if (entry.equals(""))
      {
        if (this.dataList.size() == 0) {
          this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(3)));
        } else {
          this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(1)));
        }
      }
      else
      {
        this.handler.sendMessage(this.handler.obtainMessage(100, entry));
      }
    }
    else if (taskId == 4)
    {
      this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(2)));
    }
    else if (taskId == 2)
    {
      this.handler.sendMessage(this.handler.obtainMessage(103, Integer.valueOf(2)));
      e.printStackTrace();
    }
  }

}
