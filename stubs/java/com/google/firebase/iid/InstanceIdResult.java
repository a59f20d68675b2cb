// Stand-in for Firebase instance id: the token of this app instance; the stand-in never has one.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
