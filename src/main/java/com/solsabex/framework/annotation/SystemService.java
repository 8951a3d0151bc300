/*
 * Runtime field annotation holding a service name; BaseFragment.onCreate passes it to getService
 * and assigns the result to the field.
 */
package com.solsabex.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的服务名，BaseFragment在onCreate时通过getService填入。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SystemService {
    String value();
}
