// Stand-in for SmartRefreshLayout 1.x's
// com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener (not served by any registry):
// here only its refresh and load-more events, which is what the app's MySmartRefreshLayout calls.
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
