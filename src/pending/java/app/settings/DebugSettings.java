package app.settings;

import java.util.Objects;

import t.q.c.m_2;
import t.q.c.v_2;
import t.q.c.w_2;
import t.r.b;
import t.u.h;

/**
 * Settings kept under the name "debug" from c(). Each getter reads its field together with the
 * properties entry at the same position, so field order and array order must match.
 */
public final class DebugSettings extends q.h.a.d {

    public final static DebugSettings instance;
    public final static h[] properties;

    public static final b debugConfig;
    public static final b openABTest;
    public static final b defaultUseEnglish;
    public static final b alwaysShowRate;
    public static final b alwaysShowFaqTip;
    public static final b shareUseText1;
    public static final b alwaysShowGuide;

    public final String getDebugConfig2() {
        // Index 0 is debugConfig. The cast holds because debugConfig is created with a String
        // default.
        return (String) debugConfig.a(this, properties[0]);
    }

    public final boolean getAlwaysShowFaqTip2() {
        // Index 4 is alwaysShowFaqTip, the fifth entry filled in the static block.
        return (Boolean) alwaysShowFaqTip.a(this, properties[4]);
    }

    static {
        m_2 debugConfigProperty = new m_2(DebugSettings.class, "debugConfig", "getDebugConfig()Ljava/lang/String;", 0);
        // The length 7 must equal the number of fields. Slots 0 to 6 follow declaration order, and
        // the getters depend on that.
        h[] props = new h[7];
        w_2 reflectionFactory = v_2.a;
        Objects.requireNonNull(reflectionFactory);
        props[0] = debugConfigProperty;

        m_2 openABTestProperty = new m_2(DebugSettings.class, "openABTest", "getOpenABTest()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[1] = openABTestProperty;

        m_2 defaultUseEnglishProperty = new m_2(DebugSettings.class, "defaultUseEnglish", "getDefaultUseEnglish()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[2] = defaultUseEnglishProperty;

        m_2 alwaysShowRateProperty = new m_2(DebugSettings.class, "alwaysShowRate", "getAlwaysShowRate()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[3] = alwaysShowRateProperty;

        m_2 alwaysShowFaqTipProperty = new m_2(DebugSettings.class, "alwaysShowFaqTip", "getAlwaysShowFaqTip()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[4] = alwaysShowFaqTipProperty;

        m_2 shareUseText1Property = new m_2(DebugSettings.class, "shareUseText1", "getShareUseText1()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[5] = shareUseText1Property;

        m_2 alwaysShowGuideProperty = new m_2(DebugSettings.class, "alwaysShowGuide", "getAlwaysShowGuide()Z", 0);
        Objects.requireNonNull(reflectionFactory);
        props[6] = alwaysShowGuideProperty;

        // properties and instance are assigned before the fields below, because every field is
        // built from instance.
        properties = props;
        instance = new DebugSettings();

        // debugConfig defaults to "" and is stored as "debug_config". The others default to false
        // and use their own name as the key.
        debugConfig = q.h.a.d.g(instance, "", "debug_config", false, false, 12, null);
        openABTest = q.h.a.d.a(instance, false, "openABTest", false, false, 12, null);
        defaultUseEnglish = q.h.a.d.a(instance, false, "defaultUseEnglish", false, false, 12, null);
        alwaysShowRate = q.h.a.d.a(instance, false, "alwaysShowRate", false, false, 12, null);
        alwaysShowFaqTip = q.h.a.d.a(instance, false, "alwaysShowFaqTip", false, false, 12, null);
        shareUseText1 = q.h.a.d.a(instance, false, "shareUseText1", false, false, 12, null);
        alwaysShowGuide = q.h.a.d.a(instance, false, "alwaysShowGuide", false, false, 12, null);
    }


    public DebugSettings() {
        super(null, null, 3);
    }

    @Override
    public String c() {
        return "debug";
    }
}
