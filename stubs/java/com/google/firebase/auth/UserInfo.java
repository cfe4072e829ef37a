// Stand-in for Firebase Auth: UserInfo, what one sign-in provider knows of a user. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();

    String getUid();

    String getDisplayName();

    String getEmail();
}
