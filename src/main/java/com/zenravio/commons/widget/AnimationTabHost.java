package com.zenravio.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * The main tab host; once setupAnimation has run, the tab content area slides in on a tab switch.
 */
public class AnimationTabHost extends TabHost {
    private Animation slideFromRight;
    private Animation slideFromLeft;

    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupAnimation() {
        slideFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideFromRight.setDuration(300);
        slideFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideFromLeft.setDuration(300);
    }

    @Override
    public void setCurrentTab(int index) {
        int current = getCurrentTab();
        super.setCurrentTab(index);
        // The first tab set while tabs are added has no previous tab, so it does not slide.
        if (slideFromRight != null && current >= 0 && getCurrentTab() != current) {
            getTabContentView().startAnimation(getCurrentTab() > current ? slideFromRight : slideFromLeft);
        }
    }
}
