/*
 * Wraps a single FamouseModel under route, stored and returned unchanged.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class FamouseDataModel implements Serializable {
	private FamouseModel route;

	public FamouseModel getRoute() {
		return route;
	}

	public void setRoute(FamouseModel route) {
		this.route = route;
	}
}
