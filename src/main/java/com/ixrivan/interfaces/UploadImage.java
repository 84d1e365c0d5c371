package com.ixrivan.interfaces;

/**
 * Callback that carries only the record id. The receiver decides which item it refers to.
 */
public interface UploadImage {

    void uploadImage(int id);
}
