// Stand-in for the maker's settings-widget BaseRowView (com.peppa.widget.setting.base), not the
// real library: a horizontal row that inflates its content once, from the constructor
// (initView), and shows a row descriptor (bindData).
package com.peppa.widget.setting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jobs.core.base.model.BaseJob;

public abstract class BaseRowView<T extends BaseJob> extends LinearLayout {

    protected final Context context;

    protected T descriptor;

    public BaseRowView(Context context) {
        this(context, null, 0);
    }

    public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected abstract void initView();

    public abstract void bindData(T descriptor);
}
