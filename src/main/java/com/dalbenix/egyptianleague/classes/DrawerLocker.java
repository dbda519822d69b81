/*
 * Lets callers ask the host to enable or disable its drawer at a given gravity.
 */
package com.dalbenix.egyptianleague.classes;

public interface DrawerLocker {

    public void setDrawerEnabled(boolean enabled, int gravity);
}
