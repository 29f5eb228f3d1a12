package fensaza.bloodsugartracking.diabetesapp.fragment.history;

import android.app.Activity;
import android.content.Intent;

import com.zaldadex.database.local.UserRecord;

import org.jetbrains.anko.AsyncKt;

import java.util.ArrayList;
import java.util.List;

import app.history.listener.HistoryHost;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

/**
 * The History screen's content: every stored reading of the chosen condition, newest first, under
 * the condition's title and count. initView reloads the readings (HistoryHost) and binds them
 * (HistoryBindLambda), so it is also how the list is rebuilt after a change.
 */
public final class HistoryFragment extends MyBaseFragment {
    /** All stored readings; HistoryHost replaces the list on each reload. */
    public List<UserRecord> records = new ArrayList<>();
    /** The readings of the chosen condition, the ones listed; replaced together with records. */
    public List<UserRecord> filteredRecords = new ArrayList<>();
    public HistoryListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    public boolean useTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        AsyncKt.doAsync(this, null, new HistoryHost(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A row tapped while the prompt gate held the editor back opens now, once.
        if (adapter != null && adapter.pendingRecordPair != null && adapter.pendingRecordPair.getFirst()) {
            UserRecord record = adapter.pendingRecordPair.getSecond();
            adapter.pendingRecordPair = null;
            EditRecordActivity.Companion.start(adapter.activity, record);
        }
    }

    /**
     * A reading saved or deleted in the editor (request 233, RESULT_OK) rebuilds the list, and the
     * screen then answers RESULT_OK itself, so Home and Tracker reload on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            getMActivity().setResult(Activity.RESULT_OK);
            initView();
        }
    }
}
