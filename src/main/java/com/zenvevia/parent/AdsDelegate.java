/*
 * Callback that receives the list of ads once they are available.
 */
package com.zenvevia.parent;

import com.zenvevia.Holder.HoldAds;

import java.util.ArrayList;

public interface AdsDelegate {

    void adsReceived(ArrayList<HoldAds> holdAds);
}
