/*
 * Badge click handler for SubjectAdapter rows. It starts SoftwareTopicActivity from the adapter's
 * context, passing the row's topic class under the extra key type_extra.
 */
package com.mivaro.market.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.home.SoftwareTopicActivity;

final class TopicTypeClickListener implements View.OnClickListener
{
    final SubjectAdapter adapter;
    private int topicType;

    public TopicTypeClickListener(
            SubjectAdapter paramSubjectAdapter, int type )
    {
        super();
        adapter = paramSubjectAdapter;
        topicType = type;
    }

    public final void onClick( View paramView )
    {
        Intent intent = new Intent( adapter.context,
                SoftwareTopicActivity.class );
        // The value is the model's raw topic class captured at bind time, which is 1 or 2 whenever
        // the badge is visible.
        intent.putExtra( "type_extra", topicType );
        adapter.context.startActivity( intent );
    }
}
