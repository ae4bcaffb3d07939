/*
 * Requests a payment client token from the token endpoint and passes the raw response body to the
 * Listener's onSuccess. The POST form carries the lunch flag, uuid, stored customer id when one
 * exists, app version and free item count. setListener must be called before execute, because both
 * callbacks use mList.
 */
package com.elnotra.chinagarden.httprequests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnotra.chinagarden.ChinaGardenVolleyRequestQueue;
import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;

import java.util.HashMap;
import java.util.Map;

public class RESTPayToken {

	private Listener mList;
	private boolean hasLunch;
	private int freeItemCount;

	public RESTPayToken(boolean includesLunch, int freeItemCount) {

		this.hasLunch = includesLunch;
		this.freeItemCount = freeItemCount;
	}

	public interface Listener {
		void onSuccess(String token);
		void onFailure(String error);
	}

	public void setListener(Listener listener) {
		mList = listener;
	}

	public void execute() {

		StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/clienttoken",
				response -> mList.onSuccess(response),
				error -> {

					// A server response with a "response" header passes that header's text alone.
					// A server response without it gets Constant.FailedToSend, and no response at
					// all gets Constant.FailedToConnect.
					if (error != null && error.networkResponse != null
							&& error.networkResponse.headers != null && error.networkResponse.headers.containsKey("response")) {
						String errorResp = Constant.Failed;
						if (error.networkResponse.headers.get("response") != null) {
							errorResp = error.networkResponse.headers.get("response");
						}
						mList.onFailure(errorResp);
					} else {
						if (error != null && error.networkResponse != null) {
							mList.onFailure(Constant.FailedToSend);
						} else {
							mList.onFailure(Constant.FailedToConnect);
						}

					}

				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				// Encoded as "y" or "n", not as a boolean string.
				params.put("haslunch", hasLunch?"y":"n");
				params.put("uuid", Preferences.getInstance().getUUID());

				// The customer id is sent only once one has been stored. RESTPayNow commits it
				// under PreferenceValue.CustomerID after a checkout response that includes it.
				if (Preferences.getInstance().getCustomerID() != null)
				{
					params.put("customerId", Preferences.getInstance().getCustomerID());
				}

				params.put("version", Global.VersionID);

				params.put("freeItemCount", String.valueOf(freeItemCount));

				return params;
			}
		};

		// One retry after the extended timeout, using the same timeout because the backoff
		// multiplier is 0.
		request.setRetryPolicy(new DefaultRetryPolicy(Constant.AsyncConnectionExtendedTimeout, 1, 0f));
		ChinaGardenVolleyRequestQueue.getInstance().addToRequestQueue(request);

	}
}
