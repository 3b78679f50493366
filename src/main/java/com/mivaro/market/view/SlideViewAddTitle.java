/*
 * Extends SlideView with a title strip drawn in the topOffset band above the pages. setTitles
 * sizes that band and creates one Paint per title. draw then paints a tiled background, an
 * indicator bitmap behind the title at targetPage, and every title, which slide at a fraction of
 * the page scroll so the selected one stays in view. onTouchEvent turns taps near the strip's left
 * or right edge into animated page changes, then passes the event on to SlideView.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mivaro.market.R;

public class SlideViewAddTitle extends SlideView {
    protected String[] titles;
    protected Paint[] paints;
    protected Bitmap background;
    /**
     * Fraction of the horizontal scroll applied to title positions; recomputed on each draw.
     */
    protected float scrollRatio;
    protected int childCount;
    protected float viewWidth;
    protected int scrollOffset;
    /**
     * Scroll position of the last page, pageWidth times (titles − 1); beyond it the titles use a
     * different ratio.
     */
    protected float titleRange;

    /**
     * Display height divided by 800, used to scale strip sizes; a 1600 px tall display gives 2.0.
     */
    private float heightRatio;

    public SlideViewAddTitle(Context context) {
        super(context);
        this.titles = null;
        this.paints = null;
        this.background = null;
        this.scrollRatio = 1.0F;
        this.childCount = 0;
        this.viewWidth = 0.0F;
        this.scrollOffset = 0;
        this.titleRange = 0.0F;
        this.heightRatio = this.getContext().getResources().getDisplayMetrics().heightPixels / 800.0F;
    }

    public SlideViewAddTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titles = null;
        this.paints = null;
        this.background = null;
        this.scrollRatio = 1.0F;
        this.childCount = 0;
        this.viewWidth = 0.0F;
        this.scrollOffset = 0;
        this.titleRange = 0.0F;
        this.heightRatio = this.getContext().getResources().getDisplayMetrics().heightPixels / 800.0F;
    }

    public SlideViewAddTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.titles = null;
        this.paints = null;
        this.background = null;
        this.scrollRatio = 1.0F;
        this.childCount = 0;
        this.viewWidth = 0.0F;
        this.scrollOffset = 0;
        this.titleRange = 0.0F;
        this.heightRatio = this.getContext().getResources().getDisplayMetrics().heightPixels / 800.0F;
    }

    /**
     * The strip background is decoded from resources on every call. A null bitmap sets a
     * background color and leaves the indicator unchanged. With titles, the band height is
     * 50×heightRatio and the text size is that minus 28×heightRatio; at ratio 2.0 that is 100 px
     * and 44 px. setTopOffset must come first because the text size reads topOffset. Null titles
     * leave the existing strip as it is.
     */
    public final void setTitles(String[] titles, Bitmap bitmap) {
        Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.top_two_title_bg);

        if (bitmap == null) {
            this.setBackgroundColor(-1);
        } else {
            this.setIndicatorBitmap(bitmap);
        }

        if (titles != null) {
            this.setTopOffset((int) (this.heightRatio * 50.0F));
            this.paints = new Paint[titles.length];
            for (int i = 0; i < titles.length; ++i) {
                this.paints[i] = new Paint();
                this.paints[i].setStrokeWidth(5.0F);
                this.paints[i].setAntiAlias(true);
                this.paints[i].setTextSize((float) this.topOffset - this.heightRatio * 28.0F);
                this.paints[i].setTextAlign(Paint.Align.CENTER);
            }

            this.titles = titles;
            this.background = bitmap2;
        }

    }

    /**
     * Draws nothing extra until setTitles has received titles. paints is indexed by targetPage, so
     * there must be at least as many titles as reachable pages.
     */
    public void draw(Canvas canvas) {
        if (this.paints != null && this.titles != null) {
            this.childCount = this.getChildCount();
            this.scrollOffset = this.getScrollX();
            this.viewWidth = (float) this.getWidth();

            for (int i = 0; i < this.paints.length; ++i) {
                this.paints[i].setColor(-7829368);
            }

            this.paints[this.targetPage].setColor(-1);
            float offsetX = this.viewWidth / 2.0F;
            float segmentWidth = this.viewWidth / 3.0F;

            // For example, 3 titles with pageWidth 1080 give 2160.
            this.titleRange = (float) (this.pageWidth * (this.paints.length - 1));
            // With 3 titles, pageWidth and view width 1080: segment 360, range 2160, ratio
            // (2160−720)/2160 ≈ 0.667. A title's x is 0.667·scroll + 540 + 360·i, giving 540, 900
            // and 1260 at scroll 0, so title 0 is centred. At scroll 2160 it gives 1980, 2340 and
            // 2700, which is −180, 180 and 540 on screen, so the last title is centred.
            this.scrollRatio = (this.titleRange - (this.paints.length - 1) * segmentWidth) / this.titleRange;
            if (this.childCount > 0) {
                if (this.background != null) {
                    // The canvas is in scrolled coordinates, so drawing at scrollX keeps the strip
                    // fixed on screen.
                    int left = Math.max(this.scrollOffset, 0);
                    float width = this.viewWidth;
                    float visibleWidth = this.scrollOffset > this.titleRange ? width - (this.scrollOffset - this.titleRange) : width;
                    // The field is replaced by the tiled result below, so each draw rescales and
                    // retiles the previous frame's bitmap.
                    this.background = scaleBitmap(this.background, (float) this.background.getWidth(), (float) this.topOffset);
                    int tiledWidth = (int) visibleWidth;
                    Bitmap tile = this.background;
                    // Number of tiles needed to cover the visible width
                    int tileCount = (tile.getWidth() + tiledWidth - 1) / tile.getWidth();
                    Bitmap bitmap = Bitmap.createBitmap(tiledWidth, tile.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap);
                    for (int j = 0; j < tileCount; ++j) {
                        canvas2.drawBitmap(tile, tile.getWidth() * j, 0.0F, null);
                    }
                    this.background = bitmap;
                    canvas.drawBitmap(this.background, left, 0.0F, null);
                }

                for (int i = 0; i < this.paints.length; ++i) {
                    String title = this.titles[i];

                    if (title == null) {
                        title = "";
                    }

                    float position;
                    // Overscrolled left: the ratio comes from the first title's half width. At
                    // view width 1080 with a 200 px title it is (540−100)/1080 ≈ 0.407.
                    if (this.scrollOffset < 0) {
                        this.scrollRatio = (offsetX - this.paints[0].measureText(this.titles[0], 0, this.titles[0].length()) / 2.0F) / this.viewWidth;
                        position = this.scrollRatio * this.scrollOffset + offsetX + i * segmentWidth;
                    } else if (this.scrollOffset < this.titleRange) {
                        position = this.scrollRatio * this.scrollOffset + offsetX + i * segmentWidth;
                    } else {
                        // Past the last page, positions continue from titleRange at a ratio based
                        // on the last title's half width.
                        this.scrollRatio = (offsetX - this.paints[this.titles.length - 1].measureText(this.titles[this.titles.length - 1], 0, this.titles[this.titles.length - 1].length()) / 2.0F) / this.viewWidth;
                        position = this.titleRange + this.scrollRatio * (this.scrollOffset - this.titleRange) + offsetX + i * segmentWidth - (this.titles.length - 1) * segmentWidth;
                    }

                    // The indicator is scaled to the text width plus 10×heightRatio and to the
                    // band height minus 16×heightRatio, centred on the title. At ratio 2 with 120
                    // px text it is 140×68 with its top at 16.
                    if (this.indicatorBitmap != null && i == this.targetPage) {
                        float measuredWidth = this.paints[i].measureText(this.titles[i], 0, this.titles[i].length());
                        Bitmap scaled = scaleBitmap(this.indicatorBitmap, measuredWidth + this.heightRatio * 10.0F, (float) this.topOffset - this.heightRatio * 16.0F);
                        float y = this.heightRatio * 8.0F;
                        canvas.drawBitmap(scaled, position - scaled.getWidth() / 2, y, null);
                    }

                    // Baseline is the text size plus 12×heightRatio, for example 44+24 = 68.
                    float textY = this.paints[i].getTextSize() + this.heightRatio * 12.0F;

                    canvas.drawText(title, position, textY, this.paints[i]);
                }
            }
        }

        // Called after the strip is drawn, so children paint over it.
        super.draw(canvas);
    }

    /**
     * On a release inside the band, the right zone starts at 0.83 of the width minus half the
     * first title's width, and the left zone ends at 0.16 of the width plus that half. At width
     * 1080 with a 120 px title, the right zone is x ≥ 836.4 and the left zone is x ≤ 232.8. Both
     * zones read paints[0] and titles[0], so setTitles must have been given titles. The event
     * always continues to SlideView.onTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && this.scrollEnabled && event.getY() < (float) this.topOffset) {
            float titleWidth = this.paints[0].measureText(this.titles[0], 0, this.titles[0].length());
            if (event.getX() >= this.getWidth() * 0.83 - titleWidth / 2.0F && this.currentPage < this.titles.length - 1) {
                SlideView.sTouchEnabled = true;
                this.interceptEnabled = true;
                this.smoothScrollToPage(this.currentPage + 1, 1500);
            } else if (event.getX() <= this.getWidth() * 0.16 + titleWidth / 2.0F && this.currentPage > 0) {
                SlideView.sTouchEnabled = true;
                this.interceptEnabled = true;
                this.smoothScrollToPage(this.currentPage - 1, 1500);
            }
        }

        return super.onTouchEvent(event);
    }
}
