/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.Caltavia.Family.listener;

public interface Marker {
}
