/*
 * Shows surround models as banner rows, each with a title, an intro and a remote image. Rows share
 * the subject list's item layout, and the image size is computed once from the screen width. Each
 * bind turns the model's web path into a URI and attaches a WebLinkClickListener that opens it, so
 * tapping a row views the link. A SurroundViewHolder stored as the view tag keeps the child views
 * across recycling.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.SuningSurroundModel;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class SurroundAdapter extends BaseAdapter
{
    /**
     * Banner height divided by width; applied to itemWidth when a row is inflated.
     */
    private double aspectRatio = 0.4646017699115044;
    protected Context context;
    protected LayoutInflater inflater;

    protected List<SuningSurroundModel> surroundList;

    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    private int screenWidth;
    private int itemWidth;

    private HttpClient2 httpClient;

    public SurroundAdapter(
            List<SuningSurroundModel> paramList, Context paramContext )
    {
        super();
        surroundList = paramList;
        context = paramContext;
        inflater = LayoutInflater.from( paramContext );
        imageLoader = ImageLoader.getInstance( paramContext );
        httpClient = App.getInstance().getDataManager();
        displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading( R.drawable.bg_default2 )
                .showImageForEmptyUri( R.drawable.bg_default2 )
                .showImageOnFail( R.drawable.bg_default2 )
                .cacheInMemory()
                .cacheOnDisk()
                .build();
        screenWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        // Screen width minus twice the pixel value of 10 dip. With 1080 pixels and a value of 30,
        // this is 1020, giving an image height of (int)(1020 * 0.4646...) = 473.
        itemWidth = screenWidth - CommonUtils.dip2px( context, 10f ) * 2;
    }

    public final int getCount()
    {
        return surroundList.size();
    }

    public final Object getItem( int paramInt )
    {
        return null;
    }

    public final long getItemId( int paramInt )
    {
        return 0L;
    }

    public final View getView( int paramInt, View paramView,
            ViewGroup paramViewGroup )
    {
        SurroundViewHolder holder;
        if ( paramView == null )
        {
            holder = new SurroundViewHolder( this );
            paramView = inflater.inflate(
                    R.layout.software_special_list_item, null );

            holder.titleView = ( TextView )
                    paramView.findViewById( R.id.tv_special_text );
            holder.iconView = ( ImageView )
                    paramView.findViewById( R.id.iv_icon );
            holder.introView = ( TextView )
                    paramView.findViewById( R.id.tv_newadd );
            // Set only on inflation, since every row has the same size.
            CommonUtils.setViewSize( holder.iconView, itemWidth,
                    ( int ) ( itemWidth * aspectRatio ) );
            paramView.setTag( holder );
        }
        else
        {
            holder = ( SurroundViewHolder ) paramView.getTag();
        }
        SuningSurroundModel model = surroundList.get( paramInt );
        String title = model.getTitle();
        String desc = model.getIntro();
        holder.titleView.setText( title );
        holder.introView.setText( desc );
        imageLoader.displayImage( holder.iconView,
                model.getPicPath(), displayOptions );

        // getWebPath must not be null, because contains is called on it directly.
        String link = model.getWebPath();
        Uri uri;
        if ( link.contains( "http://" ) || link.contains( "https://" ) )
        {
            uri = Uri.parse( link );
        }
        else
        {
            uri = Uri.parse( "http://" + link );
        }
        // A new listener on each bind keeps a recycled row pointing at its current model's link.
        paramView.setOnClickListener( new WebLinkClickListener( this, uri ) );
        return paramView;
    }
}
