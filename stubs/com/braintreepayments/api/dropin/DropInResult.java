/*
 * Stand-in for Braintree Drop-in (billing, not rebuilt): a plain stand-in with only the members that
 * PayActivity uses. Started, it ends as a user who cancels; only test code hands back a paid result.
 */
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * What Drop-in hands back under EXTRA_DROP_IN_RESULT after a payment method was chosen.
 */
public class DropInResult implements Parcelable {
    private final PaymentMethodNonce paymentMethodNonce;
    private final PaymentMethodType paymentMethodType;
    private final String deviceData;

    public DropInResult(PaymentMethodNonce paymentMethodNonce, PaymentMethodType paymentMethodType, String deviceData) {
        this.paymentMethodNonce = paymentMethodNonce;
        this.paymentMethodType = paymentMethodType;
        this.deviceData = deviceData;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodNonce == null ? null : paymentMethodNonce.getNonce());
        dest.writeString(paymentMethodType == null ? null : paymentMethodType.name());
        dest.writeString(deviceData);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel source) {
            String nonce = source.readString();
            String type = source.readString();
            return new DropInResult(nonce == null ? null : new PaymentMethodNonce(nonce),
                    type == null ? null : PaymentMethodType.valueOf(type), source.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
