/*
 * One callback that hands a single String of text to the implementer.
 */
package com.Caltavia.Family.listener;

public interface OnTextReceivedListener {
    public void onTextReceived(String text);
}
