// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshContent (not
// served by any registry): the content child, as the layout sees it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshContent {
    View getView();

    /** The content is scrolled to its top, so a pull down may refresh. */
    boolean canRefresh();

    /** The content is scrolled to its bottom, so a pull up may load more. */
    boolean canLoadMore();
}
