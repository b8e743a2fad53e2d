/*
 * Unit or department parsed from a reply. It has getters only, and any field missing from the
 * reply stays null.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * One unit or department that can be picked.
 */
public class CompanyInfo implements Serializable {

    private String id;
    private String departName;
    private String invitationCode;

    public String getId() {
        return id;
    }

    public String getDepartName() {
        return departName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
