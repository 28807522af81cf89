// Stand-in for SmartRefreshLayout 1.x's
// com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator (not served by any registry).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
