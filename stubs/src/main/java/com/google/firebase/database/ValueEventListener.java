/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: told the value at its path at
 * once and after each change.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
