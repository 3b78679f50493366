/*
 * Shows ebook rank lists under a quick-entry grid header. onCreateView builds the ListView,
 * header, adapter over rankList and a LoadStateView, then calls loadRankList, which checks
 * connectivity and issues an HTTP GET. The EbookRankCallback of that GET parses the body with
 * parseRankList and fills rankList. Taps go through EbookItemClickListener, and the status view's
 * retry calls loadRankList again. rankList, adapter and statusView are package-private because
 * those helper classes read them directly.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.Rank;
import com.mivaro.market.ui.rank.RankAdapter;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbookRankFragment extends Fragment
{
    /**
     * Tag for debug logging, shared with EbookRankCallback.
     */
    static final String TAG = EbookRankFragment.class.getSimpleName();
    private ListView bookList;
    RankAdapter adapter;
    private NoScrollGridview quickEntryGrid;
    /**
     * Backing list for the adapter. EbookRankCallback appends to it, and EbookItemClickListener
     * indexes into it with a one-row header offset.
     */
    List<Rank> rankList;
    LoadStateView statusView;

    public EbookRankFragment()
    {
    }

    // On a parse error the ranks read so far are returned (null if none were read).
    protected static List<Rank> parseRankList(String s)
    {
        // Stays null unless the response has result 0, a data object and a rankList array. Inside
        // the loop it is set to the list being built, so an empty array yields an empty list, not
        // null.
        ArrayList arraylist = null;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // A non-numeric result makes getInt throw JSONException, which lands in the catch and
            // returns null.
            if(jsonobject.has("result") && jsonobject.getInt("result") == 0 && jsonobject.has("data"))
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                if(jsonobject1.has("rankList"))
                {
                    JSONArray jsonarray = jsonobject1.getJSONArray("rankList");
                    ArrayList arraylist1 = new ArrayList();
                    int i = 0;
                    do
                    {
                        arraylist = arraylist1;
                        if(i >= jsonarray.length())
                            break;
                        JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                        Rank rank = new Rank();
                        // Every field is optional; a missing key just leaves that setter uncalled.
                        if(jsonobject2.has("id"))
                            rank.setId(jsonobject2.getInt("id"));
                        if(jsonobject2.has("rankTitle"))
                            rank.setRankTitle(jsonobject2.getString("rankTitle"));
                        if(jsonobject2.has("rankIconUrl"))
                            rank.setRankIconUrl(jsonobject2.getString("rankIconUrl"));
                        if(jsonobject2.has("rankBookList"))
                            rank.setRankBookList(jsonobject2.getString("rankBookList"));
                        if(jsonobject2.has("targetUrl"))
                            rank.setTargetUrl(jsonobject2.getString("targetUrl"));
                        LogUtil.debug(TAG, (new StringBuilder("rank = = ")).append(rank.toString()).toString());
                        arraylist1.add(rank);
                        i++;
                    } while(true);
                }
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return arraylist;
    }

    final void loadRankList()
    {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivitymanager = (ConnectivityManager)getActivity().getSystemService("connectivity");
        android.net.NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // With no active or no available network, the error message is shown instead of a request;
        // retry from that view calls this method again.
        if(networkinfo != null && networkinfo.isAvailable())
        {
            // The header grid is reloaded on every call, including retries, not only in
            // onCreateView.
            quickEntryGrid.loadUrl((new StringBuilder()).append(App.appJsonUrl).append("/quickentry.php?position=44").toString());
            RequestParams requestparams = new RequestParams();
            // The request carries the device's Android ID as dcode and a fixed versionCode,
            // URL-encoded after the ? of the rank-list endpoint.
            requestparams.put("dcode", ApkUtils.getAndroidId());
            requestparams.put("versionCode", "101001001");
            HttpClient2 httpclient = App.getInstance().getDataManager();
            String s = (new StringBuilder()).append(App.snbookBaseUrl).append("/app/rank-list.api?").append(requestparams.encode()).toString();
            LogUtil.debug(TAG, (new StringBuilder("url = ")).append(s).toString());
            httpclient.get(s, new EbookRankCallback(this));
            return;
        } else
        {
            statusView.showError("\u62B1\u6B49\uff0C\u627E\u4E0D\u5230\u7F51\u7edc\u4FE1\u53F7~~");
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = layoutinflater.inflate(R.layout.layout_rank_ebook_fragment, null);
        bookList = (ListView)view.findViewById(R.id.lv_rank_book);
        quickEntryGrid = new NoScrollGridview(getActivity());
        quickEntryGrid.loadUrl((new StringBuilder()).append(App.appJsonUrl).append("/quickentry.php?position=44").toString());
        // Adding the grid as a header shifts list positions by one, which EbookItemClickListener
        // undoes with i - 1.
        bookList.addHeaderView(quickEntryGrid);
        // rankList, adapter and statusView must all be set before loadRankList runs, because its
        // error path and its callback use them.
        rankList = new ArrayList<Rank>();
        adapter = new RankAdapter(getActivity(), rankList);
        bookList.setAdapter(adapter);
        bookList.setOnItemClickListener(new EbookItemClickListener(this));
        FrameLayout layout = (FrameLayout)view.findViewById(R.id.fl_rank_ebook_loading);
        statusView = new LoadStateView(getActivity(), layout);
        statusView.setRetryListener(new RetryListener(this));
        statusView.showLoading();
        loadRankList();
        return view;
    }
}
