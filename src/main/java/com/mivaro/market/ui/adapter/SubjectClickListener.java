/*
 * Row click handler for SubjectAdapter. It opens the detail screen of the subject captured at bind
 * time through the adapter's context, passing the subject's id, its name and the constant type
 * value 4097.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.util.ActivityLauncher;

final class SubjectClickListener implements View.OnClickListener
{
    final SubjectAdapter adapter;
    private SubjectModel model;

    public SubjectClickListener( SubjectAdapter paramSoftwareSpecialListAdapter,
            SubjectModel paramSubjectModel )
    {
        super();
        adapter = paramSoftwareSpecialListAdapter;
        this.model = paramSubjectModel;
    }

    public final void onClick( View paramView )
    {
        ActivityLauncher.openSpecialDetailWithType( adapter.context,
                model.getSpecialId(), model.getSpecialName(),
                4097 );
    }
}
