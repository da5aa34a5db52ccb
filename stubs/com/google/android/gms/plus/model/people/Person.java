// Stand-in for a Google+ person: the signed-in account.
package com.google.android.gms.plus.model.people;

public class Person {
	private final String accountName;

	public Person(String accountName) {
		this.accountName = accountName;
	}

	public String getId() {
		return accountName;
	}

	public String getDisplayName() {
		return accountName;
	}

	public String getNickname() {
		return null;
	}
}
