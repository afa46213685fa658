// Stand-in for the Baidu location SDK: a fix holds only the city name, null when there is none.
package com.baidu.location;

public class BDLocation {

	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
