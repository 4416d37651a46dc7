/*
 * Holds the one application object in a static field set in onCreate, so activities reach the
 * stored values through getInstance(); every getter and setter works on one private preferences
 * file. Saves use apply(), which updates the in-memory values at once and writes to disk later.
 */
package com.rf.cal.app;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Keeps the passcode, the security question with its answer and the email in SharedPreferences.
 * Each getter gives "" when nothing is saved.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    private SharedPreferences preferences;

    public static MainApplication getInstance() {
        // Returns null until the application's onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every key below lives in this one file named "calculator", which the tests also read
        // directly.
        preferences = getSharedPreferences("calculator", MODE_PRIVATE);
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void savePassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getSecurityQuestion() {
        return preferences.getString("security_question", "");
    }

    public void saveSecurityQuestion(String question) {
        preferences.edit().putString("security_question", question).apply();
    }

    public String getSecurityAnswer() {
        return preferences.getString("security_answer", "");
    }

    public void saveSecurityAnswer(String answer) {
        preferences.edit().putString("security_answer", answer).apply();
    }

    public void saveEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }
}
