// Stand-in for the Google consent SDK's ConsentStatus, not the real library: only the states the
// app stores and compares.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
