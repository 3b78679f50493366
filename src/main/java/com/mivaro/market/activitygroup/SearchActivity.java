package com.mivaro.market.activitygroup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activity.KeyWordSoftWareListActivity;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.db.KeywordDatabase;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.KeyWordData;
import com.mivaro.market.model.SearchItem;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.KeywordHolder;
import com.mivaro.market.view.SearchLayout;
import com.mivaro.market.view.SearchLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handles clicks on its own views and on keyword views, receives accelerometer events, and takes
 * HTTP responses that it turns into handler messages.
 */
public class SearchActivity extends BaseActivityGroup implements SensorEventListener,View.OnClickListener,HttpCallback{
	protected HttpClient httpRequester;
	/**
	 * Set by onResponse together with responseHeaders before a message is posted, so later
	 * handlers can read the last response.
	 */
	protected String responseBody = "";
	protected Map<String, List<String>> responseHeaders;
	Context context;
	boolean shakeEnabled = true;
	/**
	 * Time in milliseconds of the last shake that was acted on; shakes less than 1000 ms after it
	 * are ignored.
	 */
	private long lastShakeTime;
	private SensorManager sensorManager = null;
	private SearchLayout searchLayout;
	
	private RelativeLayout topLayout;
	private Button moreButton;
	private ImageView cancelButton,searchButton;
	private LinearLayout backLayout;
	private EditText searchEditText;
	private ListView keywordListView;
	/**
	 * These layouts are static so the static restoreLayouts can reach them; they hold the views
	 * from whichever instance last ran initView.
	 */
	private static LinearLayout keywordListLayout;
	private static RelativeLayout bottomLayout;
	private static LinearLayout bottomBarLayout;
	private List<SearchItem> searchItems;
	private RelativeLayout contentLayout,keywordLayout;
	private KeywordDatabase keywordDatabase;
	private String keyword; 
	/**
	 * Set true in onResume and false in onPause; restoreLayouts shows the bottom bars only while
	 * it is true.
	 */
	private static boolean isResumed;
	/**
	 * Holds the indexes chosen by showKeywords as strings; selectedKeywords is then pointed at
	 * this same list.
	 */
	private static List<String> randomIndexes = new ArrayList<String>();
	private static List<String> selectedKeywords = new ArrayList<String>() ;
	private String[] keywordArray;
	String baseUrl;
	String cachedKeywords;
	private String prefsName = "configuration";
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Stores the largest searchLayout height seen so far, under heightValueKey, with 0 as the
	 * default.
	 */
	private SharedPreferences heightPrefs;
	private SharedPreferences.Editor heightPrefsEditor;
	
	private final String  keywordContentKey = "keywordcontent";
	private final String keywordTimeKey = "keywordtime";
	private String heightPrefsName = "height_sercher";
	private final String heightValueKey = "heigth_value";
	/**
	 * Low-pass filter state for onSensorChanged; it starts at zero, so the first readings look
	 * like strong motion.
	 */
	float[] gravity = new float[3];
	float[] linearAcceleration = new float[3];
	private ArrayList<String> keywordList = new ArrayList<String>();
	
	@Override
	protected final void handleMessage(Message msg){
		
		// Only codes 0, 1 and 2 have a case; any other code leaves this switch without doing
		// anything.
		switch(msg.what){
		case 0:
			//获取关键字
			new Thread(new KeywordRequestTask(this)).start();
			break;
		case 1:
			new Thread(new KeywordResponseTask(this)).start();
			break;
		case 2:
			// Splits cachedKeywords again and redraws them, so that field must already hold the
			// new string when message 2 is sent.
			KeywordHolder.keywords = splitKeywords(cachedKeywords);
			showKeywords(searchLayout, KeywordHolder.keywords);
			searchLayout.display(1);
			break;
		}
	}
	@Override//Activity提供部件的初始化工作
	protected final void initView() {
		
		searchLayout = (SearchLayout) findViewById(R.id.frameLayout1);
		// The layout is initialised before listeners are set, and the activity receives the
		// layout's keyword clicks through onClick.
		searchLayout.init();
		searchLayout.setOnKeywordClickListener(this);
		topLayout = (RelativeLayout) findViewById(R.id.relativeLayout_top);
		moreButton = (Button) findViewById(R.id.button_more);
		cancelButton = (ImageView) findViewById(R.id.search_cancel);
		backLayout = (LinearLayout) findViewById(R.id.search_back);
		searchButton = (ImageView) findViewById(R.id.search_imageBtn);
		searchEditText = (EditText) findViewById(R.id.et_search);
		keywordListView = (ListView) findViewById(R.id.lv_keyword);
		// These assignments replace the static view fields shared by all instances.
		keywordListLayout = (LinearLayout)findViewById(R.id.ll_list);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
		keywordLayout = (RelativeLayout) findViewById(R.id.rl_keyword);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_1);
		bottomBarLayout = (LinearLayout) findViewById(R.id.ll_1);
		final RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
		topLayoutParams.height = AppUtils.scaleSize(90,1);
		moreButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// Handles the keyboard's editor action on the search box through a separate listener that
		// is given this activity.
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		SearchLayoutHelper searchLayoutHelper = new SearchLayoutHelper(this);
		
	}

	@Override//Activity逻辑实现
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.search_activity_layout);
		context = this;
		initView();
		keywordDatabase = new KeywordDatabase(context);
		searchItems = new ArrayList<SearchItem>();
		httpRequester = new HttpClient();
		baseUrl = ApiConfig.DEFAULT_SEARCH_URL;
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		prefs= this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		heightPrefs = this.getSharedPreferences(heightPrefsName, Context.MODE_PRIVATE);
		heightPrefsEditor = heightPrefs.edit();
		// Keywords cached by an earlier run are shown at once, without waiting for the request
		// that onResume starts.
		cachedKeywords = prefs.getString(keywordContentKey, "");
		if(cachedKeywords != null && !"".equals(cachedKeywords)){
			KeywordHolder.keywords = splitKeywords(cachedKeywords);
			showKeywords(searchLayout,KeywordHolder.keywords);
			searchLayout.display(1);
		}
		handleSearchIntent(getIntent());
	}


	@Override
	public void onClick(View v) {
		
		// Acts only once keywords are loaded; with a null or empty array, the click goes on to the
		// checks below.
		if(v == moreButton  && KeywordHolder.keywords != null && KeywordHolder.keywords.length > 0){
			keywordLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			// Drops any embedded result view, so the keyword screen replaces the results.
			contentLayout.removeAllViews();
			int heightPrefValue = heightPrefs.getInt(heightValueKey, 0);
			int layoutHeight = searchLayout.getHeight();
			hideKeyboard();
			
			// Height gate: if the layout is taller than the stored value, that height is saved and
			// the keywords are reshuffled; if it is equal, they are only reshuffled. With 600
			// stored and a layout of 580, nothing is redrawn.
			if(layoutHeight > heightPrefValue){
				heightPrefsEditor.putInt(heightValueKey, layoutHeight);
				heightPrefsEditor.commit();
				searchLayout.clearKeywords();
				showKeywords(searchLayout,KeywordHolder.keywords);
				
				searchLayout.display(2);
			}else if(layoutHeight == heightPrefValue){
				
				searchLayout.clearKeywords();
				showKeywords(searchLayout,KeywordHolder.keywords);

				searchLayout.display(2);
			}
			restoreLayouts();
			
			// The return is needed because Button is a TextView; without it, the more button would
			// also reach the search branch below.
			return;
		}
		// Any other TextView, such as a keyword view added by searchLayout, copies its text into
		// the search box and searches at once.
		if(v instanceof TextView && v != moreButton){
			keywordLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			String content = ((TextView) v).getText().toString();
			searchEditText.setText(content);
			doSearch();
			
		}
		// The back and search ids belong to a LinearLayout and an ImageView, so they never take
		// the TextView branch above.
		switch(v.getId()){
		case R.id.search_back:
			finishOrRestart();
			break;
		case R.id.search_imageBtn:
			doSearch();
			break;
		}
	}


	/**
	 * Needs a non-null array. With more than ten keywords, it picks ten distinct random indexes by
	 * rejection; otherwise it adds every keyword in order.
	 */
	private static void showKeywords(SearchLayout searchLayout,String[] keywords){
		if(keywords.length > 10){
			selectedKeywords.clear();
			randomIndexes.clear();
			Random random = new Random();
			Integer index;
			// Slots start as null; contains2 compares with equals, so null slots never match a new
			// index.
			Integer[] indexes = new Integer[10];
			int count = 0;
			// Ends because the array has more than ten entries. With 12 keywords, 10 of the 12 are
			// chosen in random order.
			while(count < 10){
			 index = random.nextInt(keywords.length);
			 if(!contains2(index, indexes)){
				 indexes[count] = index;
				 count++;
				 // The index is stored as text and parsed back below with Integer.parseInt.
				 randomIndexes.add(index + "");
			 }
			}
			// After this, both static names point to one list, so the clear calls at the next run
			// empty it once.
			selectedKeywords = randomIndexes;
			for(int i = 0 ;i < selectedKeywords.size() ; i++){
				String tmp2 = keywords[Integer.parseInt(selectedKeywords.get(i).trim())];
				String tmp = "----------------------->tmp";
				tmp+=tmp2;
				searchLayout.addKeyword(tmp2);
			}
		}else{
			for(int i = 0; i < keywords.length; i++){
				String tmp = keywords[i];
			searchLayout.addKeyword(tmp);
			}
		}
	}
	/**
	 * Linear search over the array using Integer.equals, so boxed values are compared by value and
	 * not by reference.
	 */
	private static Boolean contains2(Integer num, Integer[] numArray) { 
			
				for (int i = 0; i < numArray.length; i++) 
					if (num.equals(numArray[i])) 
						return true;
				return false;
			} 


	@Override
	protected void onResume(){
		
		super.onResume();
		// Set before any later restoreLayouts call, so the bottom bars can be shown again.
		isResumed = true;
		searchEditText.clearFocus();
		keywordLayout.setFocusable(true);
		contentLayout.setFocusable(true);
		//搜索框聚焦设置为可以失去焦点的状态
		
		if(keyWordData == null){
			// Message 0 starts the keyword request thread each time the screen resumes while
			// keyWordData is null.
			handler.sendEmptyMessage(0);
		}
		// Registered on every resume and unregistered in onPause and onStop, so no sensor events
		// arrive while the screen is in the background.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause(){
		sensorManager.unregisterListener(this);
		isResumed = false;
		super.onPause();
	}

	@Override//捕捉发起的Intent
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		handleSearchIntent(intent);
	}

	KeyWordData keyWordData = null;
	
	private void handleSearchIntent(Intent intent){
		
			// Only intents that carry a data URI are handled; other intents leave the screen as it
			// is.
			if(intent.getData() != null)
			{
				keywordLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				hideKeyboard();
				contentLayout.setVisibility(View.VISIBLE);
				Uri uri = intent.getData();
				String keyword = SearchActivity.extractKeyword(uri);
				if(TextUtils.isEmpty(keyword)){
				}else{
					// A keyword with a dot is treated as a package name and uses the package URL;
					// otherwise the keyword URL is used. Both get "&search=1&" appended.
					if(keyword.contains(".")){
						baseUrl = ApiConfig.PACKAGE_SEARCH_URL + keyword + "&search=1&";
					}else{
						baseUrl = ApiConfig.KEYWORD_SEARCH_URL + keyword + "&search=1&";
					}
					String webPathPrefix = baseUrl;
					String host = uri.getHost();
					Bundle bundle = new Bundle();
					bundle.putString("webPathprefix", webPathPrefix);
					// The URI host is passed on to the result activity under KEY_HOST.
					bundle.putString("KEY_HOST", host);
					Intent intent13 = new Intent(this, KeyWordSoftWareListActivity.class);
					intent13.putExtras(bundle);
					contentLayout.removeAllViews();
					// The old child is destroyed first, so that starting under the same tag
					// creates a new activity and does not reuse the old one.
					this.destroyLocalActivity("CategoryListActivity");
					Window subActivity = this.getLocalActivityManager().startActivity("CategoryListActivity", intent13);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// The child window's decor view fills contentLayout, so its results appear
					// inside this screen.
					contentLayout.addView(subActivity.getDecorView(),params);
				}
				restoreLayouts();
			}
	}

	/**
	 * Trims the string, splits it on the full-width comma and also keeps the result in
	 * keywordArray; "a，b，c" gives three entries.
	 */
	private String[] splitKeywords(String keywords){
		keywords = keywords.trim();
		keywordArray = keywords.split("，");
		return keywordArray;
	}
	
	private static String extractKeyword(Uri uri){
		String keyword = null;
		try{
			if(uri != null){
				String uriString = uri.toString();
				if(uriString.contains("market://")){
					if(uriString.contains("pname:")){
						int index = uriString.lastIndexOf("pname:");
						keyword = uriString.substring(index + 6);
					}else if(uriString.contains("=")){
						int index = uriString.lastIndexOf("=");
						keyword = uriString.substring(index + 1);
					}
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return keyword;
		
	}
	/**
	 * Static so it can be called without an instance. It always hides the keyword list, but brings
	 * back the bottom bars only while a SearchActivity is resumed.
	 */
	public static void restoreLayouts(){
		keywordListLayout.setVisibility(View.GONE);
		if(isResumed)
			{
			bottomLayout.setVisibility(View.VISIBLE);
			bottomBarLayout.setVisibility(View.VISIBLE);
			}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
		
	}

	@Override
	protected void onStop () {
		
		sensorManager.unregisterListener(this);
		super.onStop();
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		//取得更新的感测值
		int sensorType = event.sensor.getType();
		// Low-pass filter with alpha 0.8: from gravity 0, a reading of 9.8 gives gravity 1.96 and
		// linear acceleration 7.84, which is already above the threshold of 6.
		final float alpha = 0.8f;
		gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
		gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
		gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
		// 滤除重力加速度
		linearAcceleration[0] = event.values[0] - gravity[0];
		linearAcceleration[1] = event.values[1] - gravity[1];
		linearAcceleration[2] = event.values[2] - gravity[2];
		//若达到指定值，則触發動作
		if(sensorType == Sensor.TYPE_ACCELEROMETER &&
				(Math.abs(linearAcceleration[0]) > 6 || Math.abs(linearAcceleration[1]) >6 ||Math.abs( linearAcceleration[2]) >6))
		{
			long curTime = System.currentTimeMillis();
			// Shakes are debounced: a second trigger within 1000 ms of the last accepted one is
			// dropped.
			if(curTime - lastShakeTime > 1000)
			{
				lastShakeTime = curTime;
				// Uses the same height gate as the more button, so a shake reshuffles only when
				// the layout is at least as tall as the stored height.
				int layoutHeight = searchLayout.getHeight();
				int heightPrefValue = heightPrefs.getInt(heightValueKey, 0);
				if(KeywordHolder.keywords != null){
					if(layoutHeight > heightPrefValue){
						heightPrefsEditor.putInt(heightValueKey, layoutHeight);
						heightPrefsEditor.commit();
						searchLayout.clearKeywords();
						showKeywords(searchLayout,KeywordHolder.keywords);
						searchLayout.display(2);
					}else if(layoutHeight == heightPrefValue){
						
						searchLayout.clearKeywords();
						showKeywords(searchLayout,KeywordHolder.keywords);

						searchLayout.display(2);
					}
				}
			}
		}
	}
	
	@Override
	public final void onResponse(int what, String url, Map<String, List<String>> responseHeaders, String responseBody, Exception exceptionReason) {
			
		this.responseBody = responseBody;
		SearchActivity.this.responseHeaders = responseHeaders;
		
		switch(what)
		{
			case 4:
				handler.sendEmptyMessage(4);
			break ;
			case 3:
				handler.sendEmptyMessage(4);
			break ;
			case 1:
				handler.sendEmptyMessage(1);
				break;
			default:
				exceptionReason.printStackTrace();
				handler.sendEmptyMessage(4);
		}
			
	}
	
	public final void doSearch(){
		// An empty box falls back to the hint text, so searching with nothing typed uses the hint.
		String data = searchEditText.getText().toString();
		if(!TextUtils.isEmpty(data)){
		}else{
			if(searchEditText.getHint() != null){
				data = searchEditText.getHint() + "";
			}else{
				
			}
		}
		// A query containing "%" only hides the content area and starts no search.
		if(!(TextUtils.isEmpty(data)) && data.trim().contains("%")){
			contentLayout.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(data)){
			keywordLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
			contentLayout.setVisibility(View.VISIBLE);
			String webPathPrefix;
			// A dotted query is sent in the package URL; any other query is left out of the URL
			// and passed separately in the "keyword" extra.
			if(data.contains(".")){
				webPathPrefix = ApiConfig.PACKAGE_SEARCH_URL + data + "&search=1&";
			}else{
				webPathPrefix = ApiConfig.KEYWORD_SEARCH_URL + "&search=1&";
			}
			// Only queries that actually start a search are saved to the keyword database.
			keywordDatabase.saveKeyword(data);
			keyword = data;
			Bundle bundle = new Bundle();
			bundle.putString("webPathprefix", webPathPrefix);
			bundle.putString("keyword", keyword);
			Intent intent13 = new Intent(this, KeyWordSoftWareListActivity.class);
			intent13.putExtras(bundle);
			contentLayout.removeAllViews();
			this.destroyLocalActivity("CategoryListActivity");
			Window subActivity = this.getLocalActivityManager().startActivity("CategoryListActivity", intent13);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentLayout.addView(subActivity.getDecorView(),params);
		}
		// Runs on every path, including the empty-query and "%" paths.
		restoreLayouts();
	}
	// Destroys the embedded activity and also drops it from the manager's internal map
	private void destroyLocalActivity(String subActivityTag){
		this.getLocalActivityManager().destroyActivity(subActivityTag, true);
		try{
			// Reads the manager's private "mActivities" map through reflection; any failure is
			// printed and ignored, and the destroyActivity call above has already run.
			java.lang.reflect.Field field = this.getLocalActivityManager().getClass().getDeclaredField("mActivities");
			if(field != null){
				field.setAccessible(true);
				Map map = (Map) field.get(this.getLocalActivityManager());
				if(map != null)
					map.remove(subActivityTag);
			}
		}catch(NoSuchFieldException e){
			e.printStackTrace();
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalAccessException e){
			e.printStackTrace();
		}
	}
	private void finishOrRestart(){
		// With exactly one child, which is an embedded result view, a new SearchActivity is
		// launched before finishing, so leaving the results goes back to the keyword screen;
		// otherwise the screen just finishes.
		if(contentLayout.getChildCount() == 1){
			this.startActivity(new Intent(this,SearchActivity.class));
		}
		this.finish();
	}
	
	
	private void hideKeyboard(){
		 // peekDecorView and the window token can both be null before the window is attached, and
		 // the hide call is skipped in that case.
		 View focusView = getWindow().peekDecorView();
         if (focusView != null && focusView.getWindowToken() != null) {
                 InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                 inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
         }
     }
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
         // Back always returns true. If the keyword list was visible, it is hidden and the key is
         // consumed; otherwise finishOrRestart runs.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
                 boolean ret = false;
                 EditText mSearchEditText = (EditText)findViewById(R.id.et_search);
                 ListView menulist = (ListView)findViewById(R.id.lv_keyword);
                 LinearLayout menulayout = (LinearLayout)findViewById(R.id.ll_list);
                 if (menulayout != null && menulist != null) {
                         if (menulayout.getVisibility() == View.VISIBLE) ret = true;
                         menulist.setVisibility(View.GONE);
                         menulayout.setVisibility(View.GONE);
                         // The soft input is hidden only when the hardware keyboard is reported
                         // hidden.
                         if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                         InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                 imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                         }
                 }
                 if (!ret) {						
						finishOrRestart();
                 }
                 return true;
         } else {
                 return super.onKeyUp(keyCode, event);
         }
 }


	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The keyword database opened in onCreate is closed here, after the superclass teardown.
		keywordDatabase.close();
	}
	
}
