/*
 * Pairs a planner model with a user model, and keeps one process-wide instance in a static field
 * that updateUserModel replaces and getInstance reads.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLUserModel implements Serializable {

	private static final long serialVersionUID = 1L;

    private MUserModel planner;

    private WbUserModel user;

    public MUserModel getPlanner() {
        return planner;
    }

    public WbUserModel getUser() {
        return user;
    }

    public void setPlanner(MUserModel planner) {
        this.planner = planner;
    }

    public void setUser(WbUserModel user) {
        this.user = user;
    }


	/**
	 * Non-static inner class, so each instance needs an enclosing VMLUserModel, and serializing
	 * one also writes that enclosing object.
	 */
	public class UserVipInfoModel implements Serializable{
        private String p_uid;
        private String status;
        private String url;

        public String getP_uid() {
            return p_uid;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

	/**
	 * volatile so that a value stored by updateUserModel is seen by getInstance on other threads;
	 * because it is static, it is not part of any serialized VMLUserModel.
	 */
	private static volatile VMLUserModel instance;

	/**
	 * Returns null until updateUserModel is first called.
	 */
	public static VMLUserModel getInstance() {
		return instance;
	}

	public static synchronized void updateUserModel(VMLUserModel user) {
		instance = user;
	}
}
