/*
 * Stores one int setting, unit, in preferences named unit with a default of 0, and maps it to one
 * of two label string resources.
 */
package app.settings;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.cylalor.kotpref.KotprefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class UnitSettings extends KotprefModel {

    public static final KProperty[] properties;
    public static final UnitSettings instance;
    public final static ReadWriteProperty unit;

    static {
        MutablePropertyReference1Impl unitProperty = new MutablePropertyReference1Impl(UnitSettings.class, "unit", "getUnit()I", 0);
        KProperty[] props = new KProperty[1];

        props[0] = unitProperty;
        properties = props;
        instance = new UnitSettings();
        // Created after the instance and properties, since getUnit and setUnit use both.
        unit = instance.intPref(0, "unit", false, true);
    }

    public final void setUnit(int value) {
        unit.setValue(this, properties[0], value);
    }

    /**
     * Only 0 selects R.string.m_mol_l; any other value, such as 1 or -1, selects R.string.mg_dl.
     */
    public final int getUnitLabel() {
        return this.getUnit() == 0 ? R.string.m_mol_l : R.string.mg_dl;
    }

    public final int getUnit() {
        // The delegate returns a boxed number, which is unboxed here to int.
        return ((Number) unit.getValue(this, properties[0])).intValue();
    }

    public UnitSettings() {
        super();
    }

    @Override
    public String getKotprefName() {
        return "unit";
    }
}
