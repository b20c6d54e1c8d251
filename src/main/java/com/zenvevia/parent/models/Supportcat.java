package com.zenvevia.parent.models;

import android.content.Context;

import com.zenvevia.R;

/**
 * A support ticket category from parent/supportcats. Field names match the JSON keys.
 */
public class Supportcat {
    private int id;
    private String title;

    /**
     * The "select a category" entry put first in the spinner. Its id 0 is refused as a choice.
     */
    public static Supportcat noCatSupport(Context context) {
        Supportcat supportcat = new Supportcat();
        supportcat.id = 0;
        supportcat.title = context.getString(R.string.supportCatSelectEntry);
        return supportcat;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
