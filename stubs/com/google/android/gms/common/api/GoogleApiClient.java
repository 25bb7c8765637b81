// Stand-in for GoogleApiClient of com.google.android.gms:play-services-base, whose sign-in client is
// not served (it needs Google Play services to connect). Here the APIs are local, so the client
// only keeps its context and the options given for each API.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {
    private final Context context;
    private final Map<Api<?>, Object> options;

    private GoogleApiClient(Context context, Map<Api<?>, Object> options) {
        this.context = context;
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    /** Stand-in only: the options added with {@code api}, or null. */
    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) options.get(api);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private Context context;
        private final Map<Api<?>, Object> options = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Nothing connects to a service here, so no connection can fail and the listener is never called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            context = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new HashMap<>(options));
        }
    }
}
