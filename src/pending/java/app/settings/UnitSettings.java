package app.settings;

import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.Objects;

import q.h.a.d;

import t.q.c.m_2;
import t.q.c.v_2;
import t.r.b;
import t.u.h;

public final class UnitSettings extends d {

    public static final h[] properties;
    public static final UnitSettings instance;
    public final static b unit;

    static {
        m_2 unitProperty = new m_2(UnitSettings.class, "unit", "getUnit()I", 0);
        h[] props = new h[1];
        Objects.requireNonNull(v_2.a);

        props[0] = unitProperty;
        properties = props;
        instance = new UnitSettings();
        // Stored as "unit" with a default of 0.
        unit = f(instance, 0, "unit", false, true, 4, null);
    }

    /**
     * No range check. Any value other than 0 is later shown with the mg/dL label.
     */
    public final void setUnit(int value) {
        unit.b(this, properties[0], value);
    }

    public final int getUnitLabel() {
        // Only 0 gives mmol/L. Every other value, including negatives, gives mg/dL.
        return this.getUnit2() == 0 ? R.string.m_mol_l : R.string.mg_dl;
    }

    public final int getUnit2() {
        return ((Number) unit.a(this, properties[0])).intValue();
    }

    public UnitSettings() {
        super(null, null, 3);
    }

    @Override
    public String c() {
        return "unit";
    }
}
