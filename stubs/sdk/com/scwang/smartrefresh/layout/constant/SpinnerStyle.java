// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.constant.SpinnerStyle (not
// served by any registry): how a header/footer moves with the drag. The app uses Translate only
// (it moves with the content), and that is the only behaviour this stand-in has.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
