/*
 * Sends an order's payment to the checkout endpoint through the shared Volley queue and reports
 * the result to a Listener. The constructor captures the amount, payment nonce, order text and
 * free item count, and the optional setters add device data and a Google Play flag. setListener
 * must be called before execute, because both callbacks call mList directly. On success the
 * response JSON updates the stored customer id and star balance, and its fortune text goes to
 * onSuccess. On failure an error message is built for onFailure.
 */
package com.elnotra.chinagarden.httprequests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnotra.chinagarden.ChinaGardenVolleyRequestQueue;
import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.utils.Preferences;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RESTPayNow {

	private Listener mList;
	private float amount;
	private String nonceFromTheClient, order, deviceData;
	private boolean isGooglePlay;
	private int freeItemCount;

	public RESTPayNow(float amountToPay, String nonce, String order, int freeItemCount) {

		this.amount = amountToPay;
		this.nonceFromTheClient = nonce;
		this.order = order;
		this.freeItemCount = freeItemCount;
	}

	public void setDeviceData(String deviceData) {
		this.deviceData = deviceData;
	}
	public void setisGooglePlay(boolean isGooglePlay) {
		this.isGooglePlay = isGooglePlay;
	}

	public interface Listener {
		/**
		 * Receives the fortune from the response, or "N/A" if the response could not be parsed.
		 */
		void onSuccess(String fortune);
		void onFailure(String error);
	}

	public void setListener(Listener listener) {
		mList = listener;
	}

	public void execute() {

		StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/checkout",
				response -> {
					// onSuccess runs even when parsing fails. If "stars" is missing, the exception
					// comes before fortune is read, so "N/A" is passed even when a fortune exists.
					// Any customerId is already committed by then.
					String fortune = "N/A";
					try {
						JSONObject obj = new JSONObject(response);
						// customerId is optional, and an earlier stored id stays when the response
						// leaves it out.
						if (obj.has("customerId")) {
							Preferences.getInstance().CommitStringPreference(PreferenceValue.CustomerID, obj.getString("customerId"));
						}
						Preferences.getInstance().CommitFloatPreference(PreferenceValue.Stars, (float) obj.getDouble("stars"));
						fortune = obj.getString("fortune");
					} catch (Exception ex) {
						Diagnostic.LogError(DiagnosticFlag.General, "Failed to parse Pay response");
					}

					mList.onSuccess(fortune);
				},
				error -> {

					// There are three cases. A server response with a "response" header gets the
					// generic message plus the header text. A server response without that header
					// gets the generic message alone. No server response at all gets
					// Constant.FailedToConnect.
					if (error != null && error.networkResponse != null
							&& error.networkResponse.headers != null && error.networkResponse.headers.containsKey("response")) {
						// containsKey can be true while the value is null, so Constant.Failed is
						// used as the fallback text.
						String errorResp = Constant.Failed;
						if (error.networkResponse.headers.get("response") != null) {
							errorResp = error.networkResponse.headers.get("response");
						}
						mList.onFailure("Error making this payment. If error continues, please call us (555-555-0100) to place the order. " + errorResp);
					} else {
						if (error != null && error.networkResponse != null) {
							mList.onFailure("Error making this payment. If error continues, please call us (555-555-0100) to place the order.");
						} else {
							mList.onFailure(Constant.FailedToConnect);
						}
					}

				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("name", Preferences.getInstance().getName());
				params.put("uuid", Preferences.getInstance().getUUID());
				params.put("nonceFromTheClient", nonceFromTheClient);
				params.put("freeItemCount", String.valueOf(freeItemCount));
				// Always two decimals: 12.5 is sent as "12.50".
				params.put("amount", new DecimalFormat("0.00").format(amount));
				params.put("order", RESTPayNow.this.order);

				// deviceData is sent only after setDeviceData has supplied a non-null value.
				if (deviceData != null)
					params.put("deviceData", deviceData);

				// The key is sent as "1" when the flag is true and left out otherwise.
				if (isGooglePlay)
					params.put("isGooglePlay", "1");

				return params;
			}
		};

		// The policy allows one retry after the extended timeout. A backoff multiplier of 0 keeps
		// the same timeout for that retry.
		request.setRetryPolicy(new DefaultRetryPolicy(Constant.AsyncConnectionExtendedTimeout, 1, 0f));
		ChinaGardenVolleyRequestQueue.getInstance().addToRequestQueue(request);

	}
}
