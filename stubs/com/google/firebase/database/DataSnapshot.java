package com.google.firebase.database;

/** Stand-in for a Firebase Realtime Database value (see FirebaseDatabase); the app reads none of it. */
public class DataSnapshot {
}
