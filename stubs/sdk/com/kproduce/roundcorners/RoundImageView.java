// Stand-in for RoundCorners (com.kproduce.roundcorners.RoundImageView), which is published on JitPack only.
// An ImageView clipped to the corners its layout gives (see RoundHelper).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundHelper.init(this, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoundHelper.init(this, attrs);
    }
}
