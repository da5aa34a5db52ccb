// Stand-in for Google+ in Google Play services: the current person is the signed-in account of a
// connected client; revoking access forgets that account and disconnects.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static final class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? new Person(client.getAccountName()) : null;
		}
	}

	public static final class Account {
		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			GoogleApiClient.setSignedInAccount(null);
			client.disconnect();
			// Always succeeds at once; the library reports the revocation's real status.
			return new PendingResult<Status>(new Status(Status.SUCCESS));
		}
	}
}
