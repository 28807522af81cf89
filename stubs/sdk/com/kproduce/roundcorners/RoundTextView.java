// Stand-in for RoundCorners (com.kproduce.roundcorners.RoundTextView), which is published on JitPack only.
// A TextView clipped to the corners its layout gives (see RoundHelper).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundHelper.init(this, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoundHelper.init(this, attrs);
    }
}
