/*
 * Butter Knife view binding for WelcomeActivity. The constructor looks up four views by id in the
 * given root and assigns them to the activity's fields. unbind() nulls those fields and the target
 * reference. The one-argument constructor uses the window's decor view as the root, so it needs
 * the activity's content view to be set already.
 */
package com.sysaro.xianmai.before;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the whole window tree as the search root, so the ids can be found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so a layout change that drops or retypes one of these views fails here at bind
        // time.
        target.tv_timeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tv_timeout'", TextView.class);
        target.ll_jump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'll_jump'", LinearLayout.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second call to unbind() throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_timeout = null;
        target.ll_jump = null;
        target.ll_root = null;
        target.image = null;
    }
}
