/*
 * Hosts the four main tabs (home, tracker, knowledge, settings) in one container and switches them
 * from a bottom bar. The shown index lives in the static currentTab, which the tab listener and
 * the select methods share. User records are loaded from the Dao on a background thread by one of
 * three Anko blocks, and each block then posts a different refresh action to the UI thread;
 * initData, the refresh_home event and accepted activity results start them. The change_unit event
 * and two request codes instead signal child pages through fragment results. initView must run
 * before any select method, because it fills mFragments.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import app.main.core.common.permission.PermissionRequester;
import app.main.core.common.permission.PermissionScene;
import ads.manager.InterstitialManager;
import app.fragment.MainRefreshHomeAction;
import app.fragment.MainRefreshTrackerOneAction;
import app.fragment.MainRefreshTrackerZeroAction;
import app.core.base.view.tab.TabItemView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseMainFragment;
import fensaza.bloodsugartracking.diabetesapp.views.bottomtab.BottomBar;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import shared.base.view.bind.finder.FragmentViewFinder;
import shared.base.view.bind.finder.LazyView;
import shared.base.view.bind.finder.RequiredViewInitializer;

public final class MainFragment extends MyBaseMainFragment {
  /**
   * These are indexes into mFragments and bottom bar positions; index 0 is the home tab.
   */
  public static final int TRACKER_TAB = 1;
  public static final int KNOWLEDGE_TAB = 2;
  public static final int SETTING_TAB = 3;
  /**
   * Static, so it is shared by all instances and outlives a recreated fragment; the select methods
   * hide the fragment at this index.
   */
  public static int currentTab;
  public static final KProperty[] delegatedProperties;
  public static final Companion Companion;
  public MyBaseMainFragment[] mFragments;

  public MainFragment() {
    // The bottom bar is found lazily by id in the fragment's view, through the delegate described
    // in delegatedProperties[0].
    bottomBarBinding = new LazyView<>(new RequiredViewInitializer(FragmentViewFinder.INSTANCE, R.id.bottomBar));
  }

  @Override public void initData() {
    super.initData();
    // Starts the first record load off the main thread; the home refresh action then runs on the
    // UI thread.
    AsyncKt.doAsync(this, null, new RefreshHomeBlock(this));
  }

  @Override public void initView() {
    super.initView();
    mFragments = new MyBaseMainFragment[4];
    Bundle arguments = getArguments();
    int page = 0;
    Integer pageArgument = null;
    if (arguments != null) {
      // Bundle.getInt returns 0 for a missing key, so arguments without a page still give
      // pageArgument 0.
      pageArgument = Integer.valueOf(arguments.getInt("page"));
    }
    // A HomeFragment already among the children means the fragment was recreated with its children
    // restored, so the existing instances are reused instead of adding a second set.
    HomeFragment homeFragment = findChildFragment(HomeFragment.class);
    if (homeFragment == null) {
      mFragments[0] = new HomeFragment();
      mFragments[TRACKER_TAB] = new TrackerFragment();
      mFragments[KNOWLEDGE_TAB] = new KnowledgeFragment();
      mFragments[SETTING_TAB] = new SettingFragment();
      if (pageArgument != null) {
        page = pageArgument.intValue();
      }
      // Only a fresh set is loaded into the container, with page as the one shown first; for
      // example, page 2 shows the knowledge fragment and hides the others.
      loadMultipleRootFragment(R.id.fl_tab_container, page, mFragments[0], mFragments[TRACKER_TAB], mFragments[KNOWLEDGE_TAB], mFragments[SETTING_TAB]);
    } else {
      mFragments[0] = homeFragment;
      mFragments[TRACKER_TAB] = findChildFragment(TrackerFragment.class);
      mFragments[KNOWLEDGE_TAB] = findChildFragment(KnowledgeFragment.class);
      mFragments[SETTING_TAB] = findChildFragment(SettingFragment.class);
    }
    // Items are added in mFragments order, so bar position i maps to mFragments[i].
    BottomBar bottomBar = getMBottomBar();
    bottomBar.addItem(new TabItemView(getMActivity(), R.drawable.icon_botbar_home_gray, R.drawable.icon_botbar_home, R.color.gray_888, R.color.black, R.font.montserrat_regular, getString(R.string.home), false));
    bottomBar.addItem(new TabItemView(getMActivity(), R.drawable.icon_botbar_tracker_gray, R.drawable.icon_botbar_tracker, R.color.gray_888, R.color.black, R.font.montserrat_regular, getString(R.string.tracker), false));
    bottomBar.addItem(new TabItemView(getMActivity(), R.drawable.icon_botbar_knowlege_gray, R.drawable.icon_botbar_knowlege, R.color.gray_888, R.color.black, R.font.montserrat_regular, getString(R.string.info), false));
    bottomBar.addItem(new TabItemView(getMActivity(), R.drawable.icon_botbar_me_gray, R.drawable.icon_botbar_me, R.color.gray_888, R.color.black, R.font.montserrat_regular, getString(R.string.main_setting), false));
    getMBottomBar().setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
      @Override
      public void onTabSelected(int pos, int prePos) {
        // Each switch while attached swaps the fragments and records the tab. It then requests the
        // tab-change permission scene, clears the interstitial listener and tries to show an
        // interstitial.
        if (isAdded()) {
          MyBaseMainFragment showFragment = MainFragment.this.mFragments[pos];
          MyBaseMainFragment hideFragment = MainFragment.this.mFragments[prePos];
          MainFragment.this.showHideFragment(showFragment, hideFragment);
          MainFragment.currentTab = pos;
          PermissionRequester.instance.request(MainFragment.this.getMActivity(), PermissionScene.TAB_CHANGE);
          InterstitialManager.adListener = null;
          InterstitialManager.showInterstitial(MainFragment.this.getMActivity(), null);
        }

      }

      @Override
      public void onTabUnselected(int pos) {
      }

      @Override
      public void onTabReselected(int pos) {
      }
    });
    // When pageArgument is null, page is still 0, so the home tab is selected.
    getMBottomBar().setCurrentItem(pageArgument != null ? pageArgument.intValue() : page);
  }

  /**
   * Volatile so that a list swapped in by a background load is seen by readers on the UI thread.
   */
  public volatile List<UserRecord> records = new ArrayList<UserRecord>();
  public boolean isLoading;

  /**
   * Reloads from the Dao only when reload is true and no load is in progress; otherwise the cached list
   * comes back as it is. A reload builds a new list and swaps it in, so a list handed out earlier
   * never changes while other threads copy it.
   */
  public final List<UserRecord> loadRecords(boolean reload) {
    // distinct keeps the first of equal records in load order, so a load of [a, b, a] caches [a,
    // b].
    if (reload && !isLoading) {
      isLoading = true;
      // The de-duplicated copy becomes the cached list
      records = CollectionsKt.toMutableList((Iterable<UserRecord>) CollectionsKt.distinct(Dao.loadAllData(false)));
      isLoading = false;
    }
    return records;
  }

  /** A tap on a Home recent-reading card opens that reading in the editor. */
  public final void onRecentCardClick(UserRecord record) {
    EditRecordActivity.Companion.start(getMActivity(), record);
  }

  public final ReadOnlyProperty bottomBarBinding;

  public HashMap _$_findViewCache;

  static {
    // Holds the property description that getMBottomBar passes to the bottomBarBinding delegate.
    KProperty[] properties = new KProperty[1];
    properties[0] = new PropertyReference1Impl(MainFragment.class, "mBottomBar", "getMBottomBar()Lbloodsugartracker/bloodsugartracking/diabetesapp/views/bottomtab/BottomBar;", 0);
    delegatedProperties = properties;
    Companion = new Companion(null);
  }

  @Override public int getLayout() {
    return R.layout.fragment_main_b;
  }

  /**
   * Reloads the records off the main thread, then posts the refresh back to the UI thread.
   */
  private static final class RefreshTrackerBlock extends Lambda<Unit> implements Function1<AnkoAsyncContext<MainFragment>, Unit> {
    private final MainFragment fragment;
    RefreshTrackerBlock(MainFragment fragment) {
      super(1);
      this.fragment = fragment;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<MainFragment> context) {
      fragment.loadRecords(true);
      AsyncKt.uiThread(context, new MainRefreshTrackerOneAction(fragment));
      return Unit.INSTANCE;
    }
  }

  /**
   * Hides whatever tab currentTab names, then shows home and moves the bar to position 0;
   * mFragments must already be filled by initView.
   */
  public final void selectHomeTab() {
    MyBaseMainFragment showFragment = mFragments[0];
    MyBaseMainFragment hideFragment = mFragments[currentTab];
    showHideFragment(showFragment, hideFragment);
    currentTab = 0;
    getMBottomBar().setCurrentItem(0);
  }

  public final void selectKnowledgeTab() {
    MyBaseMainFragment showFragment = mFragments[KNOWLEDGE_TAB];
    MyBaseMainFragment hideFragment = mFragments[currentTab];
    showHideFragment(showFragment, hideFragment);
    currentTab = MainFragment.KNOWLEDGE_TAB;
    getMBottomBar().setCurrentItem(KNOWLEDGE_TAB);
  }

  public final void selectTrackerTab() {
    MyBaseMainFragment showFragment = mFragments[TRACKER_TAB];
    MyBaseMainFragment hideFragment = mFragments[currentTab];
    showHideFragment(showFragment, hideFragment);
    currentTab = MainFragment.TRACKER_TAB;
    getMBottomBar().setCurrentItem(TRACKER_TAB);
  }

  /**
   * Does the same load as the other blocks and differs only in posting the home refresh action;
   * initData uses it.
   */
  private static final class RefreshHomeBlock extends Lambda<Unit> implements Function1<AnkoAsyncContext<MainFragment>, Unit> {
    private final MainFragment fragment;
    RefreshHomeBlock(MainFragment fragment) {
      super(1);
      this.fragment = fragment;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<MainFragment> context) {
      fragment.loadRecords(true);
      AsyncKt.uiThread(context, new MainRefreshHomeAction(fragment));
      return Unit.INSTANCE;
    }
  }

  /**
   * Used for accepted activity results; it posts the action built by MainRefreshTrackerZeroAction.
   */
  private static final class RefreshFromResultBlock extends Lambda<Unit> implements Function1<AnkoAsyncContext<MainFragment>, Unit> {
    private final MainFragment fragment;
    RefreshFromResultBlock(MainFragment fragment) {
      super(1);
      this.fragment = fragment;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<MainFragment> context) {
      fragment.loadRecords(true);
      AsyncKt.uiThread(context, new MainRefreshTrackerZeroAction(fragment));
      return Unit.INSTANCE;
    }
  }


  /**
   * These names are the events that onEvent handles.
   */
  @Override public String[] listEvents() {
    return new String[]{"refresh_home", "change_unit"};

  }

  @Override public void onEvent(String event, Object... args) {
    if (Intrinsics.areEqual(event, "refresh_home")) {
      // refresh_home reloads in the background and then posts the tracker refresh action.
      AsyncKt.doAsync(this, null, new RefreshTrackerBlock(this));

    } else if (Intrinsics.areEqual(event, "change_unit")) {
      try {
        // The home page gets an empty bundle and the tracker page gets a refresh_home value of 1.
        // getChildFragmentManager throws when the fragment is not attached, and that case only
        // prints the stack trace.
        getChildFragmentManager().setFragmentResult("main_refresh_home_page", BundleKt.bundleOf());
        getChildFragmentManager().setFragmentResult("main_refresh_tracker_page", BundleKt.bundleOf(new Pair<>("refresh_home", 1)));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK (-1) for request codes 233 or 111 reloads the records. Codes 555 (unit) and
    // 333 (target ranges) signal the child pages whatever the result code.
    if ((requestCode == 233 || requestCode == 111) && resultCode == Activity.RESULT_OK) {
      AsyncKt.doAsync(this, null, new RefreshFromResultBlock(this));
    }
    if (requestCode == 555 || requestCode == 333) {
      try {
        // These are the same two fragment results that the change_unit event sends.
        getChildFragmentManager().setFragmentResult("main_refresh_home_page", BundleKt.bundleOf());
        getChildFragmentManager().setFragmentResult("main_refresh_tracker_page", BundleKt.bundleOf(new Pair<>("refresh_home", 1)));
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Resolved through the lazy delegate on each call.
   */
  public final BottomBar getMBottomBar() {
    return (BottomBar) bottomBarBinding.getValue(this, delegatedProperties[0]);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache keeps views of the destroyed hierarchy from being returned after the view
    // is recreated.
    _$_clearFindViewByIdCache();
  }

  @Override public void _$_clearFindViewByIdCache() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  /**
   * Returns null without caching while getView() is null; otherwise it looks up the view and
   * stores it by id.
   */
  @Override public View _$_findCachedViewById(int id) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View v = (View) _$_findViewCache.get(id);
    if (v == null) {
      View view = this.getView();
      if (view == null) {
        return null;
      }
      v = view.findViewById(id);
      _$_findViewCache.put(id, v);
    }
    return v;
  }
}
