// Stand-in for the LanreVan pay SDK's payment result: status code, price and description.
package com.lanrevan.pay;

public class BlueMessage {
	private int code;
	private String price;
	private String desc;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
