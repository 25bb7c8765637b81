// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.util;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceUtil {

    /** The font file, in the app's assets. */
    static final String AVENIR = "fonts/avenir.ttf";

    private static Typeface sAvenir;

    private TypefaceUtil() {
    }

    public static synchronized Typeface getAvenirTypeface(Context context) {
        if (sAvenir == null) {
            sAvenir = Typeface.createFromAsset(context.getAssets(), AVENIR);
        }
        return sAvenir;
    }
}
