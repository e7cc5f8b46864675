// Stand-in for Firebase Analytics: it needs the maker's project keys and Google's servers, which
// can't be had here. The app only asks for the instance; nothing is collected.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
