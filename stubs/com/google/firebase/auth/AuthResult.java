// Stand-in for Firebase Auth's result of a sign-in or sign-up; this app reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {
}
