/*
 * Holds seven debug and testing switches, one string and six booleans, in a shared DebugSettings
 * instance. The static block first builds the seven property references, then creates the
 * instance, then binds each delegate with an explicit key and a default of empty string or false.
 * Every accessor hands its delegate this plus the matching reference. debugConfig has a getter but
 * no setter here.
 */
package app.settings;

import com.cylalor.kotpref.KotprefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Settings kept under the name "debug" from getKotprefName(). Each getter reads its field together
 * with the properties entry at the same position, so field order and array order must match.
 */
public final class DebugSettings extends KotprefModel {

    /**
     * Created inside the static block after properties is filled, and used as the owner for every
     * delegate.
     */
    public final static DebugSettings instance;
    /**
     * Positions: 0 debugConfig, 1 openABTest, 2 defaultUseEnglish, 3 alwaysShowRate, 4
     * alwaysShowFaqTip, 5 shareUseText1, 6 alwaysShowGuide.
     */
    public final static KProperty[] properties;

    public static final ReadWriteProperty debugConfig;
    public static final ReadWriteProperty openABTest;
    public static final ReadWriteProperty defaultUseEnglish;
    public static final ReadWriteProperty alwaysShowRate;
    public static final ReadWriteProperty alwaysShowFaqTip;
    public static final ReadWriteProperty shareUseText1;
    public static final ReadWriteProperty alwaysShowGuide;

    /**
     * Returns the stored text, or an empty string when nothing was stored. It is read under the
     * key debug_config rather than the property name.
     */
    public final String getDebugConfig() {
        return (String) debugConfig.getValue(this, properties[0]);
    }

    /**
     * Reads false until true is stored.
     */
    public final boolean getAlwaysShowFaqTip() {
        return (Boolean) alwaysShowFaqTip.getValue(this, properties[4]);
    }

    /**
     * Writes through the delegate under the key alwaysShowFaqTip.
     */
    public final void setAlwaysShowFaqTip(boolean value) {
        alwaysShowFaqTip.setValue(this, properties[4], value);
    }

    // Accessors for the Kotlin callers, which read and write these as properties of instance.
    public final boolean getOpenABTest() {
        return (Boolean) openABTest.getValue(this, properties[1]);
    }

    public final void setOpenABTest(boolean value) {
        openABTest.setValue(this, properties[1], value);
    }

    public final boolean getDefaultUseEnglish() {
        return (Boolean) defaultUseEnglish.getValue(this, properties[2]);
    }

    public final void setDefaultUseEnglish(boolean value) {
        defaultUseEnglish.setValue(this, properties[2], value);
    }

    public final boolean getAlwaysShowRate() {
        return (Boolean) alwaysShowRate.getValue(this, properties[3]);
    }

    public final void setAlwaysShowRate(boolean value) {
        alwaysShowRate.setValue(this, properties[3], value);
    }

    public final boolean getShareUseText1() {
        return (Boolean) shareUseText1.getValue(this, properties[5]);
    }

    public final void setShareUseText1(boolean value) {
        shareUseText1.setValue(this, properties[5], value);
    }

    public final boolean getAlwaysShowGuide() {
        return (Boolean) alwaysShowGuide.getValue(this, properties[6]);
    }

    public final void setAlwaysShowGuide(boolean value) {
        alwaysShowGuide.setValue(this, properties[6], value);
    }

    static {
        // Each reference names a property and its getter signature. The reference object itself is
        // what getValue and setValue receive alongside this.
        MutablePropertyReference1Impl debugConfigProperty = new MutablePropertyReference1Impl(DebugSettings.class, "debugConfig", "getDebugConfig()Ljava/lang/String;", 0);
        // Sized for exactly seven entries. Adding a preference means growing this array and using
        // the next index in its accessors.
        KProperty[] props = new KProperty[7];
        props[0] = debugConfigProperty;

        MutablePropertyReference1Impl openABTestProperty = new MutablePropertyReference1Impl(DebugSettings.class, "openABTest", "getOpenABTest()Z", 0);
        props[1] = openABTestProperty;

        MutablePropertyReference1Impl defaultUseEnglishProperty = new MutablePropertyReference1Impl(DebugSettings.class, "defaultUseEnglish", "getDefaultUseEnglish()Z", 0);
        props[2] = defaultUseEnglishProperty;

        MutablePropertyReference1Impl alwaysShowRateProperty = new MutablePropertyReference1Impl(DebugSettings.class, "alwaysShowRate", "getAlwaysShowRate()Z", 0);
        props[3] = alwaysShowRateProperty;

        MutablePropertyReference1Impl alwaysShowFaqTipProperty = new MutablePropertyReference1Impl(DebugSettings.class, "alwaysShowFaqTip", "getAlwaysShowFaqTip()Z", 0);
        props[4] = alwaysShowFaqTipProperty;

        MutablePropertyReference1Impl shareUseText1Property = new MutablePropertyReference1Impl(DebugSettings.class, "shareUseText1", "getShareUseText1()Z", 0);
        props[5] = shareUseText1Property;

        MutablePropertyReference1Impl alwaysShowGuideProperty = new MutablePropertyReference1Impl(DebugSettings.class, "alwaysShowGuide", "getAlwaysShowGuide()Z", 0);
        props[6] = alwaysShowGuideProperty;

        // Assigned before the instance and delegates, so every accessor finds all seven references
        // in place.
        properties = props;
        instance = new DebugSettings();

        // Keys are given explicitly, so each value is stored under the string shown. Changing one
        // of these strings reads a different stored entry and leaves the old value behind.
        debugConfig = instance.stringPref("", "debug_config", false, false);
        openABTest = instance.booleanPref(false, "openABTest", false, false);
        defaultUseEnglish = instance.booleanPref(false, "defaultUseEnglish", false, false);
        alwaysShowRate = instance.booleanPref(false, "alwaysShowRate", false, false);
        alwaysShowFaqTip = instance.booleanPref(false, "alwaysShowFaqTip", false, false);
        shareUseText1 = instance.booleanPref(false, "shareUseText1", false, false);
        alwaysShowGuide = instance.booleanPref(false, "alwaysShowGuide", false, false);
    }


    public DebugSettings() {
        super();
    }

    /**
     * Names the preferences file, kept apart from common_sp and unit used by the other models.
     */
    @Override
    public String getKotprefName() {
        return "debug";
    }
}
