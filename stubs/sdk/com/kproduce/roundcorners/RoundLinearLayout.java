// Stand-in for RoundCorners (com.kproduce.roundcorners.RoundLinearLayout), which is published on JitPack only.
// A LinearLayout clipped to the corners its layout gives (see RoundHelper).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundHelper.init(this, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoundHelper.init(this, attrs);
    }
}
