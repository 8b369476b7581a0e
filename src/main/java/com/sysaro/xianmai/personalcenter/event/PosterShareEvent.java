/*
 * Carries the view to be shared as a poster, set once at construction and read through the public
 * field.
 */
package com.sysaro.xianmai.personalcenter.event;

import android.view.View;

// +----------------------------------------------------------------------
// | 海报分享EVENT
// +----------------------------------------------------------------------
public class PosterShareEvent {

    /**
     * Public and non-final, so a receiver can read the view straight from the event without a
     * getter.
     */
    public View mView;

    public PosterShareEvent(View view) {
        this.mView = view;
    }
}
