/*
 * Check task parsed from a reply, with getters only. reviewStatus is text such as "00", so compare
 * it with equals. proveImages is null when the reply omits it, because Gson leaves absent fields
 * unset.
 */
package com.solladex.base.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * One check task. reviewStatus: "00" waiting for review, "01" reviewed, "02" not passed,
 * "03" not uploaded.
 */
public class CheckTaskInfo implements Serializable {

    private String taskId;
    private String checkObj;
    private String reviewId;
    private String taskName;
    private String labelName;
    private int coinReward;
    private String remark;
    private String reviewStatus;
    private List<String> proveImages;

    public String getTaskId() {
        return taskId;
    }

    public String getCheckObj() {
        return checkObj;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getCoinReward() {
        return coinReward;
    }

    public String getRemark() {
        return remark;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public List<String> getProveImages() {
        return proveImages;
    }
}
