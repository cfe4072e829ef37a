// Stand-in for Firebase Auth: AuthResult (the result type of a sign-in task). Plain stand-in, not the real SDK.
package com.google.firebase.auth;

public interface AuthResult {
}
