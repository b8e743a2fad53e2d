/*
 * Request for submitting a check result to ADD_CHECK_TASK; chained setters fill the fields that
 * carry the request parameters shown in the sample.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 考核检测
 */
public final class AddCheckTaskApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.ADD_CHECK_TASK;
    }
    /**
     "url": "tph-mms/api/v1/check-review/check-submit",
     "params": {
             "taskId": "1737048983541477378",
             "checkObj": "1751031706522677250",
             "proveImages": [
             "test.jpg",
             "test1.jpg",
             "test2.jpg"
             ],
             "remark": "这是检测的内容"
     }
     */
    private String taskId;
    private String checkObj;
    /**
     * Holds image names such as test.jpg; the caller's list reference is stored as given, so later
     * changes to that list show up here.
     */
    private List<String> proveImages;
    private String remark;

    /**
     * Not in the sample parameters above; it stays null unless setReviewId is called.
     */
    private String reviewId;

    /**
     * Each setter returns this, so a request can be built in one chain, for example new
     * AddCheckTaskApi().setTaskId(id).setCheckObj(obj).setRemark(text).
     */
    public AddCheckTaskApi setCheckObj(String checkObj) {
        this.checkObj = checkObj;
        return this;
    }

    public AddCheckTaskApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public AddCheckTaskApi setReviewId(String reviewId) {
        this.reviewId = reviewId;
        return this;
    }

    public AddCheckTaskApi setProveImages(List<String> proveImages) {
        this.proveImages = proveImages;
        return this;
    }

    public AddCheckTaskApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
