/*
 * Nine tab constants, TAB_1 to TAB_8 and TAB_OTHER, with an empty companion; they carry no fields
 * or behavior.
 */
package app.history.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HistoryTab {
    TAB_1,
    TAB_2,
    TAB_3,
    TAB_4,
    TAB_5,
    TAB_6,
    TAB_7,
    TAB_8,
    TAB_OTHER;
    
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

}
