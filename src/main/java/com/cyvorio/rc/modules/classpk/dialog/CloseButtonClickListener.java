/*
 * Click handler for SearchOppositeDialog's close control, held by the dialog in its closeListener
 * field.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class CloseButtonClickListener
    implements View.OnClickListener
{
    final SearchOppositeDialog dialog;

    CloseButtonClickListener(SearchOppositeDialog searchOppositeDialog)
    {
        dialog = searchOppositeDialog;
    }

    public void onClick(View view)
    {
        // Only the view with id dialog_search_oppsite_close dismisses the dialog; a click from any
        // other view this listener is attached to does nothing.
        switch(view.getId())
        {
        case R.id.dialog_search_oppsite_close:
        	dialog.dismissDialog();
        	break;
        default:
            return;
        }
    }
}
