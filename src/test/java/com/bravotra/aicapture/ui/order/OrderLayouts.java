package com.bravotra.aicapture.ui.order;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Gives DataBindingUtil the bindings of the order screens' layouts, as the app's generated mapper
 * does for them (that mapper builds only once all of the app's bindings build).
 */
public final class OrderLayouts {
    private final Map<Integer, BiFunction<DataBindingComponent, View, ViewDataBinding>> factories = new HashMap<>();
    private final Map<String, Integer> tags = new HashMap<>();

    public OrderLayouts with(int layoutId, String tag, BiFunction<DataBindingComponent, View, ViewDataBinding> factory) {
        factories.put(layoutId, factory);
        tags.put(tag, layoutId);
        return this;
    }

    public void use() throws Exception {
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        field.set(null, new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
                BiFunction<DataBindingComponent, View, ViewDataBinding> factory = factories.get(id);
                return factory == null ? null : factory.apply(component, view);
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
                return null;
            }

            @Override
            public int getLayoutId(String name) {
                Integer id = tags.get(name);
                return id == null ? 0 : id;
            }

            @Override
            public String convertBrIdToString(int id) {
                return null;
            }
        });
    }
}
