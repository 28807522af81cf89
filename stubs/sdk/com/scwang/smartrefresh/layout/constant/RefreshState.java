// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.constant.RefreshState
// (SmartRefreshLayout 1.x is not served by any registry): the states of the refresh/load-more
// state machine. This stand-in has no two-level header, so TwoLevel is never entered.
package com.scwang.smartrefresh.layout.constant;

/**
 * Lacks library states such as RefreshReleased and LoadReleased.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    TwoLevel,
    RefreshFinish,
    LoadFinish
}
