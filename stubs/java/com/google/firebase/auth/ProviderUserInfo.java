// Stand-in for Firebase Auth: the user info of one provider. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

class ProviderUserInfo implements UserInfo {
    private final String providerId;
    private final String uid;
    private final String displayName;
    private final String email;

    ProviderUserInfo(String providerId, String uid, String displayName, String email) {
        this.providerId = providerId;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
