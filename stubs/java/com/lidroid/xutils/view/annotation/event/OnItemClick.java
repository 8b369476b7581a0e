/* Stand-in for xUtils 2 (com.lidroid.xutils.view.annotation.event.OnItemClick): marks a method that ViewUtils.inject sets as item click handler of the AdapterViews with these ids. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    int[] value();
}
