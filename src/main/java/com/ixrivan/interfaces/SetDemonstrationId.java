/*
 * Callback that passes a demonstration id, as a string, from one component to another.
 */
package com.ixrivan.interfaces;

public interface SetDemonstrationId {

    void setDemonId(String demonId);
}
