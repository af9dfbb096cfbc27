// Stand-in for Play services' SmsRetrieverClient: starting the retriever succeeds. The SMS itself
// then arrives as an SMS_RETRIEVED broadcast (action and extras in SmsRetriever), which the
// manifest routes to the app's receiver, as Play services would send it on a phone.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class SmsRetrieverClient {

    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsRetriever() {
        return Task.succeeded(null);
    }
}
