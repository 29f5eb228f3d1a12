/*
 * Handles all three buttons of the unit page, chosen by type. Type 0 posts "guide_next" with
 * go_pos 2. Type 1 saves unit 0 and type 2 saves unit 1, and each save is followed by a restyle
 * through updateUnitSelection.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import app.settings.UnitSettings;

import kotlin.Pair;

public final class UnitOptionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object and cast to GuideSelectUnitFragment on each click.
     */
    public final Object owner;

    public UnitOptionClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FragmentKt.setFragmentResult((GuideSelectUnitFragment) owner, "guide_next", BundleKt.bundleOf(new Pair<>("go_pos", 2)));
                return;
            case 1:
                UnitSettings.instance.setUnit(0);
                ((GuideSelectUnitFragment) owner).updateUnitSelection();
                return;
            case 2:
                UnitSettings.instance.setUnit(1);
                ((GuideSelectUnitFragment) owner).updateUnitSelection();
                return;
            default:
                throw null;
        }
    }
}
