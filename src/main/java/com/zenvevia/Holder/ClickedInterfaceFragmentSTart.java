package com.zenvevia.Holder;

/**
 * What the kids' start fragments ask ActivityMain to do.
 */
public interface ClickedInterfaceFragmentSTart {

    /**
     * The splash has finished; show the main menu.
     */
    void btnStartToStartListClicked();

    /**
     * A menu sign was chosen: 1 animations, 2 audio types, 3 story books.
     */
    void listStartSelcted(int position);

    /**
     * An item type was chosen (HoldItemMusic type 1-4); show its list.
     */
    void musicTypSelected(int typeNumber);
}
