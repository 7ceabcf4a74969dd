package com.base;

/**
 * Marker for the views of the screens; each presenter holds one.
 */
public interface CgMvpView {
}
