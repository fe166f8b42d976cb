/*
 * Parses the hot size list reply on top of the shared code and message; each entry pairs a size
 * with its id and its click count.
 */
package com.bravotra.aicapture.model.http.bean;

import java.util.List;

/**
 * Answer of the spec-clicks endpoint: the hot sizes in the server's order, each with its click
 * count.
 */
public class HotSizeResp extends BaseResp {

    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /** 热门规格 */
        public HotSize spec;
        public int spec_id;
        public int clicks;

        public HotSize getSpec() {
            return spec;
        }
    }
}
