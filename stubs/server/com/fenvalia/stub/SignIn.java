// Stand-in for the app's sign-in, which is not part of this app's code: stores in the session the
// school's settings, one user of the school server's data (by role: admin, teacher or parent) and
// that server's URL.
package com.fenvalia.stub;

import android.content.Context;
import android.content.SharedPreferences;

public class SignIn {

    public static void as(Context context, String role, SchoolServer server) {
        SharedPreferences.Editor session = context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear();
        server.school().entrySet().forEach(e -> session.putString(e.getKey(), e.getValue().getAsString()));
        server.user(role).entrySet().forEach(e -> session.putString(e.getKey(), e.getValue().getAsString()));
        session.putString("BaseUrl", server.url());
        session.commit();
    }
}
