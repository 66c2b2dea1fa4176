package com.syrorel.osrs.io.cache;

import com.syrorel.osrs.net.UpdateSession;

/**
 * One file requested by an update session. Two requests for the same index and file are equal, so
 * a session can see a repeat; the CacheManager's worker fills in the raw container.
 */
public class CacheRequest {

    private UpdateSession session;
    private int index;
    private int file;
    private int priority;
    private byte[] data;

    public CacheRequest(UpdateSession session, int index, int file, int priority) {
        this.session = session;
        this.index = index;
        this.file = file;
        this.priority = priority;
    }

    public UpdateSession getSession() {
        return session;
    }

    public int getIndex() {
        return index;
    }

    public int getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CacheRequest)) {
            return false;
        }
        CacheRequest request = (CacheRequest) object;
        return request.index == index && request.file == file;
    }

    @Override
    public int hashCode() {
        return (index << 16) | file;
    }
}
