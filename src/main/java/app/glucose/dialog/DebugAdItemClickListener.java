/*
 * Handles a child click in the debug ads list. Only when the listener was built with an empty ad
 * type, meaning the list shows networks, the clicked row's name goes to DebugAdsDialogHelper to
 * open a second dialog listing ad types. On that second level the click does nothing.
 */
package app.glucose.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public final class DebugAdItemClickListener implements OnItemChildClickListener {

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        boolean isEmpty = adType.length() == 0;
        if (isEmpty) {
            // createDebugAdsDialog dismisses the current debugDialog first, so the network list is
            // replaced rather than stacked. The position indexes the same list the adapter
            // displays.
            AlertDialog dialog = DebugAdsDialogHelper.instance.createDebugAdsDialog(context,
                    (String) list.get(position));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public DebugAdItemClickListener(String adType, Context context, List list) {
        this.adType = adType;
        this.context = context;
        this.list = list;
    }

    public final String adType;
    public final Context context;
    public final List list;
}
