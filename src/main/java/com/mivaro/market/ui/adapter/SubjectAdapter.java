/*
 * Shows subject models as full-width banner rows, each with a title, a description and a remote
 * image loaded through ImageLoader. The constructor computes the image size once from the screen
 * width, and that size is applied when a row is inflated; a SubjectViewHolder in the view tag
 * carries the cached views across recycling. On each bind, the model's topic class decides whether
 * the type badge shows and whether tapping the row opens the subject's detail. The badge itself
 * opens the topic list for that class.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.ui.widget.ItemType;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class SubjectAdapter extends BaseAdapter
{
    /**
     * Banner height divided by width; applied to itemWidth when a row is inflated.
     */
    private double aspectRatio = 0.4646017699115044;
    protected Context context;
    protected LayoutInflater inflater;

    protected List<SubjectModel> subjects;

    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    private int screenWidth;
    private int itemWidth;

    public SubjectAdapter( Context paramContext, List<SubjectModel> subject )
    {
        super();
        subjects = subject;
        context = paramContext;
        inflater = LayoutInflater.from( paramContext );
        imageLoader = ImageLoader.getInstance( paramContext );
        // All three placeholders use the same default background, and loaded images are cached in
        // memory and on disk.
        displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading( R.drawable.bg_default2 )
                .showImageForEmptyUri( R.drawable.bg_default2 )
                .showImageOnFail( R.drawable.bg_default2 )
                .cacheInMemory()
                .cacheOnDisk()
                .build();
        screenWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        // Screen width minus twice the pixel value of 10 dip. For example, a 1080-pixel screen
        // where that value is 30 gives 1020, and the banner height becomes (int)(1020 * 0.4646...)
        // = 473.
        itemWidth = screenWidth - CommonUtils.dip2px( context, 10f ) * 2;
    }

    public final int getCount()
    {
        return subjects.size();
    }

    public final Object getItem( int paramInt )
    {
        return subjects.get( paramInt );
    }

    public final long getItemId( int paramInt )
    {
        return paramInt;
    }

    public final View getView( int paramInt, View paramView,
            ViewGroup paramViewGroup )
    {
        SubjectViewHolder holder;
        if ( paramView == null )
        {
            holder = new SubjectViewHolder( this );
            paramView = inflater.inflate(
                    R.layout.software_special_list_item, null );

            holder.titleView = ( TextView )
                    paramView.findViewById( R.id.tv_special_text );
            holder.icon = ( ImageView )
                    paramView.findViewById( R.id.iv_icon );
            holder.newTag = ( TextView )
                    paramView.findViewById( R.id.tv_newadd );
            holder.typeView = ( ItemType )
                    paramView.findViewById( R.id.special_type );
            // Sized only at inflation, because every row shares the same width and ratio.
            CommonUtils.setViewSize( holder.icon, itemWidth,
                    ( int ) ( itemWidth * aspectRatio ) );
            paramView.setTag( holder );
        }
        else
        {
            holder = ( SubjectViewHolder ) paramView.getTag();
        }
        // Opaque light-gray background, set on each bind.
        paramView.setBackgroundColor( Color.argb( 255, 230, 230, 230 ) );
        SubjectModel model = subjects.get( paramInt );
        String title = model.getSpecialName();
        String desc = model.getDescription();
        holder.titleView.setText( title );
        holder.newTag.setText( desc );
        imageLoader.displayImage( holder.icon,
                model.getSpecialPicPath(), displayOptions );

        int type = model.getTopicClass();
        // The badge gets a new listener on every bind, so a recycled row opens the topic class of
        // its current model.
        holder.typeView.setOnClickListener(
                new TopicTypeClickListener( this, type ) );
        // Classes 1 and 2 show the badge with item type 4097 or 4098 and make the row open the
        // subject detail; any other class hides the badge and turns off row clicks.
        switch ( type )
        {
            case 1:
                holder.typeView.setVisibility( View.VISIBLE );
                holder.typeView.setItemType( 4097 );
                paramView.setOnClickListener(
                        new SubjectClickListener( this, model ) );
                break;
            case 2:
                holder.typeView.setVisibility( View.VISIBLE );
                holder.typeView.setItemType( 4098 );
                paramView.setOnClickListener(
                        new SubjectClickListener( this, model ) );
                break;
            default:
                //hide item type for normal subject
                holder.typeView.setVisibility( View.GONE );
                paramView.setOnClickListener( null );
                // setOnClickListener(null) leaves clickability as it was, so a recycled row that
                // had a listener must be made unclickable here.
                paramView.setClickable( false );
                break;
        }
        return paramView;
    }
}
