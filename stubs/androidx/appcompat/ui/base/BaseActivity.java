// Stand-in for the maker's base UI library (androidx.appcompat.ui.base, not served by any registry),
// written for this app from how its activities use it: the layout comes from getLayout(), then
// setToolbar(), initData() and initView() run, and each live activity sits on ActivityTools' stack.
package androidx.appcompat.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.ui.base.utils.ActivityTools;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTools.addActivity(this);
        setContentView(getLayout());
        setToolbar();
        initData();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTools.removeActivity(this);
    }

    public abstract int getLayout();

    public void setToolbar() {
    }

    public void initData() {
    }

    public void initView() {
    }

    /** Screens that need the saved state override this form; by default it runs initView(). */
    public void initView(Bundle savedInstanceState) {
        initView();
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {
    }
}
