/*
 * Serializable bean extending BaseModel that holds a domain, an int downFlag, a login name, a
 * login password and a service type, with plain getters and setters that do no validation.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class TockenModel extends BaseModel implements Serializable {
    private String domain;
    private int downFlag;
    private String loginName;
    private String loginPassword;
    private String serviceType;

    public String getDomain() {
        return this.domain;
    }

    public int getDownFlag() {
        return this.downFlag;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getLoginPassword() {
        return this.loginPassword;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDownFlag(int downFlag) {
        this.downFlag = downFlag;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Builds one line that lists all five fields in declaration order with the string values in
     * single quotes; a null string field prints as null between the quotes.
     */
    public String toString() {
        return "TockenModel{domain='" + this.domain + '\'' + ", downFlag=" + this.downFlag + ", loginName='" + this.loginName + '\'' + ", loginPassword='" + this.loginPassword + '\'' + ", serviceType='" + this.serviceType + '\'' + '}';
    }
}
