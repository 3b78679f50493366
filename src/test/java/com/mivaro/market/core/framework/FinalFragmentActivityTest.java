package com.mivaro.market.core.framework;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.core.framework.annotation.view.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalFragmentActivityTest {

    public static class TitleActivity extends FinalFragmentActivity {
        @ViewInject(id = android.R.id.title)
        TextView title;
        @ViewInject(id = android.R.id.list)
        ListView list;
        @ViewInject(id = android.R.id.empty)
        TextView empty;
        TextView plain;
        LinearLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new LinearLayout(this);
            TextView titleView = new TextView(this);
            titleView.setId(android.R.id.title);
            root.addView(titleView);
            ListView listView = new ListView(this);
            listView.setId(android.R.id.list);
            root.addView(listView);
            setContentView(root);
        }
    }

    /**
     * Stands for a fragment: its fields are filled from the root view it inflated.
     */
    static final class Holder {
        @ViewInject(id = android.R.id.title)
        private TextView title;
    }

    @Test
    public void setContentViewFillsTheMarkedFieldsFromTheLayout() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertSame(activity.root.getChildAt(0), activity.title);
        assertSame(activity.root.getChildAt(1), activity.list);
        assertNull(activity.empty);
        assertNull(activity.plain);

        Holder holder = new Holder();
        FinalFragmentActivity.injectViews(holder, activity.root);
        assertSame(activity.title, holder.title);
    }
}
