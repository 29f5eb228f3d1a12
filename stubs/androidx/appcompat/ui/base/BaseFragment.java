// Stand-in for the maker's base UI library (androidx.appcompat.ui.base, not served by any registry),
// written for this app from how its fragments use it: the view comes from getLayout(), then
// initData() and initView() run; named events come through EventManager; and the support calls
// (loadMultipleRootFragment, showHideFragment, findChildFragment) keep onSupportVisible() /
// onSupportInvisible() in step with what the user sees (shown, resumed, parent visible).
package androidx.appcompat.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.ui.base.event.EventManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ui.fragment.support.BaseFragmentHost;
import ui.fragment.support.FragmentSupportDelegate;

public abstract class BaseFragment extends Fragment implements BaseFragmentHost {

    protected AppCompatActivity mActivity;
    private final FragmentSupportDelegate supportDelegate = new FragmentSupportDelegate();
    private boolean supportVisible;

    public abstract int getLayout();

    public void initData() {
    }

    public void initView() {
    }

    public AppCompatActivity getMActivity() {
        return mActivity;
    }

    @Override
    public FragmentSupportDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) getActivity();
        supportDelegate.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View toolbar = useTitleBar() ? getToolbarLayout() : null;
        if (toolbar != null) {
            // The title bar sits under the status bar, so it is pushed down by its height.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(this);
    }

    /** The names of the EventManager events this fragment receives in onEvent. */
    public String[] listEvents() {
        return new String[0];
    }

    public void onEvent(String event, Object... args) {
    }

    public View _$_findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {
    }

    /** Whether getToolbarLayout() is a title bar to keep clear of the status bar. */
    public boolean useTitleBar() {
        return true;
    }

    public View getToolbarLayout() {
        return null;
    }

    public View getRootLayout() {
        return null;
    }

    /** The layout that holds this fragment's content: getRootLayout(), else the fragment's view. */
    public View getRootView() {
        View root = getRootLayout();
        return root != null ? root : getView();
    }

    /** Back within this fragment; by default it pops the fragment's back stack or closes the screen. */
    public void onBackPressed() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    // ---- support: visibility, root fragments, show/hide ----

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && !isHidden() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden && supportVisible) {
            dispatchSupportVisible(false);
        } else if (!hidden && !supportVisible && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isSupportVisible();
        }
        return parent == null || !parent.isHidden();
    }

    /** Sets the state, calls the hook, and carries the change to resumed, shown child fragments. */
    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment && child.isResumed() && !child.isHidden()
                    && ((BaseFragment) child).supportVisible != visible) {
                ((BaseFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    /** Adds all fragments to the container (tagged by class name) and hides all but showIndex. */
    public void loadMultipleRootFragment(int containerId, int showIndex, Fragment... fragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showIndex) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /** Shows one child fragment and hides another (hide may be null or the same fragment). */
    public void showHideFragment(Fragment show, Fragment hide) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commit();
    }

    /** The child fragment added by loadMultipleRootFragment for this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
