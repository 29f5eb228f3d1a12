/*
 * Shows the knowledge tab: a pager of knowledge pages, with a tip banner above it until the user
 * taps the tip. initView picks one of two set-ups from the stored tip flag and a debug switch. The
 * tap handler saves the flag, opens a detail screen and sets the in-memory tipClicked field, which
 * onSupportInvisible reads to refresh the pager once. Views are found through a per-fragment cache
 * that onDestroyView clears, since the cached views belong to the destroyed view hierarchy.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.history.model.HistoryTab;
import app.history.model.KnowledgeTopic;
import app.utils.ui.ActivityStateHelper;
import ads.core.AppUtils;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseMainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.KnowledgePageAdapter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import analytics.EventLogger;
import app.settings.DebugSettings;
import shared.base.settings.UserSettings;

public final class KnowledgeFragment extends MyBaseMainFragment {
  public boolean tipClicked;

  public HashMap _$_findViewCache;

  @Override public int getLayout() {
    return R.layout.fragment_knowledge;
  }

  @Override public void initView() {
    RecyclerView rv_knowledge_tab =
        (RecyclerView) _$_findCachedViewById(R.id.rv_knowledge_tab);
    if (rv_knowledge_tab != null) {
      rv_knowledge_tab.setVisibility(View.GONE);
    }
    // The tip stays hidden only when it was tapped before and the debug switch to always show it
    // is off; in that case the pager adapter is installed at once.
    if (UserSettings.INSTANCE.isTipClicked() && !DebugSettings.instance.getAlwaysShowFaqTip()) {
      ConstraintLayout cl_tip =
          (ConstraintLayout) _$_findCachedViewById(R.id.cl_tip);
      if (cl_tip != null) {
        cl_tip.setVisibility(View.GONE);
      }
      ViewPager2 vp2_knowledge =
          (ViewPager2) _$_findCachedViewById(R.id.vp2_knowledge);
      if (vp2_knowledge != null) {
        vp2_knowledge.setAdapter(new KnowledgePageAdapter(getMActivity(),
            CollectionsKt.mutableListOf(HistoryTab.TAB_OTHER), 0, 4));
      }
    } else {
      ConstraintLayout cl_tip =
          (ConstraintLayout) _$_findCachedViewById(R.id.cl_tip);
      if (cl_tip != null) {
        cl_tip.setVisibility(View.VISIBLE);
      }
      ConstraintLayout tipButton =
          (ConstraintLayout) _$_findCachedViewById(R.id.cl_tip);
      if (tipButton != null) {
        AppUtils.setDebouncedClickListener(tipButton, 0L, new Function1<ConstraintLayout, Unit>() {
          @Override
          public Unit invoke(ConstraintLayout it) {
            // Saves the tapped state in UserSettings, so later initView calls take the hidden-tip
            // branch unless the debug switch forces the tip.
            UserSettings.tipClickedDelegate.setValue(UserSettings.INSTANCE, UserSettings.delegatedProperties[4], Boolean.TRUE);
            tipClicked = true;
            if (!DebugSettings.instance.getAlwaysShowFaqTip()) {
              ConstraintLayout cl_tip = (ConstraintLayout) _$_findCachedViewById(R.id.cl_tip);
              if (cl_tip != null) {
                cl_tip.setVisibility(View.GONE);
              }
            }
            KnowledgeDetailActivity.Companion.start$default(KnowledgeDetailActivity.companion, getMActivity(),
                KnowledgeTopic.KNOWLEDGE_10, null, 4);
            return Unit.INSTANCE;
          }
        }, 1);
      }
      ConstraintLayout tipLayout =
          (ConstraintLayout) _$_findCachedViewById(R.id.cl_tip);
      if (tipLayout != null) {
        // The pager needs the tip's height, so it is set up once the tip is laid out
        tipLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          // Runs on every layout change of the tip, so each pass installs a fresh adapter built
          // with the tip's current height, or 0 when no view is passed.
          @Override public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            ViewPager2 pager =
                (ViewPager2) _$_findCachedViewById(R.id.vp2_knowledge);
            if (pager != null) {
              pager.setAdapter(
                  new KnowledgePageAdapter(getMActivity(), CollectionsKt.mutableListOf(HistoryTab.TAB_OTHER), v != null ? v.getHeight() : 0));
            }
          }
        });
      }
    }
  }

  @Override public View getConditionView() {
    return _$_findCachedViewById(R.id.ac_tv_condition);
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    // Refreshes the pager only after a tip tap, and clears the flag first so later hides skip the
    // refresh.
    if (tipClicked) {
      tipClicked = false;
      ViewPager2 vp2_knowledge =
          (ViewPager2) _$_findCachedViewById(R.id.vp2_knowledge);
      if (vp2_knowledge != null) {
        RecyclerView.Adapter adapter = vp2_knowledge.getAdapter();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    }

  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    EventLogger.logEvent(getMActivity(), "know_show", "默认翻译态:Y");
    ActivityStateHelper.update(true, getMActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache here keeps a recreated view from being handed views of the old hierarchy.
    _$_clearFindViewByIdCache();
  }

  @Override public void _$_clearFindViewByIdCache() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  /**
   * Returns null without caching while the fragment has no view, such as before onCreateView or
   * after onDestroyView; results are stored per id, and a stored null is looked up again on the
   * next call.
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
