/*
 * A mutable holder for one Glide request; it starts null and keeps whatever was set last.
 */
package com.mivorio.dev518376.app501064;

import com.bumptech.glide.request.Request;

/**
 * Holds one image request for a target.
 */
public class RequestHolder {
    private Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
