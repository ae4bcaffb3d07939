/*
 * Receives refreshed Firebase Cloud Messaging tokens and saves each one to the app preferences.
 * Preferences must already be initialized, because saving uses the SharedPreferences that its
 * initialize sets.
 */
package com.elnotra.chinagarden.services;

import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.firebase.messaging.FirebaseMessagingService;

public class ChinaGardenInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Stores a new, valid FCM token in the preferences if it differs from the saved one.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        String previousToken = Preferences.getInstance().getPushID();
        // Identical or empty tokens are ignored. A token shorter than 24 characters is logged as
        // an error and not saved, so the previous value stays.
        if (!token.equals(previousToken) && !token.isEmpty()) {
            if (token.length() < 24) {
                Diagnostic.LogError(DiagnosticFlag.Other,"Failed to obtain correct token");
                return;
            }
            Preferences.getInstance().CommitStringPreference(PreferenceValue.PushID, token);
        }


    }
}
