package com.module.imageeffect.callback;

import java.util.ArrayList;

/**
 * A success can hand over several result image URLs at once.
 */
public interface RequestAiDrawResultCallback {
    void onRequestSucceed(ArrayList<String> urls);

    void onRequestFailure(String msg);

}
