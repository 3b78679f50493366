/*
 * Lists comment models in a list view, filling each row with the comment text, a formatted date,
 * the commenter's name and a star rating. Each row is inflated once, and its child views are
 * cached in a ReviewViewHolder stored as the view tag; later binds reuse that holder. A display
 * mode of 2 hides the rating bar, and the last row drops its bottom divider.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.CommentModel;

import java.util.List;

public final class CommentAdapter extends BaseAdapter
{
    private Context context;
    private List<CommentModel> comments;
    /**
     * Display mode: 0 when built with the two-argument constructor, and the value 2 hides every
     * row's rating bar.
     */
    private int mode;

    public CommentAdapter( Context paramContext,
            List<CommentModel> paramList )
    {
        super();
        context = paramContext;
        this.comments = paramList;
    }

    public CommentAdapter( Context paramContext,
            List<CommentModel> paramList, int displayMode )
    {
        super();
        context = paramContext;
        this.comments = paramList;
        this.mode = displayMode;
    }

    public final int getCount()
    {
        return comments.size();
    }

    public final Object getItem( int paramInt )
    {
        return comments.get( paramInt );
    }

    public final long getItemId( int paramInt )
    {
        // The position doubles as the id, so an id follows its slot rather than the comment if the
        // list is reordered.
        return paramInt;
    }

    public final View getView( int paramInt,
            View paramView, ViewGroup paramViewGroup )
    {
        ReviewViewHolder holder;
        if ( paramView == null )
        {
            holder = new ReviewViewHolder( this );
            paramView = LayoutInflater.from( context ).inflate(
                    R.layout.item_comment_list, null );

            holder.sizeText = ( TextView )
                    paramView.findViewById( R.id.tv_comment_content );
            holder.versionText = ( TextView )
                    paramView.findViewById( R.id.tv_item_date );
            holder.nameText = ( TextView )
                    paramView.findViewById( R.id.tv_nickName );
            holder.ratingBar = ( RatingBar )
                    paramView.findViewById( R.id.rb_item_comment );
            holder.bottomDivider =
                    paramView.findViewById( R.id.view_divider_comment_item );
            // Checked only when a row is inflated. Recycled rows keep the visibility set here,
            // which stays correct because mode is set only in the constructors.
            if ( mode == 2 )
            {
                holder.ratingBar.setVisibility( View.GONE );
            }
            paramView.setTag( holder );
        }
        else
        {
            holder = ( ReviewViewHolder ) paramView.getTag();
        }
        // Both branches are needed because a recycled view last shown at the end must get its
        // divider back.
        if ( paramInt == comments.size() - 1 )
        {
            holder.bottomDivider.setVisibility( View.GONE );
        }
        else
        {
            holder.bottomDivider.setVisibility( View.VISIBLE );
        }
        CommentModel comment = comments.get( paramInt );
        holder.sizeText.setText( comment.getContent() );
        // The comment time is multiplied by 1000 because DateFormat.format takes milliseconds, so
        // getCommentTime is treated as seconds.
        CharSequence date = DateFormat.format( "yyyy年MM月dd kk:mm",
                comment.getCommentTime() * 1000L );
        holder.versionText .setText( date );
        holder.nameText.setText( comment.getCommentatorName() );

        RelativeLayout.LayoutParams layoutParams
                = ( RelativeLayout.LayoutParams )
                holder.ratingBar.getLayoutParams();
        // Sets the rating bar's height to the height of the small selected star bitmap, which is
        // decoded again on every bind.
        Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(),
                R.drawable.star_small_selected );
        layoutParams.height = bitmap.getHeight();
        holder.ratingBar.setLayoutParams( layoutParams );
        holder.ratingBar.setRating( comment.getScore() );
        return paramView;
    }
}
