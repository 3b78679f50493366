/*
 * A horizontally paging container. Its children sit side by side, one page width apart, and a
 * Scroller animates scrollX between page boundaries. Pages are the child views present before
 * setAdapter2 runs, followed by one slot per adapter item; an adapter page is created lazily by
 * addNewItem when slideScreen2 first needs it. Touch drags scroll the content directly, and on
 * release onTouchEvent picks the previous, next or same page and animates there through
 * slideScreen2. slideScreen2 calls adapter.onPageSelected unconditionally, so an adapter must be
 * set before any slide or release. The static sTouchEnabled flag is shared by every instance.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class SlideView extends ViewGroup {
    /**
     * Set in init from the display density and shared by all instances; it scales flingVelocity.
     */
    protected static float GESTURE_DISTANCE_RATIO;
    /**
     * When false, onInterceptTouchEvent returns true so children get no events, and onTouchEvent
     * consumes events without acting on them. SlideViewAddTitle sets it back to true on title
     * taps.
     */
    public static boolean sTouchEnabled = true;
    public static int sharedCounter = 0;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float flingRatio;
    private float lastMotionX;
    private float lastMotionY;
    private int touchSlop;
    private boolean isScrolling;
    private boolean isBeingDragged;
    private float flingVelocity;

    /**
     * The page most recently passed to slideScreen2. It is set when the animation starts, not when
     * it ends.
     */
    protected int currentPage;
    /**
     * Set to currentPage by slideScreen2. During a drag it is updated to the page a release would
     * move to by distance alone; SlideViewAddTitle highlights this index.
     */
    protected int targetPage;
    /**
     * Replaced in onMeasure by half of pageWidth. A release whose horizontal travel exceeds it
     * changes page whatever its velocity.
     */
    private float swipeThreshold;
    /**
     * One-shot flag: whichever of onMeasure or setAdapter2 runs first records the child count at
     * that moment as initialCount.
     */
    private boolean firstLayout;
    /**
     * Width of one page and the scroll step between pages; init sets it from the display width,
     * not the view width.
     */
    protected int pageWidth;
    protected int pageHeight;
    /**
     * Trimmed from the last child's right edge when trimLastPage is set, and added to the drag
     * limit in onTouchEvent.
     */
    protected int endPadding;
    /**
     * Release velocity in pixels per second above which a fling changes page even when the travel
     * is under swipeThreshold.
     */
    private final int snapVelocity;
    /**
     * Children are laid out starting this far down; the band above them is left for a subclass to
     * draw in.
     */
    protected int topOffset;

    private SlideListener slideListener;
    /**
     * When true, a backward release on page 0 goes to the last page, and a forward release on the
     * last page goes to skippedPage or page 0.
     */
    public boolean wrapAround;
    /**
     * Number of pre-existing child pages. They fill items 0 to initialCount-1, and adapter
     * positions are offset by this amount.
     */
    private int initialCount;
    /**
     * initialCount plus the adapter's item count, once an adapter is set.
     */
    private int pageCount;
    private int defaultPage;
    // Page that is skipped when swiping forward; -1 if none
    private int skippedPage;
    private OnPageChangeListener adapterObserver;
    protected Bitmap indicatorBitmap;
    // Child index where the next lazily created page is inserted; -1 until first used
    private int nextChildIndex;
    private float downX;
    /**
     * The page at pageCount minus this value is treated as the last page when deciding forward
     * releases and wrapping.
     */
    private int lastPageOffset;
    public boolean boundsEnabled;
    private boolean trimLastPage;
    /**
     * Last value reported to adapterObserver: 2 when an animated slide starts, 1 when a drag is
     * claimed, 0 on each computeScroll.
     */
    private int scrollState;
    public boolean preloadNext;
    private int activePointerId;
    public boolean scrollEnabled;
    public boolean interceptEnabled;
    private SlideAdapter adapter;
    /**
     * One slot per page; a null slot means that page's view has not been created yet.
     */
    private ArrayList<PageItem> items;

    public SlideView(Context context) {
        super(context);

        this.pageWidth = 0;
        this.pageHeight = 0;
        this.endPadding = 0;
        this.snapVelocity = 800;
        this.topOffset = 0;
        this.swipeThreshold = 1000.0F;
        this.firstLayout = true;
        this.initialCount = 0;
        this.pageCount = 0;
        this.defaultPage = 0;
        this.skippedPage = -1;
        this.indicatorBitmap = null;
        this.downX = 0.0F;
        this.nextChildIndex = -1;
        this.lastPageOffset = 1;
        this.trimLastPage = false;
        this.preloadNext = false;
        this.scrollState = 0;
        this.activePointerId = -1;
        this.interceptEnabled = true;
        this.boundsEnabled = false;
        this.scrollEnabled = true;
        this.wrapAround = false;
        // init runs after these assignments because it reads defaultPage and endPadding.
        this.init();
    }

    /**
     * Repeats the same field defaults as the other two constructors; a default changed in one must
     * be changed in all three.
     */
    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.pageWidth = 0;
        this.pageHeight = 0;
        this.endPadding = 0;
        this.snapVelocity = 800;
        this.topOffset = 0;
        this.swipeThreshold = 1000.0F;
        this.firstLayout = true;
        this.initialCount = 0;
        this.pageCount = 0;
        this.defaultPage = 0;
        this.skippedPage = -1;
        this.indicatorBitmap = null;
        this.downX = 0.0F;
        this.nextChildIndex = -1;
        this.lastPageOffset = 1;
        this.trimLastPage = false;
        this.preloadNext = false;
        this.scrollState = 0;
        this.activePointerId = -1;
        this.interceptEnabled = true;
        this.boundsEnabled = false;
        this.scrollEnabled = true;
        this.wrapAround = false;
        this.init();
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.pageWidth = 0;
        this.pageHeight = 0;
        this.endPadding = 0;
        this.snapVelocity = 800;
        this.topOffset = 0;
        this.swipeThreshold = 1000.0F;
        this.firstLayout = true;
        this.initialCount = 0;
        this.pageCount = 0;
        this.defaultPage = 0;
        this.skippedPage = -1;
        this.indicatorBitmap = null;
        this.downX = 0.0F;
        this.nextChildIndex = -1;
        this.lastPageOffset = 1;
        this.trimLastPage = false;
        this.preloadNext = false;
        this.scrollState = 0;
        this.activePointerId = -1;
        this.interceptEnabled = true;
        this.boundsEnabled = false;
        this.scrollEnabled = true;
        this.wrapAround = false;
        this.init();
    }

    /**
     * Scales x and y independently, so the aspect ratio is not kept. For example, a 100×40 bitmap
     * with a 200×20 target gets scales 2 and 0.5. A new bitmap is returned on every call.
     */
    protected static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = targetWidth / bitmapWidth;
        float scaleY = targetHeight / bitmapHeight;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Passes duration 0 so slideScreen2 derives the animation time from the velocity or the
     * distance.
     */
    private void slideToPage(int page, boolean smooth, int velocity) {
        this.slideScreen2(page, smooth, velocity, 0);
    }

    private void slideScreen2(int page, boolean smooth, int velocity, int duration) {
        String tag = "slideScreen(" + page + "," + smooth + ")";
        // Clamps to the valid range, for example page 7 with pageCount 5 becomes 4, and -2 becomes
        // 0.
        int targetPage = Math.max(0, Math.min(page, pageCount - 1));
        int scrollDistance;

        // Target page not created yet. The smooth path creates every missing page before it in
        // order, so child index matches page index. The other path creates only the target at slot
        // nextChildIndex and scrolls to that slot rather than to the page index.
        if (items != null && items.get(targetPage) == null) {
            if (smooth) {
                for (int i = 0; i < targetPage; i++) {
                    if (items.get(i) == null) {
                        addNewItem(i, i);
                        if (nextChildIndex != -1) {
                            nextChildIndex++;
                        }
                    }
                }

                addNewItem(targetPage, targetPage);
                scrollDistance = targetPage * pageWidth - this.getScrollX();
                if (nextChildIndex != -1) {
                    nextChildIndex++;
                }
            } else if (getChildCount() > 0) {
                if (targetPage > getChildCount() - 1) {
                    if (nextChildIndex == -1) {
                        // On first use the insertion slot starts after the existing children.
                        nextChildIndex = getChildCount();
                    }

                    addNewItem(targetPage, nextChildIndex);
                    scrollDistance = nextChildIndex * pageWidth - this.getScrollX();
                } else {
                    addNewItem(targetPage, nextChildIndex);
                    scrollDistance = nextChildIndex * pageWidth - this.getScrollX();
                }
            } else {
                // No children at all, so scroll back to x = 0.
                scrollDistance = -this.getScrollX();
            }
        } else if (targetPage <= getChildCount() - 1) {
            scrollDistance = targetPage * pageWidth - this.getScrollX();
        } else {
            // Page exists but its index is past the child count, so its slot is counted back from
            // the last child. With 4 children and pageCount 6, target 5 gives (4−1−0)=3 page
            // widths and target 4 gives 2.
            scrollDistance = (getChildCount() - 1 - (pageCount - targetPage - 1)) * pageWidth - this.getScrollX();
        }

        // With preloadNext set, the page after the target is created ahead of time so the next
        // forward swipe has a view to show.
        if (preloadNext && items != null && targetPage < pageCount - 1 && items.get(targetPage + 1) == null) {
            addNewItem(targetPage + 1, targetPage + 1);
            if (nextChildIndex != -1) {
                nextChildIndex++;
            }
        }

        this.setScrolling(true);
        this.setScrollState(2);
        float absScrollDistance = (float)Math.abs(scrollDistance);
        float screenWidth = (float)this.getWidth();
        float scrollProgress = absScrollDistance / screenWidth;
        int duration2;

        // A duration of 0 means compute one here; a non-zero caller value is used as is and is not
        // capped. With a velocity, the travel is halfPageWidth plus a sine term over the distance
        // ratio, divided by the speed, times 1000, times 4. For pageWidth 1080, distance 1080 and
        // speed 2000 this gives about 666/2000 s = 333 ms, times 4 = 1332, capped to 600. The wrap
        // jumps pass 200000, which yields about 12 ms.
        if (duration == 0) {
            int velocityAbs = Math.abs(velocity);
            if (velocityAbs > 0) {
                int halfPageWidth = pageWidth / 2;
                float distanceRatio = Math.abs(scrollDistance) * 1.0F / (float)pageWidth;
                float sineOffset = (float)halfPageWidth * (float)Math.sin((float)((double)((float)Math.min(1.0F, distanceRatio) - 0.5F) * 0.4712389167638204D));
                float distance = (float)halfPageWidth + sineOffset;
                duration2 = Math.round(Math.abs(distance / (float)velocityAbs) * 1000.0F) * 4;
            } else {
                // Without a velocity, a full-width distance gives (1+1)*100 = 200 ms.
                duration2 = (int)((scrollProgress + 1.0F) * 100.0F);
            }

            duration = Math.min(duration2, 600);
        }

        // Starts from the current scrollX. The page and the adapter notification update at once,
        // before the animation ends.
        scroller.startScroll(this.getScrollX(), 0, scrollDistance, 0, duration);
        currentPage = targetPage;
        this.targetPage = currentPage;
        adapter.onPageSelected(this.currentPage);
        this.invalidate();
        this.postInvalidate();
    }

    /**
     * Reports only on change, so the 0 that computeScroll sets on every frame notifies the
     * listener once.
     */
    private void setScrollState(int scrollState) {
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            if (adapterObserver != null) {
                this.adapterObserver.onPageScrollStateChanged(scrollState);
            }

        }
    }

    /**
     * Adapter positions exclude the pre-existing child pages. With initialCount 1, page 3 asks the
     * adapter for position 2 and fills items slot 3.
     */
    private void addNewItem(int position, int index) {
        String object = "addNewItem-->" + position + "," + index;
        PageItem pageItem = new PageItem();
        pageItem.view = adapter.getView(this, position - initialCount, index);
        items.set(position, pageItem);
    }

    private void setScrolling(boolean scrolling) {
        if (isScrolling != scrolling) {
            this.isScrolling = scrolling;
        }
    }

    /**
     * endPadding is still 0 here, so pageWidth becomes the full display width. flingVelocity is
     * 2500 times density, for example 7500 at density 3.
     */
    private void init() {
        this.setWillNotDraw(false);
        Context context = this.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.scroller = new Scroller(context);
        this.currentPage = this.defaultPage;
        SlideView.GESTURE_DISTANCE_RATIO = context.getResources().getDisplayMetrics().density;
        Resources resources = this.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int padding = this.endPadding;
        this.pageWidth = metrics.widthPixels - padding;
        this.endPadding = padding;
        this.flingVelocity = 1250.0F * 2.0F * SlideView.GESTURE_DISTANCE_RATIO;
        this.flingRatio = 0.4F;
    }

    public final void disablePreload() {
        this.preloadNext = false;
    }

    /**
     * onMeasure later overwrites pageHeight with the measured height minus topOffset.
     * SlideViewAddTitle reads topOffset right after this call.
     */
    public final void setTopOffset(int offset) {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        this.pageHeight = metrics.heightPixels + offset;
        this.topOffset = offset;
    }

    /**
     * A duration of 0 lets slideScreen2 compute one from distance, since the velocity passed is 0.
     */
    public final void smoothScrollToPage(int page, int duration) {
        this.slideScreen2(page, true, 0, duration);
    }

    public final void setIndicatorBitmap(Bitmap indicatorBitmap) {
        this.indicatorBitmap = indicatorBitmap;
    }

    /**
     * Builds items with the existing children first, then one null slot per adapter item, and
     * slides smoothly to slideTo, which creates adapter pages 0 through slideTo. For example, 1
     * XML child and 3 adapter items give pageCount 4 and items [child, null, null, null]. The
     * listener is created once but registered with each adapter passed in. A null adapter only
     * clears the field and leaves items as they were.
     */
    public final void setAdapter2(SlideAdapter adapter, int slideTo) {
        String tag = "setAdapter(" + adapter + ")";
        this.adapter = adapter;
        if (this.slideListener == null) {
            this.slideListener = new AdapterObserver(this, (byte) 0);
        }

        if (this.adapter != null) {
            this.adapter.registerObserver(this.slideListener);
            this.items = new ArrayList<>();
            // If onMeasure has not run yet, the children present now become initialCount;
            // otherwise the count recorded by onMeasure is kept.
            if (firstLayout) {
                firstLayout = false;
                this.initialCount = this.getChildCount();
            }

            this.pageCount = this.initialCount + this.adapter.getCount();
            int i;

            for (i = 0; i < this.initialCount; ++i) {
                PageItem pageItem = new PageItem();
                pageItem.view = this.getChildAt(i);
                this.items.add(pageItem);
            }

            for (i = 0; i < adapter.getCount(); ++i) {
                this.items.add(null);
            }

            this.slideToPage(slideTo, true, 0);
        }

    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public final void disableBounds() {
        this.boundsEnabled = false;
    }

    public final void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public final int getTopOffset() {
        return this.topOffset;
    }

    /**
     * Runs on each draw pass. It resets the state to 0 and advances the Scroller, scrolling and
     * requesting another frame until the animation finishes.
     */
    public void computeScroll() {
        this.setScrollState(0);
        if (scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        } else {
            this.setScrolling(false);
        }

    }

    /**
     * Always targets page index 1, whatever currentPage is.
     */
    public final void scrollToNextPage() {
        this.smoothScrollToPage(1, 0);
    }

    /**
     * Masking with 255 strips the pointer index bits, so 0 and 2 are down and move for any
     * pointer. On down, if an animation is settling, the gesture is claimed at once. On move, it
     * is claimed when horizontal travel exceeds touch slop and outweighs vertical travel. The
     * returned flag stays as it is until the next down, and an exception leaves it unchanged.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            String tag = "onInterceptTouchEvent:" + event;
            if (!sTouchEnabled) {
                return true;
            }

            if (!this.interceptEnabled) {
                return super.onInterceptTouchEvent(event);
            }

            int action = event.getAction() & 255;
            switch(action) {
                case 0:
                this.downX = event.getX();
                this.lastMotionX = event.getX();
                this.lastMotionY = event.getY();
                this.activePointerId = MotionEventCompat.getPointerId(event, 0);
                if (this.scrollState == 2) {
                    this.isBeingDragged = true;
                    this.setScrollState(1);
                } else {
                    this.isBeingDragged = false;
                }
                break;
                case 2:
                int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                float x = MotionEventCompat.getX(event, pointerIndex);
                float dx = Math.abs(x - this.lastMotionX);
                float y = MotionEventCompat.getY(event, pointerIndex);
                float dy = Math.abs(y - this.lastMotionY);
                if (dx > this.touchSlop && dx > dy) {
                    this.isBeingDragged = true;
                    this.setScrollState(1);
                    this.lastMotionX = x;
                    this.setScrolling(true);
                }
                break;
                default:
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return this.isBeingDragged;
    }

    /**
     * Places non-GONE children left to right from x = 0 at their measured widths; for 1080-wide
     * pages the left edges are 0, 1080 and 2160. GONE children take no space. The bottom edge is
     * the measured height plus 100, regardless of topOffset.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int currentRight = 0;

        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (this.trimLastPage && i == childCount - 1) {
                    child.layout(currentRight, this.topOffset, currentRight + childWidth - this.endPadding, childHeight + 100);
                } else {
                    child.layout(currentRight, this.topOffset, currentRight + childWidth, childHeight + 100);
                }

                currentRight += childWidth;
            }
        }

    }

    /**
     * Both specs must be EXACTLY, otherwise this throws. swipeThreshold becomes pageWidth/2, for
     * example 540 for 1080. The last child is measured with the parent's own width spec, and the
     * others with exactly pageWidth.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        this.swipeThreshold = (float)this.pageWidth / 2.0F;
        if (widthMode != 1073741824) {
            throw new IllegalStateException("Only run at EXACTLY mode!");
        } else if (MeasureSpec.getMode(heightMeasureSpec) != 1073741824) {
            throw new IllegalStateException("Only run at EXACTLY mode!");
        } else {
            this.pageHeight = MeasureSpec.getSize(heightMeasureSpec) - this.topOffset;
            int childCount = this.getChildCount();
            // Measured before any adapter was set, so the current children alone make up the
            // pages.
            if (firstLayout) {
                firstLayout = false;
                this.initialCount = childCount;
                this.pageCount = this.initialCount;
            }

            int childHeightSpec = MeasureSpec.makeMeasureSpec(this.pageHeight, 1073741824);
            if (childCount > 0) {
                View lastChild = this.getChildAt(childCount - 1);
                if (lastChild.getVisibility() != 8) {
                    lastChild.measure(widthMeasureSpec, childHeightSpec);
                }
            }

            int childWidth = MeasureSpec.makeMeasureSpec(this.pageWidth, 1073741824);

            for(int i = 0; i < childCount - 1; ++i) {
                View child = this.getChildAt(i);
                if (child.getVisibility() != 8) {
                    child.measure(childWidth, childHeightSpec);
                }
            }

        }
    }

    /**
     * Always returns true, so the view keeps receiving the whole gesture even while disabled. The
     * action is not masked, so events that carry a pointer index fall to the default case.
     * Velocity is in pixels per second.
     */
    public boolean onTouchEvent(MotionEvent event) {
        String tag = "onTouchEvent(" + event + ")";
        if (SlideView.sTouchEnabled && this.scrollEnabled) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
            this.velocityTracker.computeCurrentVelocity(1000);
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            float currentDistance, velocity;
            switch(action) {
                case 0:
                    tag = "ACTION_DOWN:" + event;
                    // Stops a running animation so the drag continues from the current scroll
                    // position.
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }

                    this.downX = x;
                    this.lastMotionX = x;
                    this.lastMotionY = y;
                    break;

                case 1:
                    tag = "ACTION_UP:" + event;
                    float v = this.velocityTracker.getXVelocity();
                    velocity = (float)((int)v);
                    currentDistance = (float)((int)(x - this.downX));
                    int pageCount = this.pageCount;
                    int i;

                    // A positive distance means the finger moved right, which goes back a page.
                    // For example, with threshold 540, a 600 px rightward move goes back. Because
                    // && binds tighter than ||, the page check applies only to the velocity test.
                    // Backward slides pass smooth=false.
                    if (
                        currentDistance > this.swipeThreshold ||
                        velocity > (float)this.snapVelocity && this.currentPage >= 0
                    ) {
                        if (this.currentPage != 0) {
                            this.slideToPage(this.currentPage - 1, false, (int)velocity);
                        } else if (this.wrapAround) {
                            this.slideToPage(pageCount - this.lastPageOffset, false, 200000);
                        } else {
                            this.slideToPage(this.currentPage, true, (int)velocity);
                        }
                    } else if (-currentDistance > this.swipeThreshold || velocity < (float)(-this.snapVelocity) && this.currentPage <= pageCount - 1) {
                        if (this.currentPage != pageCount - this.lastPageOffset) {
                            if (this.currentPage + 1 == this.skippedPage && this.currentPage + 1 == pageCount - 1) {
                                i = 0;
                                this.slideToPage(i, true, (int)velocity);
                            } else {
                                if (this.currentPage + 1 == this.skippedPage) {
                                    ++this.currentPage;
                                }

                                this.slideToPage(this.currentPage + 1, true, (int)velocity);
                            }
                        } else if (this.wrapAround) {
                            if (-1 != this.skippedPage) {
                                i = this.skippedPage;
                                this.slideToPage(i, true, 200000);
                            } else {
                                i = 0;
                                this.slideToPage(i, true, 200000);
                            }
                        } else {
                            this.slideToPage(this.currentPage, true, (int)velocity);
                        }
                    } else {
                        this.slideToPage(this.currentPage, true, (int)velocity);
                    }

                    // Recycled on release so the next gesture obtains a fresh tracker.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;

                case 2:
                    // Positive when the finger moves left. Truncation ignores moves under one
                    // pixel, and lastMotionX is left alone so they accumulate.
                    float d = this.lastMotionX - x;
                    int n = (int)d;
                    if (n != 0) {
                        Boolean canScroll = false; // 是否能滑动这些东西？

                        int scrollX = this.getScrollX();
                        label161: {
                            // Clamping applies only while boundsEnabled is false. The right limit
                            // is pageWidth times childCount plus endPadding minus the view width;
                            // for 3 children, pageWidth 1080, endPadding 0 and a 1080-wide view,
                            // it is 2160. A blocked move leaves lastMotionX unchanged.
                            if (!this.boundsEnabled) {
                                if (d < 0.0F && (float)(scrollX + n) <= 0.0F) {
                                    break label161;
                                }

                                float max = (float)(this.pageWidth * this.getChildCount() + this.endPadding - this.getWidth());
                                if (d > 0.0F && (float)(scrollX + n) >= max) {
                                    break label161;
                                }
                            }

                            canScroll = Boolean.valueOf(true);
                        }

                        if (canScroll.booleanValue()) {
                            this.lastMotionX = x;
                            this.scrollBy(n, 0);
                        }

                        this.targetPage = this.currentPage;

                        // Previews the page a release would pick, judging by distance only;
                        // velocity here holds pageCount.
                        currentDistance = (float)((int)(x - this.downX));
                        velocity = (float)this.pageCount;
                        if (currentDistance > this.swipeThreshold && this.currentPage != 0) {
                            this.targetPage = this.currentPage - 1;
                        } else if (-currentDistance > this.swipeThreshold && this.currentPage < velocity - 1.0F) {
                            this.targetPage = this.currentPage + 1;
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        return true;
    }

}
