/*
 * Holds a menu entry made of an id, a title and a drawable resource, and can produce a list of
 * sample entries.
 */
package com.zenvevia.parent.Holder;

import com.zenvevia.R;

import java.util.ArrayList;

public class HoldMenuMain {
    public int id;
    public String title;
    public int drawable;

    public HoldMenuMain() {
    }

    public HoldMenuMain(int id,String title,int drawable ) {
        this.drawable = drawable;
        this.title = title;
        this.id = id;
    }

    /**
     * Returns five new entries whose id equals their list index, 0 to 4; every entry shares the
     * literal title "title" and the ic_menu_home drawable.
     */
    public static ArrayList<HoldMenuMain> menuMains(){
        ArrayList<HoldMenuMain> model_list = new ArrayList<HoldMenuMain>();
        HoldMenuMain model;
        for (int i = 0; i < 5; i++) {
            model = new HoldMenuMain();
            model.id = i;
            model.title = "title";
            model.drawable = R.drawable.ic_menu_home;
            model_list.add(model);
        }
        return model_list;
    }

}
