package com.zenravio.commons.imageviewer;

/**
 * Listener that an {@link ImageViewTouchBase} can hold; it declares no callbacks.
 */
public interface TouchListener {
    
}
