package com.mivaro.market.util;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreControllerTest {

    private int loads;

    /** Paged lists ask for one page at a time, stop at the end, and start over after reset. */
    @Test
    public void loadsOnePageAtATimeUntilFinishedAndAgainAfterReset() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        LoadMoreController controller = new LoadMoreController(RuntimeEnvironment.getApplication(), list);
        controller.setCallback(new LoadMoreCallback() {
            public void onLoadMore() {
                loads++;
            }
        });

        controller.onScroll(list, 0, 0, 0);
        controller.onScroll(list, 0, 0, 0);
        assertEquals(1, loads);

        controller.onLoadComplete();
        controller.onScroll(list, 0, 0, 0);
        assertEquals(2, loads);

        controller.onLoadComplete();
        controller.markFinished();
        controller.onScroll(list, 0, 0, 0);
        assertEquals(2, loads);
        assertEquals(0, list.getFooterViewsCount());

        controller.reset();
        controller.onScroll(list, 0, 0, 0);
        assertEquals(3, loads);
    }
}
