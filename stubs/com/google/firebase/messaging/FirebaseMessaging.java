// Stand-in for FirebaseMessaging of com.google.firebase:firebase-messaging: the served client needs
// an initialised FirebaseApp and Google Play services to reach the messaging server, so here its
// subscribe never completes. This one keeps the set of topics the app is subscribed to in the
// app's SharedPreferences; each call succeeds.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Application app;
    private final SharedPreferences store;

    private FirebaseMessaging(Application app) {
        this.app = app;
        store = app.getSharedPreferences("com.google.firebase.messaging.standin", 0);
    }

    /** The instance of the running application (a new application, as in each test, gets its own). */
    public static synchronized FirebaseMessaging getInstance() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
        if (instance == null || instance.app != current) {
            instance = new FirebaseMessaging(current);
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(getSubscribedTopics());
        topics.add(topic);
        store.edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(getSubscribedTopics());
        topics.remove(topic);
        store.edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    /** Stand-in only: the topics this app is subscribed to (the messaging server would know them). */
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(store.getStringSet("topics", Collections.<String>emptySet()));
    }
}
