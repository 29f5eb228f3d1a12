package app.fragment;

import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

import com.zaldadex.database.local.UserRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Background body of an Anko async block. It reloads records off the main thread and then hands
 * all view work to HomeFragmentLoader.
 */
public final class HomeRefreshAction extends Lambda implements Function1<AnkoAsyncContext<HomeFragment>, Unit> {
    public final HomeFragment homeFragment;
    public final MainFragment mainFragment;

    @Override
    public Object invoke(Object obj) {
        AnkoAsyncContext<HomeFragment> receiver = (AnkoAsyncContext<HomeFragment>) obj;
        Intrinsics.f(receiver, "$receiver");
        // records is cleared and refilled in place rather than replaced, so anything holding the
        // list keeps the same object.
        this.homeFragment.records.clear();
        List<UserRecord> list = this.homeFragment.records;
        MainFragment mainFragment = this.mainFragment;
        KProperty[] properties = MainFragment.delegatedProperties;
        list.addAll(mainFragment.loadRecords(false));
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
