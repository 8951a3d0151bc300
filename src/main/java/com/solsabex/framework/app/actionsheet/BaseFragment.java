/*
 * Base page that fills annotated fields by reflection. onCreate assigns each @SystemService field
 * from getService, and attachViews assigns each @AttachViewId field from the given root view. Both
 * loops walk from the runtime class up to, but not including, BaseFragment. Fields declared in
 * BaseFragment itself are never scanned, and a plain BaseFragment instance scans nothing.
 * Reflection failures go to onError, which logs them under the simple class name.
 */
package com.solsabex.framework.app.actionsheet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.annotation.SystemService;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.BaseApp;

import java.lang.reflect.Field;

/**
 * 所有页面的基类：填入@SystemService与@AttachViewId字段。
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDeclaredFields covers each class's private fields but not inherited ones, which is
        // why the loop climbs the superclass chain.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                SystemService service = field.getAnnotation(SystemService.class);
                if (service != null) {
                    setField(field, getService(service.value()));
                }
            }
        }
    }

    /**
     * 按@AttachViewId查找View，在onViewCreated之前调用。
     */
    protected void attachViews(View root) {
        // A null root leaves all view fields untouched.
        if (root == null) {
            return;
        }
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AttachViewId id = field.getAnnotation(AttachViewId.class);
                if (id != null) {
                    // An id not found under the root sets the field to null.
                    setField(field, root.findViewById(id.value()));
                }
            }
        }
    }

    private void setField(Field field, Object value) {
        // setAccessible lets private fields be written; a type mismatch, such as null into a
        // primitive field, throws and is reported to onError instead of propagating.
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * 应用按名称注册的服务
     */
    public Object getService(String name) {
        // Resolved through the application context, not the hosting activity.
        return BaseApp.getAppContext().getSystemService(name);
    }

    public void debug(String msg) {
        Logger.debug(getClass().getSimpleName(), msg);
    }

    public void onError(Throwable error) {
        Logger.error(getClass().getSimpleName(), error);
    }
}
