/*
 * Shared base for e-book list adapters. It inflates or reuses a book row, caches its views in an
 * EBookViewHolder, sizes the cover to the screen and toggles the bottom divider, then hands the
 * row to the subclass's bindItem. Subclasses read the package-visible context, books, imageLoader
 * and displayOptions fields and may override getCount to show fewer rows. The read click listeners
 * use the static install check to choose between the external reader package and the in-app
 * reader.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.BaseEBookModel;

import java.util.List;

public abstract class EBookBaseAdapter extends BaseAdapter {
    Context context;
    /**
     * bindItem indexes this list by position; the base getCount reads its size, so it must be
     * non-null unless getCount is overridden.
     */
    List<? extends BaseEBookModel> books;
    ImageLoader imageLoader;
    /**
     * Built once per adapter: the same e-book drawable is shown while loading, for an empty URI
     * and on failure, and images are cached in memory and on disk.
     */
    DisplayOptions displayOptions;


    public EBookBaseAdapter(Context context,
                            List<? extends BaseEBookModel> ebooks) {
        super();
        this.context = context;
        this.books = ebooks;
        imageLoader = ImageLoader.getInstance(context);
        displayOptions = new DisplayOptionsBuilder().showImageOnLoading(
                R.drawable.ic_ebook2).showImageForEmptyUri(R.drawable.ic_ebook2).showImageOnFail(
                R.drawable.ic_ebook2).cacheInMemory().cacheOnDisk().build();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EBookViewHolder holder = null;
        if (convertView == null) {
            holder = new EBookViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ebook_search, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.tv_book_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_book_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_book_price);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_book_intro);
            holder.readButton = (Button) convertView.findViewById(R.id.tv_book_read);
            holder.linkView = (TextView) convertView.findViewById(R.id.tv_book_link);
            holder.priceUnitView = (TextView) convertView.findViewById(R.id.book_price_unit);
            holder.discountView = (TextView) convertView.findViewById(R.id.discount_price);
            holder.bottomDivider = convertView.findViewById(R.id.item_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (EBookViewHolder) convertView.getTag();
        }

        // The cover size is reset on every bind; for example, on a 720 by 1280 screen the width
        // becomes 720*112/480 = 168 and the height 1280*140/800 = 224.
        ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
        params.width = scaleDimension(112, 0);
        params.height = scaleDimension(140, 1);
        // Compares with the shown row count, so the last shown row hides its divider even when a
        // subclass shows fewer rows than the list holds.
        if (position == getCount() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        bindItem(position, convertView, holder);
        return convertView;
    }


    /**
     * 如果是横向缩放,传入mode=0 如果是纵向缩放,传入mode=1
     */
    private static int scaleDimension(int value, int mode) {
        // The short and long screen sides are used, not the current width and height, so the
        // result is the same in portrait and landscape.
        int width = Math.min(App.getScreenWidth(), App.getScreenHeight());
        int height = Math.max(App.getScreenWidth(), App.getScreenHeight());

        Integer result = null;
        int scaleFactor = value;
        if (mode == 1) {
            // Integer division truncates: a value of 140 on a long side of 854 gives 854*140/800 =
            // 149.
            result = (height * scaleFactor) / 800;
        } else if (mode == 0) {
            result = (width * scaleFactor) / 480;
        }
        return result;
    }


    /**
     * Fills the row at position; the holder's cover size and divider are already set when this is
     * called.
     */
    abstract void bindItem(int position, View convertView, EBookViewHolder holder);


    /**
     * True only when the reader package is installed and its versionCode is not below the
     * threshold. An older version returns false early, and a missing package throws
     * NameNotFoundException, which is caught and gives false.
     */
    static boolean isSubookInstalled(Context context) {
        boolean isInstall = false;
        try {
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo("com.mivaro.mobile.subook", 0);

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.mivaro.mobile.subook",
                            PackageManager.GET_SIGNATURES);
            if (packageInfo != null
                    && packageInfo.versionCode < 101001007) {
                return isInstall;
            }

            if (info != null) {
                isInstall = true;
            } else {
                isInstall = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
            e.printStackTrace();
        }
        return isInstall;
    }

}
