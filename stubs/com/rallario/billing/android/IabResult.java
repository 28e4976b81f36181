/*
 * Stand-in for the Google Play In-app Billing helper classes (com.rallario.billing.android, a
 * re-packaged copy of Google's IabHelper sample), which no registry serves: the result of a
 * billing operation, as DoodleBillingHelper reads it (isSuccess only).
 */
package com.rallario.billing.android;

public class IabResult {
	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
