package app.common;

import android.content.Context;

import androidx.appcompat.ui.base.R;

import java.util.Objects;

import q.h.a.d;

import t.q.c.m_2;
import t.q.c.v_2;
import t.r.b;
import t.u.h;

public final class CommonSettings extends d {
    public static final b isNewUser;

    public static final h[] properties;
    public static final CommonSettings instance;

    static {
        m_2 isNewUserProperty = new m_2(v_2.a(CommonSettings.class), "isNewUser", "isNewUser()Z");
        h[] props = new h[1];
        Objects.requireNonNull(v_2.a);

        props[0] = isNewUserProperty;
        properties = props;
        instance = new CommonSettings();


        // If b() returns null, the key below is null.
        Context context = instance.b();

        String isNewUserKey = context != null ? context.getString(R.string.key_is_new_user) : null;
        // isNewUser defaults to true.
        isNewUser = new q.h.a.i.b(true, isNewUserKey, false, true);
    }

    public CommonSettings() {
        super(null, null, 3);
    }

    @Override
    public String c() {
        return "common_sp";
    }
}
