package com.mivorio.dev518376.app501064;

/**
 * Holds one image request for a target.
 */
public class RequestHolder {
    private com.bumptech.glide.f.b_2 request;

    public void setRequest(com.bumptech.glide.f.b_2 request) {
        this.request = request;
    }

    public com.bumptech.glide.f.b_2 getRequest() {
        return request;
    }
}
