package fensaza.bloodsugartracking.diabetesapp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.LanguageAdapter;

/**
 * Language list opened from the Settings tab (no extras, no result). The saved language is
 * checked; a tap on another one saves it and restarts the app in it (see LanguageClickListener).
 */
public final class LanguageSetActivity extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_language_set;
    }

    @Override
    public View getToolbarView() {
        return (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView languageList = (RecyclerView) _$_findCachedViewById(R.id.rv_language);
        if (languageList != null) {
            languageList.setLayoutManager(new LinearLayoutManager(this));
            languageList.setAdapter(new LanguageAdapter(this));
        }
        ImageView backView = (ImageView) _$_findCachedViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageSetActivity.this.onBackPressed();
                }
            });
        }
    }
}
