/*
 * Answer of the hot-comment call: the comments sit in data.meta, which fastjson fills through the
 * setters.
 */
package com.fenralia.app.newsmodule.model;

import java.util.List;

/** A page of hot comments. */
public class RepingResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Stays null unless the answer carries meta.
         */
        private List<RePingBean> meta;

        public List<RePingBean> getMeta() {
            return meta;
        }

        public void setMeta(List<RePingBean> meta) {
            this.meta = meta;
        }
    }
}
