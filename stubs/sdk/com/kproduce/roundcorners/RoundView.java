// Stand-in for RoundCorners (com.kproduce.roundcorners.RoundView), which is published on JitPack only.
// A View clipped to the corners its layout gives (see RoundHelper).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundView extends View {

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundHelper.init(this, attrs);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoundHelper.init(this, attrs);
    }
}
