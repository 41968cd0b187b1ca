/*
 * Data for the signed-in user: a numeric client id and login type, a name, and vcode and
 * resourceCode strings, all held as plain properties.
 */
package com.dravevel.touristlocationmanager.entity;

/**
 * 登录用户
 */
public class UserBean {
    private int clientId;
    private String name;
    private int loginType;
    private String vcode;
    private String resourceCode;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    @Override
    public String toString() {
        // Prints every field with the string fields quoted, which makes a user readable in log
        // output.
        return "UserBean{clientId=" + clientId + ", name='" + name + "', loginType=" + loginType
                + ", vcode='" + vcode + "', resourceCode='" + resourceCode + "'}";
    }
}
