package com.bravotra.aicapture.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.function.BiFunction;

/**
 * Gives DataBindingUtil the binding of one layout, as the app's generated mapper does for it
 * (that mapper builds only once all of the app's bindings build).
 */
public final class LayoutBindings {

    private LayoutBindings() {
    }

    public static void use(final int layoutId, final String tag,
            final BiFunction<DataBindingComponent, View, ViewDataBinding> factory) throws Exception {
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        field.set(null, new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
                return id == layoutId ? factory.apply(component, view) : null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
                return null;
            }

            @Override
            public int getLayoutId(String name) {
                return tag.equals(name) ? layoutId : 0;
            }

            @Override
            public String convertBrIdToString(int id) {
                return null;
            }
        });
    }
}
