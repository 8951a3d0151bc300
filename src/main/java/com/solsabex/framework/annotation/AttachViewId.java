/*
 * Runtime field annotation holding a view id; BaseFragment.attachViews reads it reflectively and
 * assigns root.findViewById of that id to the field.
 */
package com.solsabex.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的View id，页面View创建后由BaseFragment填入。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AttachViewId {
    int value();
}
