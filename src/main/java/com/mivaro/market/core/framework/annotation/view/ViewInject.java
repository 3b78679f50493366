package com.mivaro.market.core.framework.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be filled with the view of the given id when the layout is set
 * (FinalFragmentActivity.setContentView, or FinalFragmentActivity.injectViews for a fragment root).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();
}
