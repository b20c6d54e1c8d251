package com.zenvevia.Holder;

import android.content.Context;

import com.zenvevia.R;

import java.util.ArrayList;

/**
 * Entries of the sex spinner. The list index equals the id and HoldUser.sex; id 0 means not
 * chosen.
 */
public class HoldSex {
    public int id;
    public String title;

    public HoldSex(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public static ArrayList<HoldSex> getSex(Context context) {
        ArrayList<HoldSex> list = new ArrayList<>();
        list.add(new HoldSex(0, context.getString(R.string.sexNotSelected)));
        list.add(new HoldSex(1, context.getString(R.string.sexMale)));
        list.add(new HoldSex(2, context.getString(R.string.sexFemale)));
        return list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title, which a plain ArrayAdapter shows.
     */
    @Override
    public String toString() {
        return title;
    }
}
