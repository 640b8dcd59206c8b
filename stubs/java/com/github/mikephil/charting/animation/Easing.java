// Stand-in for MPAndroidChart 2.1's Easing: only the option names the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
