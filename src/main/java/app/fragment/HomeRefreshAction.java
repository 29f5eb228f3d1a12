package app.fragment;

import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

import com.zaldadex.database.local.UserRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Background body of an Anko async block. It takes MainFragment's records off the main thread and
 * then hands them and all view work to HomeFragmentLoader.
 */
public final class HomeRefreshAction extends Lambda<Unit> implements Function1<AnkoAsyncContext<HomeFragment>, Unit> {
    public final HomeFragment homeFragment;
    public final MainFragment mainFragment;
    /** The records taken in the background, copied into the shown list by HomeFragmentLoader. */
    public List<UserRecord> loaded;

    @Override
    public Unit invoke(AnkoAsyncContext<HomeFragment> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // The shown records list is refilled on the main thread (HomeFragmentLoader), so the
        // adapter holding it never sees it change under it.
        MainFragment mainFragment = this.mainFragment;
        this.loaded = mainFragment.loadRecords(false);
        // Views may only be touched on the main thread. Anko's uiThread does nothing if the
        // fragment reference has been cleared.
        AsyncKt.uiThread(receiver, new HomeFragmentLoader(this));
        return Unit.INSTANCE;
    }

    public HomeRefreshAction(HomeFragment fragment, MainFragment mainFragment) {
        super(1);
        this.homeFragment = fragment;
        this.mainFragment = mainFragment;
    }
}
