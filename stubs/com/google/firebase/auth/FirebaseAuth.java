package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth (not served here): signs in, on this device alone, any well-formed
 * address with a password of 6 or more characters.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    // No session is kept.
    public void signOut() {
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.length() < 6) {
            return Tasks.forException(new Exception("The email address or the password is not valid"));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }
}
