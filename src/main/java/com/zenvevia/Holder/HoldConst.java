package com.zenvevia.Holder;

/**
 * Build-wide switches.
 */
public class HoldConst {

    /**
     * True only for the Cafe Bazaar store build; this "store" build is not one, so the
     * Bazaar-free unlock in UserHelper.isCompleteFreeForBazaar never applies.
     */
    public static final boolean isBazaar = false;
}
