/*
 * Describes requests only: Retrofit generates the implementation from these annotations. Gson
 * serializes the JsonObject body as it is, and each reply comes back as an untyped JsonObject that
 * the caller reads field by field. Nothing is sent until the returned Call is executed or
 * enqueued. Through ApiClient, enqueued callbacks arrive on the main thread. A Call runs once, so
 * a retry needs clone.
 */
package com.fenvalia.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The school server's calls: each posts its JSON body to api/<method name> with the session token.
 */
public interface ApiService {

    /**
     * Comment calls share one body-to-reply shape; getComments reads them back as the Comments
     * array that CommentModel maps.
     */
    @POST("addComment")
    Call<JsonObject> addComment(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Approve and reject each take the work to act on in the body; the reply shape is left to the
     * caller to read.
     */
    @POST("approveWork")
    Call<JsonObject> approveWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteComment")
    Call<JsonObject> deleteComment(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The delete calls for notices, replies and works send only what the body names; the token
     * decides whether the server allows it.
     */
    @POST("deleteNotice")
    Call<JsonObject> deleteNotice(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteSubComment")
    Call<JsonObject> deleteSubComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteWork")
    Call<JsonObject> deleteWork(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Notices carry the switched state back as IsCommentEnabled, read through
     * Notice.isCommentEnabled.
     */
    @POST("enableComments")
    Call<JsonObject> enableComments(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The several notice list calls differ only in the server path; their replies carry the
     * ShowNotices or Notices arrays that Notice maps.
     */
    @POST("getAllNotices")
    Call<JsonObject> getAllNotices(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The reply's Classes array maps to ClassInfo, which feeds ClassPickerDialog.
     */
    @POST("getClassList")
    Call<JsonObject> getClassList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassResults")
    Call<JsonObject> getClassResults(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getComments")
    Call<JsonObject> getComments(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The reply's FreeTeachersInfo array maps to FreeTeacher.
     */
    @POST("getFreeTeachers")
    Call<JsonObject> getFreeTeachers(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getIssueStudentWarningCards")
    Call<JsonObject> getIssueStudentWarningCards(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * One notice by the id in the body; the reply's Notice object maps to Notice, dates included
     * as plain strings.
     */
    @POST("getNotice")
    Call<JsonObject> getNotice(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getNotices")
    Call<JsonObject> getNotices(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getNoticesByParent")
    Call<JsonObject> getNoticesByParent(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getNoticesByUser")
    Call<JsonObject> getNoticesByUser(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Paired with markNotificationRead; a filter status from NotificationFilterDialog is one value
     * the caller may put in the body.
     */
    @POST("getNotifications")
    Call<JsonObject> getNotifications(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPendingWorks")
    Call<JsonObject> getPendingWorks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPreviousWorks")
    Call<JsonObject> getPreviousWorks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getScheduleAttendees")
    Call<JsonObject> getScheduleAttendees(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentList")
    Call<JsonObject> getStudentList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentTimetable")
    Call<JsonObject> getStudentTimetable(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentWarningCards")
    Call<JsonObject> getStudentWarningCards(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeacherWarningCards")
    Call<JsonObject> getTeacherWarningCards(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTermClassResults")
    Call<JsonObject> getTermClassResults(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTermTestResults")
    Call<JsonObject> getTermTestResults(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTestResults")
    Call<JsonObject> getTestResults(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTimetable")
    Call<JsonObject> getTimetable(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWarningCardsByStudentId")
    Call<JsonObject> getWarningCardsByStudentId(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWork")
    Call<JsonObject> getWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWorkSeens")
    Call<JsonObject> getWorkSeens(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The work calls here return raw JSON too; the caller builds the WorkItem objects shown by
     * PreviousWorkAdapterNew.
     */
    @POST("getWorks")
    Call<JsonObject> getWorks(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The mark-seen calls change read state on the server only; lists already shown keep their old
     * state until fetched again.
     */
    @POST("markNoticeSeen")
    Call<JsonObject> markNoticeSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("markNotificationRead")
    Call<JsonObject> markNotificationRead(@Header("Authorization") String token, @Body JsonObject body);

    @POST("markWorkSeen")
    Call<JsonObject> markWorkSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("rejectWork")
    Call<JsonObject> rejectWork(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Its results are what SearchStudentAdapter displays once the caller has turned them into
     * Student objects.
     */
    @POST("searchStudent")
    Call<JsonObject> searchStudent(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateWorkDescription")
    Call<JsonObject> updateWorkDescription(@Header("Authorization") String token, @Body JsonObject body);
}
