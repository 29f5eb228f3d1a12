/*
 * A tab button built in code: a FrameLayout holding a centered column of a 24 dp icon over a 10 sp
 * label, with a count badge and a 4 dp dot laid over it. setSelected swaps the icon and label
 * color between the selected and unselected resources, and setTabPosition selects the tab when
 * given position 0. The badge text is the only store of the unread count: setUnreadCount writes it
 * and getUnreadCount parses it back.
 */
package app.core.base.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.appcompat.R;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class TabItemView extends FrameLayout {
    public ImageView icon;
    public TextView label;
    public TextView badge;
    public Context context;
    public int selectedIcon;
    public int unselectedIcon;
    public int selectedColor;
    public int unselectedColor;
    public View newArrivalDot;

    /**
     * Stays -1 until setTabPosition is called.
     */
    public int tabPosition = -1;

    public TabItemView(Context context, @DrawableRes int unselectedIcon, @DrawableRes int selectedIcon,
                       @ColorRes int unselectedColor, @DrawableRes int selectedColor,
                       @FontRes int selectedFont, CharSequence label, boolean showNewArrivalDot) {
        super(context, null, 0);
        this.context = context;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;

        // The theme's borderless selectable background gives the tab its touch feedback; the
        // TypedArray is recycled once the drawable has been read.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable selectableItemBackground = ta.getDrawable(0);
        setBackgroundDrawable(selectableItemBackground);
        ta.recycle();

        // Create vertical linear layout to hold the icon and text.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

        // Create icon image.
        icon = new ImageView(context);
        int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        // The tab starts with the unselected icon and label color; setTabPosition(0) or
        // setSelected(true) switches them.
        icon.setImageResource(unselectedIcon);
        icon.setLayoutParams(iconLayoutParams);
        linearLayout.addView(icon);

        // Create text.

        this.label = new TextView(context);
        this.label.setText(label);
        LinearLayout.LayoutParams textLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The selectedFont typeface is applied once here and kept in both states; setSelected
        // changes only the icon and the color.
        this.label.setTypeface(ResourcesCompat.getFont(getContext(), selectedFont));
        this.label.setTextColor(ContextCompat.getColor(context, unselectedColor));
        this.label.setLayoutParams(textLayoutParams);
        linearLayout.addView(this.label);
        addView(linearLayout);

        int minBadgeSize = dpToPx(context, 20);
        int paddingHorizon = dpToPx(context, 5);

        badge = new TextView(context);
        // The badge is at least 20 dp wide and exactly 20 dp high, so one digit fits a square and
        // longer text widens it.
        badge.setMinWidth(minBadgeSize);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(paddingHorizon, 0, paddingHorizon, 0);
        badge.setGravity(Gravity.CENTER);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, minBadgeSize);
        // In a FrameLayout with centered gravity, the left and bottom margins shift the badge 17
        // dp right and 14 dp up from the center.
        badgeParams.gravity = Gravity.CENTER;
        badgeParams.leftMargin = dpToPx(context, 17);
        badgeParams.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(badgeParams);
        // Hidden until setUnreadCount receives a positive count.
        badge.setVisibility(GONE);

        addView(badge);

        newArrivalDot = new View(context);
        int dotSize = dpToPx(context, 4);
        FrameLayout.LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        dotParams.gravity = Gravity.CENTER;
        // The dot uses the same centered placement, shifted 9 dp right and 16 dp up.
        dotParams.leftMargin = dpToPx(context, 9);
        dotParams.bottomMargin = dpToPx(context, 16);
        newArrivalDot.setLayoutParams(dotParams);
        newArrivalDot.setVisibility(showNewArrivalDot ? View.VISIBLE : View.GONE);

        addView(newArrivalDot);

    }

    /**
     * The cast truncates, so 2.6 px becomes 2.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        // Only position 0 selects the tab; other positions leave the selection as it was.
        if (tabPosition == 0) {
            setSelected(true);
        }
    }

    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        } else if (badge.getText().toString().equals("99+")) {
            return 99;
        } else {
            try {
                return Integer.valueOf(badge.getText().toString());
            } catch (Exception e) {
                // Any text that does not parse as an integer counts as 0.
                return 0;
            }
        }
    }

    public void setUnreadCount(int count) {
        if (count <= 0) {
            // Zero or negative counts store "0" and hide the badge, so getUnreadCount then parses
            // 0.
            badge.setText(String.valueOf(0));
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
        }
    }

    public void setNewArrival(boolean showNewArrivalDot) {
        newArrivalDot.setVisibility(showNewArrivalDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides View.setSelected, so any call to setSelected on this view also updates the icon
     * and label.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setImageResource(selectedIcon);
            label.setTextColor(ContextCompat.getColor(context, selectedColor));
        } else {
            icon.setImageResource(unselectedIcon);
            label.setTextColor(ContextCompat.getColor(context, unselectedColor));
        }
    }
}
