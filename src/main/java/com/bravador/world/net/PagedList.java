/*
 * One page of results; Gson fills only content and ignores any other fields of the reply.
 */
package com.bravador.world.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
