// Stand-in for the maker's settings list (com.peppa.widget.setting.view.ContainerView), not the
// real library: build() draws groupList as cards of rows (sizes in dp/sp, colours as resources);
// a row from a group's rowFactory gets the row's id and is bound to it, the other rows are drawn
// here, each tap going to the row's clickListener or else to listener with the row's id.
package com.peppa.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jobs.core.base.model.BaseJob;
import com.peppa.widget.setting.base.BaseRowView;

import java.util.ArrayList;
import java.util.List;

import lib.widget.setting.row.action.SettingActions;
import lib.widget.setting.row.model.GroupDescriptor;
import lib.widget.setting.row.model.NormalRowDescriptor;
import lib.widget.setting.row.model.TextRowDescriptor;

public class ContainerView extends LinearLayout {

    public List<GroupDescriptor> groupList = new ArrayList<>();
    public SettingActions listener;

    private int itemHeight = 56;
    private int itemPadding = 16;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int dividerColor;
    private int headerSize = 16;
    private int headerColor;
    private Typeface headerStyle;
    private Typeface titleStyle;
    private int titleSize = 16;
    private int titleColor;
    private Typeface rightTextStyle;
    private int rightTextSize = 14;
    private int rightTextColor;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemHeight(int dp) {
        itemHeight = dp;
    }

    public void setItemPadding(int dp) {
        itemPadding = dp;
    }

    public void setDividerMarginLeft(int dp) {
        dividerMarginLeft = dp;
    }

    public void setDividerMarginRight(int dp) {
        dividerMarginRight = dp;
    }

    public void setDividerColor(int colorRes) {
        dividerColor = colorRes;
    }

    /** The gap above a group whose header is enabled (the groups carry no header text). */
    public void setHeaderSize(int dp) {
        headerSize = dp;
    }

    public void setHeaderColor(int colorRes) {
        headerColor = colorRes;
    }

    public void setHeaderStyle(Typeface typeface) {
        headerStyle = typeface;
    }

    public void setTitleStyle(Typeface typeface) {
        titleStyle = typeface;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setTitleColor(int colorRes) {
        titleColor = colorRes;
    }

    public void setRightTextStyle(Typeface typeface) {
        rightTextStyle = typeface;
    }

    public void setRightTextSize(int sp) {
        rightTextSize = sp;
    }

    public void setRightTextColor(int colorRes) {
        rightTextColor = colorRes;
    }

    /** Draws groupList anew, replacing whatever was drawn before. */
    public void build() {
        removeAllViews();
        for (GroupDescriptor group : groupList) {
            if (group.headerEnabled) {
                View header = new View(getContext());
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(headerSize)));
            }
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(group.backgroundColor != 0 ? color(group.backgroundColor) : 0);
            background.setCornerRadius(dp(group.cornerRadius));
            card.setBackground(background);
            card.setClipToOutline(true);
            for (int i = 0; i < group.rows.size(); i++) {
                BaseJob row = group.rows.get(i);
                BaseRowView<BaseJob> rowView = group.rowFactory != null ? group.rowFactory.createRow(row) : null;
                if (rowView != null) {
                    rowView.setId(row.getId());
                    rowView.bindData(row);
                    card.addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else if (row instanceof NormalRowDescriptor) {
                    card.addView(normalRow((NormalRowDescriptor) row), new LayoutParams(LayoutParams.MATCH_PARENT, dp(itemHeight)));
                } else if (row instanceof TextRowDescriptor) {
                    card.addView(textRow((TextRowDescriptor) row), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                boolean rowDivider = !(row instanceof NormalRowDescriptor) || ((NormalRowDescriptor) row).showDivider;
                if (group.dividerEnabled && rowDivider && i < group.rows.size() - 1) {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(color(dividerColor));
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = dp(dividerMarginLeft);
                    params.rightMargin = dp(dividerMarginRight);
                    card.addView(divider, params);
                }
            }
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The row with this id in groupList, or null. */
    public BaseJob findRowDescriptor(int id) {
        for (GroupDescriptor group : groupList) {
            for (BaseJob row : group.rows) {
                if (row.getId() == id) {
                    return row;
                }
            }
        }
        return null;
    }

    private View normalRow(final NormalRowDescriptor row) {
        LinearLayout view = new LinearLayout(getContext());
        view.setId(row.getId());
        view.setOrientation(HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPaddingRelative(dp(itemPadding), 0, dp(itemPadding), 0);
        if (row.iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(row.iconRes);
            LayoutParams params = new LayoutParams(dp(24), dp(24));
            params.setMarginEnd(dp(itemPadding));
            view.addView(icon, params);
        }
        TextView title = new TextView(getContext());
        if (row.titleRes != 0) {
            title.setText(row.titleRes);
        }
        style(title, titleStyle, titleSize, titleColor);
        view.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (row.rightText != null) {
            TextView right = new TextView(getContext());
            right.setText(row.rightText);
            style(right, rightTextStyle, rightTextSize, rightTextColor);
            view.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (row.clickListener != null) {
                    row.clickListener.onSelect(row);
                } else if (listener != null) {
                    listener.onSettingClick(row.getId());
                }
            }
        });
        return view;
    }

    private View textRow(TextRowDescriptor row) {
        TextView view = new TextView(getContext());
        view.setId(row.getId());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(itemPadding), dp(itemPadding), dp(itemPadding), dp(itemPadding));
        view.setText(row.text);
        style(view, rightTextStyle, rightTextSize, row.textColor);
        return view;
    }

    private void style(TextView view, Typeface typeface, int sp, int colorRes) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (colorRes != 0) {
            view.setTextColor(color(colorRes));
        }
    }

    private int color(int colorRes) {
        return colorRes != 0 ? ContextCompat.getColor(getContext(), colorRes) : 0;
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
