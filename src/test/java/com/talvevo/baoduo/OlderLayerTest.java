/*
 * Checks the layer shared by the older screens: a sign-in must store the user id where PrefsUtil,
 * MainApplication and URL building read it, and a relaunch must store it again after it is
 * cleared. It also checks that NetworkRequest hands both a server refusal and an unknown endpoint
 * to its callbacks.
 */
package com.talvevo.baoduo;

import com.talvevo.baoduo.activity.CarManagerActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older screens' shared layer: who they are logged in as, and how requests end. */
public class OlderLayerTest extends AppTest {

    @Test
    public void everyLoginWritesItsUserAndTheSettingsForTheOlderScreens() {
        signInForOlderScreens();
        String id = MyApplication.user.account_id;
        assertEquals(id, PrefsUtil.getString("userID", ""));
        assertEquals(id, MainApplication.loadUser().getUserID());
        // buildUrl appends the page name and a trailing slash to the server's /wx/ path.
        assertEquals(server.baseUrl() + "/wx/MyMessage/", MainApplication.buildUrl("MyMessage"));

        PrefUtil.putString("userID", "");
        MyApplication.user = null;
        assertTrue(launchApp() instanceof MainActivity);
        // The id is written back asynchronously during the relaunch, hence the wait.
        waitFor(() -> id.equals(PrefsUtil.getString("userID", "")));
    }

    @Test
    public void refusedAndFailedRequestsReachTheirCallbacks() {
        start(CarManagerActivity.class);
        // Without a sign-in, the screen's request is refused and the server's code and message
        // appear as a toast.
        assertEquals("eCode:401,eMsg:请先登录", toast());

        // A one-element array lets the anonymous callback record a value that the waitFor lambda
        // can read.
        String[] failure = new String[1];
        new NetworkRequest(7, "/API/Nope", null, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response, int requestId) {
            }

            @Override
            public void onFailure(String failureResult) {
                failure[0] = failureResult;
            }
        }).sendJsonPost();
        waitFor(() -> failure[0] != null);
        assertEquals("no such endpoint: /API/Nope", failure[0]);
        // Once the failure arrives, the latest dialog shown is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
