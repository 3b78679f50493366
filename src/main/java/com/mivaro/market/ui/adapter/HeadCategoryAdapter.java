/*
 * Backs a grid with exactly two fixed cells, each showing a hard-coded title chosen by position.
 * Each cell is inflated once and reuses a HeadCategoryViewHolder kept in the view tag, so
 * rebinding only changes the title text.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;

public final class HeadCategoryAdapter extends BaseAdapter
{

    private Context context;

    public HeadCategoryAdapter( Context paramContext )
    {
        super();
        context = paramContext;
    }

    @Override
    public final int getCount()
    {
        // Always two cells, matching the two labelled cases in getView.
        return 2;
    }

    @Override
    public final Object getItem( int paramInt )
    {
        // There is no model list, so the item is the position itself, boxed as an Integer.
        return paramInt;
    }

    @Override
    public final long getItemId( int paramInt )
    {
        return paramInt;
    }

    public final View getView( int paramInt,
            View paramView, ViewGroup paramViewGroup )
    {
        HeadCategoryViewHolder holder;
        if ( paramView == null )
        {
            holder = new HeadCategoryViewHolder( this );
            paramView = LayoutInflater.from( context )
                    .inflate( R.layout.item_category_headviw_girdview, null );
            holder.titleView = ( TextView )
                    paramView.findViewById( R.id.headGv_item_tv );
            paramView.setTag( holder );
        }
        else
        {
            holder = ( HeadCategoryViewHolder ) paramView.getTag();
        }
        // The text is reset on every bind because a recycled cell may still show the other
        // position's title. Positions beyond 1 cannot occur while getCount returns 2.
        switch ( paramInt )
        {
            case 0:
                holder.titleView.setText( "壁纸专题" );
                break;
            case 1:
                holder.titleView.setText( "电子书专题" );
                break;
            default:
                break;
        }
        return paramView;
    }
}
