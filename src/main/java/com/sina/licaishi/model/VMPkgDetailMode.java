/*
 * Pairs an MPkgModel in pkg with a PkgDetailModel in v_list. Each setter replaces its reference,
 * each getter returns it, and both are null until set.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPkgModel;

import java.io.Serializable;

public class VMPkgDetailMode implements Serializable {

	private static final long serialVersionUID = 1L;


	private MPkgModel pkg;

	private PkgDetailModel v_list;

	public MPkgModel getPkg() {
		return pkg;
	}

	public PkgDetailModel getV_list() {
		return v_list;
	}

	public void setPkg(MPkgModel pkg) {
		this.pkg = pkg;
	}

	public void setV_list(PkgDetailModel v_list) {
		this.v_list = v_list;
	}

}
