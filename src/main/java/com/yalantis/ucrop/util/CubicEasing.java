/*
 * Provides cubic easing curves that map elapsed time to a value; end is the total change added to
 * start, so at time == duration the curves return start + end.
 */
package com.yalantis.ucrop.util;

public final class CubicEasing {
    public static float easeOut(float time, float start, float end, float duration) {
        // Shifts t into the range [-1, 0]. Example: time 50 of 100 with start 0 and end 100 gives
        // t = -0.5, and 100 * (1 - 0.125) = 87.5.
        float t = time / duration - 1;
        return end * (t * t * t + 1) + start;
    }
    
    public static float easeIn(float time, float start, float end, float duration) {
        float t = time / duration;
        return end * t * t * t + start;
    }
    
    public static float easeInOut(float time, float start, float end, float duration) {
    	  // t spans [0, 2]. At the midpoint t = 1 takes the second branch, where t becomes -1 and
    	  // the result is start + end / 2.
    	  float t = time / (duration / 2);
          if (t < 1) {
        	  return (end / 2) * t * t * t + start;
          } else {
        	  	t -= 2;
        	  	return (end / 2) * (t * t * t + 2) + start;
          }
    }
}
