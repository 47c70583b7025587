package com.zenravio.commons.imageviewer;

public final class Easing {
    
    /**
     * easeOutCubic easing function.
     * 
     * @param timeElapsed number of elapsed time units
     * @param targetDistance
     *            target distance (end-start)
     * @param duration
     *            total duration
     * @return easeOutCubic(timeElapsed) * targetDistance
     */
    public static float easeOutCubic(final float timeElapsed, final float targetDistance, final float duration) {
        // t runs from -1 to 0, so the result rises from 0 to targetDistance while slowing down. At
        // half the duration it is 0.875 of the target.
        final float t = timeElapsed / duration - 1;
        return (targetDistance * ((t * t * t) + 1)) + 0F;
    }
    
}
