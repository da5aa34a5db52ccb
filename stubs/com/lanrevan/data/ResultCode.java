// Stand-in for the LanreVan pay SDK's result codes.
package com.lanrevan.data;

public class ResultCode {
	public static final int SUCCESS = 200;
	public static final int PENDING = 201;
	public static final int SERVER_STATUS = 500;
	public static final int STATUS_601 = 601;
	public static final int EXCEPTION = -1;
	public static final int REQUEST_ERROR = -2;
}
