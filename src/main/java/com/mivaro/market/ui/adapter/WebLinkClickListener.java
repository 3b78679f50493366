/*
 * Opens the URI built for a SurroundAdapter row with an ACTION_VIEW intent from the adapter's
 * context. When no installed app can handle the URI, the tap does nothing.
 */
package com.mivaro.market.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WebLinkClickListener implements View.OnClickListener
{
    final SurroundAdapter adapter;
    final Uri uri;

    WebLinkClickListener(
            SurroundAdapter paramSurroundAdapter, Uri paramUri )
    {
        super();
        adapter = paramSurroundAdapter;
        uri = paramUri;
    }

    public final void onClick( View paramView)
    {
        Intent intent = new Intent( "android.intent.action.VIEW", uri );
        try
        {
            adapter.context.startActivity( intent );
        }
        catch ( ActivityNotFoundException e )
        {
            // No installed app can handle this URI; ignore the tap.
        }
    }
}
