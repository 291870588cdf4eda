/*
 * Holds a key, a value and a Realm sort order for searches.
 */
package com.priveno.xpttlib.module.models;

import io.realm.Sort;

public class SearchParams {
    public enum SearchSort {
        ASC,
        DESC
    }

    public String key;
    public Object value;
    private Sort sort;

    public Sort getSort() {
        return sort;
    }

    /**
     * ASC maps to ASCENDING. DESC and null both give DESCENDING. getSort returns null until this
     * is called.
     */
    public void setSort(SearchSort sort) {
        this.sort = sort == SearchSort.ASC ? Sort.ASCENDING : Sort.DESCENDING;
    }
}
