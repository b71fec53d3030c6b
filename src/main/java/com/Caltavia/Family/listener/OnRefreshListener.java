/*
 * One no-argument callback, onRefresh, for whoever registers to hear a refresh.
 */
package com.Caltavia.Family.listener;

public interface OnRefreshListener {
    public void onRefresh();
}
