// Stand-in for com.jenzz.materialpreference.Preference (the material-preference library is not
// served by any registry here): a plain preference row that xml/prefs.xml inflates.
package com.jenzz.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

public class Preference extends android.preference.Preference {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
