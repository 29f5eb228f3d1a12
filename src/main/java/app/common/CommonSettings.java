/*
 * Keeps a single boolean preference, isNewUser, in the preferences named common_sp through one
 * shared CommonSettings instance. The static block builds the property reference first, then the
 * instance, then binds the delegate on that instance. The accessors pass the same reference to the
 * delegate on every read and write.
 */
package app.common;

import android.content.Context;

import androidx.appcompat.ui.base.R;

import com.cylalor.kotpref.KotprefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CommonSettings extends KotprefModel {
    public static final ReadWriteProperty newUserProperty;

    public static final KProperty[] properties;
    public static final CommonSettings instance;

    static {
        MutablePropertyReference1Impl isNewUserProperty = new MutablePropertyReference1Impl(CommonSettings.class, "isNewUser", "isNewUser()Z", 0);
        KProperty[] props = new KProperty[1];

        props[0] = isNewUserProperty;
        properties = props;
        // Created before the delegate below, which is obtained from this instance.
        instance = new CommonSettings();


        // If getContext() returns null, the key below is null and the property name is used.
        Context context = instance.getContext();

        String isNewUserKey = context != null ? context.getString(R.string.key_is_new_user) : null;
        // The first argument makes the flag read true until false is stored.
        newUserProperty = instance.booleanPref(true, isNewUserKey, false, true);
    }

    // isNewUser and setNewUser let Kotlin read and write the flag as instance.isNewUser.
    public final boolean isNewUser() {
        return (Boolean) newUserProperty.getValue(this, properties[0]);
    }

    public final void setNewUser(boolean value) {
        newUserProperty.setValue(this, properties[0], value);
    }

    public CommonSettings() {
        super();
    }

    @Override
    public String getKotprefName() {
        return "common_sp";
    }
}
