/*
 * Wraps the records array of a paged reply. records is null when the reply omits it.
 */
package com.solladex.base.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list.
 */
public class CommonList<T> implements Serializable {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
