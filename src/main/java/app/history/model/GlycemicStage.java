/*
 * Maps each of four blood glucose stages to a color resource, a localized label and two tinted
 * backgrounds. getColor picks the color from the constant's ordinal, and both background methods
 * pass that same color to one tinting helper, so one color change updates both backgrounds.
 * getLabel resolves its text through the supplied context, so the result follows that context's
 * locale.
 */
package app.history.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import fensaza.bloodsugartracking.diabetesapp.R;

import ads.core.AppUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stages for blood glucose levels.
 */
public enum GlycemicStage {
    STAGE_LOW,
    STAGE_NORMAL,
    STAGE_PRE_DIABETES,
    STAGE_DIABETES;

    public static final Companion COMPANION = new Companion(null);

    /**
     * Returns the color resource used for this stage.
     */
    public final int getColor() {
        // Ordinals run 0 to 3 in declaration order, e.g. STAGE_PRE_DIABETES has ordinal 2 and gets
        // stage_yellow; reordering the constants would reassign the colors.
        switch (ordinal()) {
            case 0:
                return R.color.stage_blue;
            case 1:
                return R.color.stage_green;
            case 2:
                return R.color.stage_yellow;
            case 3:
                return R.color.stage_orange;
            default:
                // Reached only for an ordinal outside 0..3, which the four constants never
                // produce.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Human-friendly name for UI display.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int labelRes;
        // Same ordinal order as getColor: STAGE_LOW at 0 through STAGE_DIABETES at 3.
        int i = ordinal();
        if (i == 0) {
            labelRes = R.string.image_quality_low;
        } else if (i == 1) {
            labelRes = R.string.normal_leg;
        } else if (i == 2) {
            labelRes = R.string.pre_diabetes;
        } else if (i == 3) {
            labelRes = R.string.diabetes;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        String label = context.getString(labelRes);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(\n     \u2026betes\n            }\n    )");
        return label;
    }

    public final Drawable getTargetRangeBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Tints bg_target_range with the color resource id that getColor returns for this stage.
        return AppUtils.getTintedDrawable(context, R.drawable.bg_target_range, getColor());
    }

    public final Drawable getStageBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Same tinting as the target range background, but on the stage_round drawable.
        return AppUtils.getTintedDrawable(context, R.drawable.stage_round, getColor());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
