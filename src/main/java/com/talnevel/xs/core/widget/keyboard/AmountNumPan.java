package com.talnevel.xs.core.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 收款金额数字键盘：0-9、小数点、删除和“收款”，输入到 bindEditText 绑定的输入框（不弹系统输入法）；
 * keys go through the field's own input filters; the complete listener runs when 收款 is pressed.
 */
public class AmountNumPan extends MyNumPan {

    public AmountNumPan(Context context, AttributeSet attrs) {
        // The fifth row holds only 收款, the same text passed next as the key that runs the complete
        // listener.
        super(context, attrs, 0, new String[][]{{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}, {"收款"}},
                "收款", Integer.MAX_VALUE);
    }
}
