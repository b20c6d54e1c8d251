// A plain stand-in for the Tapsell ad SDK's banner (ir.tapsell.sdk.bannerads), written from this
// app's calls. It loads no ad: it shows a grey rectangle with the word "Ad".
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TapsellBannerView extends TextView {

    public TapsellBannerView(Context context) {
        super(context);
        init();
    }

    public TapsellBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setText("Ad");
    }
}
