package com.ixrivan.interfaces;

/**
 * Callback that carries only an int position. The receiver decides which item it refers to.
 */
public interface UploadImage {

    void uploadImage(int position);
}
