/*
 * Lays wallpaper models out two per list row, optionally with a first row holding one large item,
 * and routes touches on each image to click and long-press callbacks. getCount and getView map
 * each row index to item indices. For each slot, bindItem sizes the image, loads it through
 * AppInitializer.displayImage and attaches a WallpaperTouchListener. That listener,
 * LongPressRunnable and this adapter share pressTime and handler, which together track at most one
 * pending long-press check across all items. In delete mode, a checker overlay marks the items
 * found in the list given to setWallpapers.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Min;
import com.mivaro.market.ui.activity.wallpaper.WallpaperMode;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

/**
 * Wallpaper adapter
 */
public final class WallpaperAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Models to display, indexed by item position; getCount and getView map rows onto this list.
     */
    List<? extends BaseWallpaperModel> items;
    /**
     * True selects the layout whose row 0 shows items.get(0) alone; only the three-argument
     * constructor sets it.
     */
    private boolean twoColumn;
    OnWallpaperClickListener itemClickListener;
    OnWallpaperLongPressListener longPressListener;
    /**
     * Only MODE_DELETE shows checkers; the mode starts as MODE_VIEW.
     */
    private WallpaperMode mode;

    private LayoutInflater inflater;
    /**
     * Items currently marked. They are matched with contains, so marking depends on the models'
     * equals.
     */
    private List<? extends BaseWallpaperModel> wallpapers;

    private ImageLoader imageLoader;
    /**
     * Shared by all binds and replaced inside bindItem, so after the first bind the options built
     * in initSizes are no longer the ones in use.
     */
    private DisplayOptions displayOptions;

    private int bigHeadWidth;
    private int bigHeadHeight;
    private int normalWidth;
    private int normalHeight;
    private int checkerWidth;
    private int checkerHeight;

    private double bigHeadRatio;
    private double normalRatio;

    /**
     * Time of the down event that scheduled the pending long press, or 0 when none is pending.
     * WallpaperTouchListener and LongPressRunnable both read and reset it.
     */
    long pressTime;
    /**
     * Runs the delayed LongPressRunnable. It is created in the constructor, so it posts to the
     * looper of the thread that built the adapter.
     */
    DelayHandler handler;

    public WallpaperAdapter( Context paramContext,
            List<? extends BaseWallpaperModel> paramList )
    {
        super();
        twoColumn = false;
        longPressListener = null;
        pressTime = 0L;
        mode = WallpaperMode.MODE_VIEW;
        handler = new DelayHandler();
        bigHeadRatio = 20.0 / 24.0;
        normalRatio = 0.8284883720930233;
        context = paramContext;
        items = paramList;
        twoColumn = false;
        initSizes();
    }

    /**
     * Choosing this overload is what turns on the big-head first row. Inside it, this.mode refers
     * to the field, because the parameter of the same name hides it.
     */
    public WallpaperAdapter( Context paramContext,
            List<? extends BaseWallpaperModel> paramList, byte mode )
    {
        super();
        twoColumn = false;
        longPressListener = null;
        pressTime = 0L;
        this.mode = WallpaperMode.MODE_VIEW;
        handler = new DelayHandler();
        bigHeadRatio = 20.0 / 24.0;
        normalRatio = 0.8284883720930233;
        context = paramContext;
        items = paramList;
        twoColumn = true;
        initSizes();
    }

    /**
     * Derives image sizes from the screen width. With 1080 pixels, where dip2px gives 60 for 20
     * and 90 for 30, the big head is 1020 wide and (int)(1020 * 0.8285) = 845 high. A normal image
     * is 990 / 2 = 495 wide and (int)(495 * 20 / 24) = 412 high, and the square checker is
     * (int)(495 / 6.5) = 76.
     */
    private void initSizes()
    {
        int screenWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        bigHeadWidth = screenWidth - CommonUtils.dip2px( context, 20f );
        bigHeadHeight = ( int ) ( ( double ) bigHeadWidth * normalRatio );
        normalWidth = ( screenWidth - CommonUtils.dip2px( context, 30f ) ) / 2;
        normalHeight = ( int ) ( ( double ) normalWidth * bigHeadRatio );
        checkerWidth = checkerHeight = ( int )
                ( ( double ) normalWidth * 1.0 / 6.5 );
        inflater = LayoutInflater.from( context );
        imageLoader = ImageLoader.getInstance( context );
        displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading( R.drawable.loading_app_large )
                .showImageForEmptyUri( R.drawable.loading_app_large )
                .showImageOnFail( R.drawable.loading_app_large )
                .cacheInMemory()
                .resetViewBeforeLoading()
                .cacheOnDisk()
                .build();
    }

    /**
     * Fills one slot from a model. When the model is null or has no usable image URL, it instead
     * hides the slot's panel with INVISIBLE, so the panel's space in the row is kept.
     */
    private void bindItem( BaseWallpaperModel model,
            ViewGroup panel, ImageView iconView, TextView labelView,
            View checkerView, boolean isBigHead, int index )
    {
        if ( model != null )
        {
            // The URL is the Min URL when that is present and not blank, otherwise getImgURL; the
            // second check covers a Min whose URL is blank.
            Min min = model.getMin();
            String url;
            if ( min != null )
            {
                url = min.getUrl();
            }
            else
            {
                url = model.getImgURL();
            }
            if ( CommonUtils.isBlank( url ) )
            {
                url = model.getImgURL();
            }
            String label = model.getLabel();
            if ( !CommonUtils.isBlank( url ) )
            {
                panel.setVisibility( View.VISIBLE );
                // Each branch sets the image size and rebuilds displayOptions with the matching
                // placeholder before loading.
                if ( isBigHead )
                {

                    iconView.getLayoutParams().width = bigHeadWidth;
                    iconView.getLayoutParams().height = bigHeadHeight;
                    displayOptions = new DisplayOptionsBuilder()
                            .showImageOnLoading( R.drawable.wallpaper_bighead_default_img )
                            .showImageForEmptyUri( R.drawable.wallpaper_bighead_default_img )
                            .showImageOnFail( R.drawable.wallpaper_bighead_default_img )
                            .cacheInMemory()
                            .cacheOnDisk()
                            .build();
                }
                else
                {
                    iconView.getLayoutParams().width = normalWidth;
                    iconView.getLayoutParams().height = normalHeight;
                    if ( checkerView != null )
                    {
                        checkerView.getLayoutParams().width = checkerWidth;
                        checkerView.getLayoutParams().height = checkerHeight;
                        CommonUtils.setMargins( 10, 10, 10, 10, checkerView );
                    }
                    displayOptions = new DisplayOptionsBuilder()
                            .showImageOnLoading( R.drawable.wallpaper_normal_default_img )
                            .showImageForEmptyUri( R.drawable.wallpaper_normal_default_img )
                            .showImageOnFail( R.drawable.wallpaper_normal_default_img )
                            .cacheInMemory()
                            .cacheOnDisk()
                            .build();
                }
                // WallpaperImageListener has empty callbacks, so load progress changes nothing
                // here.
                AppInitializer.displayImage( url, iconView, imageLoader, displayOptions,
                        new WallpaperImageListener( this ) );
                // A new touch listener on each bind captures this model and its item index, so a
                // recycled image reports the item it now shows.
                iconView.setOnTouchListener(
                        new WallpaperTouchListener( this, panel, model, index ) );
                if ( !CommonUtils.isBlank( label ) )
                {
                    labelView.setVisibility( View.VISIBLE );
                    labelView.setText( label );
                }
                else
                {
                    // INVISIBLE rather than GONE keeps the space the label takes in the layout.
                    labelView.setVisibility( View.INVISIBLE );
                }
                // When no marked list has been set, checker visibility stays as the layout or a
                // previous bind left it.
                if ( checkerView != null && wallpapers != null )
                {
                    if ( mode == WallpaperMode.MODE_DELETE
                            && wallpapers.contains( model ) )
                    {
                        checkerView.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        checkerView.setVisibility( View.GONE );
                    }
                }
                // Returning here keeps the code below from hiding a slot that was just bound.
                return;
            }
        }
        panel.setVisibility( View.INVISIBLE );
    }

    public final void setItemClickListener(
            OnWallpaperClickListener paramOnWallpaperClickListener )
    {
        itemClickListener = paramOnWallpaperClickListener;
    }

    public final void setLongPressListener(
            OnWallpaperLongPressListener paramOnWallpaperLongPressListener )
    {
        longPressListener = paramOnWallpaperLongPressListener;
    }

    public final void setMode( WallpaperMode paramWallpaperMode )
    {
        mode = paramWallpaperMode;
        // Refreshes bound rows so the checkers follow the new mode.
        notifyDataSetChanged();
    }

    public final void setWallpapers(
            List<? extends BaseWallpaperModel> paramList)
    {
        // Does not refresh views itself; the marks appear on the next bind, such as after setMode
        // or notifyDataSetChanged.
        wallpapers = paramList;
    }

    public final int getCount()
    {
        // rows hold two items; with a big head the first item takes a row of its own
        if ( twoColumn )
        {
            // Big-head layout: one head row plus ceil((n - 1) / 2) pair rows. With 6 items, 5 / 2
            // + 1 + 5 % 2 = 4 rows: item 0, then 1-2, 3-4 and 5. With 0 items, Java truncation
            // gives 0 + 1 - 1 = 0.
            return ( items.size() - 1 ) / 2 + 1 + ( items.size() - 1 ) % 2;
        }
        else
        {
            // Plain layout: ceil(n / 2) rows, so 5 items give 2 + 1 = 3.
            return items.size() / 2 + items.size() % 2;
        }
    }

    public final Object getItem( int paramInt )
    {
        return items.get( paramInt );
    }

    public final long getItemId( int paramInt )
    {
        return paramInt;
    }

    public final int getItemViewType( int paramInt )
    {
        int result;
        // Only row 0 in the big-head layout is type 0. When twoColumn is false, case 0 falls
        // through to default, so every other row is type 1.
        switch ( paramInt )
        {
            case 0:
                if ( twoColumn )
                {
                    result = 0;
                    break;
                }
            default:
                result = 1;
                break;
        }
        return result;
    }

    public final View getView( int paramInt,
            View paramView, ViewGroup paramViewGroup )
    {
        BigHeadViewHolder bigHead = null;
        NormalViewHolder normal = null;
        int viewType = getItemViewType( paramInt );
        // A new view is inflated for the row's type, and its views are cached in a holder set as
        // the tag. A recycled view's tag is cast by type, which holds because the list view
        // recycles views per type within getViewTypeCount.
        if ( paramView == null )
        {
            switch ( viewType )
            {
                default:
                    break;
                case 0:
                    bigHead = new BigHeadViewHolder( this );
                    paramView = inflater.inflate( R.layout.item_wallpaper_bighead, null );

                    bigHead.panel = ( ViewGroup )
                            paramView.findViewById( R.id.wallpaper_panel_head );
                    bigHead.image = ( ImageView )
                            paramView.findViewById( R.id.wallpaper_img_head );
                    bigHead.label = ( TextView )
                            paramView.findViewById( R.id.wallpaper_label_head );
                    paramView.setTag( bigHead );
                    break;
                case 1:
                    normal = new NormalViewHolder( this );
                    paramView = inflater.inflate( R.layout.item_wallpaper_normal, null );

                    normal.leftPanel = ( ViewGroup )
                            paramView.findViewById( R.id.wallpaper_panel_left );
                    normal.leftImage = ( ImageView )
                            paramView.findViewById( R.id.wallpaper_img_left );
                    normal.leftLabel = ( TextView )
                            paramView.findViewById( R.id.wallpaper_label_left );
                    normal.leftChecker = paramView.findViewById( R.id.checker_left );

                    normal.rightPanel = ( ViewGroup )
                            paramView.findViewById( R.id.wallpaper_panel_right );
                    normal.rightImage = ( ImageView )
                            paramView.findViewById( R.id.wallpaper_img_right );
                    normal.rightLabel = ( TextView )
                            paramView.findViewById( R.id.wallpaper_label_right );
                    normal.rightChecker = paramView.findViewById( R.id.checker_right );
                    paramView.setTag( normal );
                    break;
            }
        }
        else
        {
            switch ( viewType )
            {
                case 0:
                    bigHead =  ( BigHeadViewHolder ) paramView.getTag();
                    break;
                case 1:
                    normal =  ( NormalViewHolder ) paramView.getTag();
                    break;
            }
        }
        BaseWallpaperModel left = null;
        BaseWallpaperModel right = null;
        int leftIndex = 0;
        int rightIndex = 0;
        switch ( viewType )
        {
            default:
                break;
            case 0:
                // The head row always shows items.get(0) with index 0 and no checker.
                BaseWallpaperModel bigHeadItem = items.get( 0 );
                bigHead.image.getLayoutParams().width = bigHeadWidth;
                bigHead.image.getLayoutParams().height = bigHeadHeight;
                bindItem( bigHeadItem, bigHead.panel, bigHead.image,
                        bigHead.label, null, true, 0 );
                break;
            case 1:
                if ( twoColumn )
                {
                    // The big-head layout shifts pairs by one: row r holds items 2r - 1 and 2r, so
                    // row 1 shows items 1 and 2. A slot past the end stays null, and bindItem
                    // hides it.
                    if ( paramInt * 2 - 1 < items.size() )
                    {
                        leftIndex = paramInt * 2 - 1;
                        left = items.get( leftIndex );
                    }
                    if ( paramInt * 2 < items.size() )
                    {
                        rightIndex = paramInt * 2;
                        right = items.get( rightIndex );
                    }
                }
                else
                {
                    // Plain layout: row r holds items 2r and 2r + 1, so the last row of an odd
                    // count has only a left item.
                    if ( paramInt * 2 < items.size() )
                    {
                        leftIndex = paramInt * 2;
                        left = items.get( leftIndex );
                    }
                    if ( paramInt * 2 + 1 < items.size() )
                    {
                        rightIndex = paramInt * 2 + 1;
                        right = items.get( rightIndex );
                    }
                }
                // Both slots are always bound, so a missing right item hides the right panel of a
                // recycled row.
                bindItem( left, normal.leftPanel, normal.leftImage,
                        normal.leftLabel, normal.leftChecker,
                        false, leftIndex );
                bindItem( right, normal.rightPanel, normal.rightImage,
                        normal.rightLabel, normal.rightChecker,
                        false, rightIndex );
                break;
        }
        return paramView;
    }

    public final int getViewTypeCount()
    {
        // Must cover every value getItemViewType returns: types 0 and 1 with twoColumn, only type
        // 1 without, which still needs a count of 2.
        if ( twoColumn)
        {
            return 2;
        }
        else
        {
            return 2;
        }
    }
}
