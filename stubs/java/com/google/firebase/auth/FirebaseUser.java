// Stand-in for Firebase Auth: FirebaseUser. Its own info is the first entry of its provider data (provider
// "firebase"), the provider that signed in the second. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import java.util.List;

public class FirebaseUser implements UserInfo {
    private final List<? extends UserInfo> providerData;

    FirebaseUser(List<? extends UserInfo> providerData) {
        this.providerData = providerData;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    @Override
    public String getProviderId() {
        return providerData.get(0).getProviderId();
    }

    @Override
    public String getUid() {
        return providerData.get(0).getUid();
    }

    @Override
    public String getDisplayName() {
        return providerData.get(0).getDisplayName();
    }

    @Override
    public String getEmail() {
        return providerData.get(0).getEmail();
    }
}
