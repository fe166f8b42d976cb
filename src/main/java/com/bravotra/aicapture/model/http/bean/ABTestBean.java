/*
 * Plain holder for a JSON answer, with public fields named after its keys; the nested TypeData
 * holds one long.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * The pay A/B test answer: the page to open (url) and the test's data, whose timetamp says until
 * when a cached answer may be reused.
 */
public class ABTestBean {

    public String url;

    public TypeData ab_test_type_data;

    public String getUrl() {
        return url;
    }

    public TypeData getAb_test_type_data() {
        return ab_test_type_data;
    }

    public static class TypeData {

        /**
         * Java default 0 until it is set.
         */
        public long timetamp;

        public long getTimetamp() {
            return timetamp;
        }
    }
}
