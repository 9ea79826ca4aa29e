/*
 * Shows one work item or notice and lets the user act on it. onCreate works in one of two modes.
 * Without an ID extra it fills the views from intent extras and picks buttons from the caller
 * name. With an ID extra it calls loadWork or loadNotice, whose callbacks fill the same views.
 * Shared fields set there (contentType, callFrom, workId, commentsEnabled, isApproved,
 * isDeleteAllowed) decide which toolbar items onPrepareOptionsMenu shows and what onClick and
 * onOptionsItemSelected do. Server actions post a JSON body through ApiClient and share one
 * loading dialog, while two AsyncTasks save files to external storage and open them in a viewer
 * app.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvalia.Fragment.ApprovedWorkFragment;
import com.fenvalia.Fragment.HomeworkNoticeFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.Fragment.PreviousNoticeFragment;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.Attachment;
import com.fenvalia.model.Notice;
import com.fenvalia.model.Recipient;
import com.fenvalia.model.WorkItem;
import com.fenvalia.ui.widget.CircleImageView;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.FileDownloader;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller whose content view comes from getLayoutId. Every view field below is bound by
 * ButterKnife in onCreate, so none of them may be touched before that bind call.
 */
public class ViewDetailsActivity extends BaseActivity {
    /**
     * Reset to false in each onCreate and set to true after a successful reject, approve, update
     * or delete. Being static, it can still be read from outside after this screen finishes, and
     * it keeps its value until the next instance is created.
     */
    public static boolean dataChanged;
    /**
     * kind of the shown item, "work" or "notice"
     */
    private String contentType = "";
    /**
     * Row that showAttachments empties and refills with one inflated thumbnail per attachment.
     */
    @BindView(R.id.mLinearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtTime)
    TextView mTxtTime;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtNoticeFor)
    TextView mTxtNoticeFor;
    /**
     * Shown only when the item has a solution file. Its text says "view" or "download" depending
     * on whether the file already exists in the local folder, and taps on it are handled by the
     * textDownload case of onClick.
     */
    @BindView(R.id.textDownload)
    TextView mTxtDownloadSolution;
    /**
     * this variable is used to store the solutionFileName
     */
    private String solutionFileName = "";
    /**
     * this variable is used to store the youtubeid , studyLink
     */
    private String youtubeId = "", studyLink = "";
    /**
     * this variable is used to check the comments are enabled
     */
    private boolean commentsEnabled, isApproved, isAdmin, isDeleteAllowed;
    /**
     * Forwarded to CommentActivity with the comment menu item. It is only filled on the extras
     * path and stays null when the item is loaded by id.
     */
    private String teacherId;
    /**
     * Starts as true. Only the user-type-3 branch of onPrepareOptionsMenu reads it, so an extra of
     * false hides the seen-list item for that user type alone.
     */
    private boolean isSeenHideEnabled = true;
    /**
     * this variable is used to check student work is subimtted or not
     */
    private boolean isWorkSubmitted;
    /**
     * to show the loading dialog
     */
    private LoadingDialog progressDialog;
    /**
     * Its label, set in onCreate, picks the action in onClick: "Approve" calls approveWork,
     * "Update" calls updateWorkDescription, and any other label does nothing.
     */
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnSubmitHomework)
    Button btnSubmitHomework;
    /**
     * A label of "Reject" makes onClick call rejectWork; any other label just closes the screen.
     */
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.imgYouTube)
    ImageView imgYouTube;
    @BindView(R.id.imgStudyLink)
    ImageView imgStudyLink;
    @BindView(R.id.layoutFromDate)
    LinearLayout layoutFromDate;
    /**
     * Editable description. Its text is what updateWorkDescription sends and what the copy button
     * puts on the clipboard, even when this view is hidden and mTxtContent is the one shown.
     */
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    /**
     * Read-only description, rendered from HTML with LinkMovementMethod so links inside it can be
     * tapped.
     */
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtCreatedDate)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtSendTo)
    TextView mTxtSendTo;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.txtlblTime)
    TextView mTxtlblTime;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtNote)
    TextView txtNote;
    @BindView(R.id.txtDummyNoticeFor)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.txtDetailsPhoto)
    TextView txtDetailsPhoto;
    /**
     * Holds one inflated row per recipient; showRecipients clears it before adding rows.
     */
    @BindView(R.id.linearSend)
    LinearLayout mTxtSendLayout;
    /**
     * Taken from the CALL_FROM extra, or set to "work" or "Notice" on the by-id path. It picks the
     * button set in onCreate, is forwarded to CommentActivity and the seen-list screens, and
     * chooses between WorkSeenActivity and NoticeSeenActivity.
     */
    private String callFrom;
    /**
     * this variable is used to save the workId
     */
    private int workId;
    /**
     * Text describing who the item was sent to. showRecipients uses it for the heading and treats
     * "School" and "class" specially; when it is null or empty, callers hide the sent-to label
     * instead of calling showRecipients.
     */
    private String sendToType;


    /**
     * Tells the server the current user has seen the notice held in workId. Both the reply and any
     * failure are ignored, so it has no visible effect. onCreate calls it only for notices opened
     * from a notice list by user types 2 and 3.
     */
    private void markNoticeSeen() {
        // Every server call in this class except openAudio and loadWork checks connectivity first.
        // When offline they toast and return without queuing a retry.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("NoticeId", workId);
        jsonObject.addProperty("Entity", PrefsHelper.getEntity(this));
        // User type 2 reports the stored student id; every other type reports the user id.
        jsonObject.addProperty("Id",
                PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getStudentId(this) : PrefsHelper.getUserId(this));

        // Both callbacks are empty, so a failed seen-mark is dropped silently.
        ApiClient.getInstance(this).getService().markNoticeSeen(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Reached from the Reject button in approval mode. A "Success" status flags dataChanged and
     * closes the screen. An "OK" status only hides the dialog and stays on screen. Any other
     * status shows the server's Message field.
     */
    private void rejectWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog shown here is dismissed on every callback path, including the early return
        // for "OK".
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);

        // DbCon,WorkId
        ApiClient.getInstance(this).getService().rejectWork(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply or an empty body falls through to the HTTP message toast below.
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        /**
                         * to hide the loading dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        // This return skips the shared dismiss at the end of the callback, which
                        // is why the dialog is dismissed just above it.
                        return;
                    } else {
                        /**
                         * checking if the success tag exist in response or not
                         */
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // Set before finish so that whoever reads the static flag after this
                            // screen closes sees that the list changed.
                            dataChanged = true;
                            Toast.makeText(getApplicationContext(), "Work rejected successfully",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            /**
                             * to show error message of response
                             */
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    // Shared dismiss for the success, server-message and HTTP-error paths. It
                    // still runs after finish(), because finish only schedules the close and does
                    // not end this method.
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures show a generic not-responding text rather than the exception
                // message.
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Posts WorkId and the stored student id to mark the work seen, ignoring the reply. It is
     * called from onCreate for homework opened by user type 2 on the extras path, and from
     * loadWork for user type 2 on the by-id path; the two paths never both run.
     */
    private void markWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(this));

        ApiClient.getInstance(this).getService().markWorkSeen(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Truncates a date to midnight in the default time zone, so a time of 14:35:12.250 becomes
     * 00:00:00.000 on the same day. onCreate compares it with a from-date parsed without a time,
     * so a from-date of today is not "after" today and leaves comments on.
     */
    public static Date stripTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Rebuilds the attachment row. Names that are not already valid URLs get the base URL, a
     * NoticeImages/ or WorkImages/ folder and the school code put in front. Image types are loaded
     * with Glide and collected into imageUrls for the slide view; pdf and m4a get fixed icons. A
     * null or empty list leaves the row empty and the photo heading and note in their layout
     * state.
     */
    private void showAttachments(final ArrayList<Attachment> attachments) {
        mLinearImage.removeAllViews();
        final ArrayList<String> imageUrls = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each thumbnail's view id is set to its position in attachments, so the click handler
            // can find its attachment with attachments.get(v.getId()).
            int id = 0;
            for (int i = 0; i < attachments.size(); i++) {
                Attachment item = attachments.get(i);
                String fileName = item.getFileName();
                // Compared ignoring case, so both "notice" (from the previous-notice list) and
                // "Notice" (from the by-id path) pick the NoticeImages folder. Everything else,
                // including an empty contentType, uses WorkImages.
                if (contentType.equalsIgnoreCase("Notice")) {
                    // Example: with the name a.jpg and school code S, the name becomes base URL +
                    // "NoticeImages/S/a.jpg". A name that is already a full URL is kept as it is.
                    if (!URLUtil.isValidUrl(fileName)) {
                        fileName = PrefsHelper.getBaseUrl(this) + "NoticeImages/" +
                                PrefsHelper.getSchoolCode(this) + "/" + fileName;
                    }
                } else {
                    if (!URLUtil.isValidUrl(fileName)) {
                        fileName = PrefsHelper.getBaseUrl(this) + "WorkImages/" +
                                PrefsHelper.getSchoolCode(this) + "/" + fileName;
                    }
                }
                String attachmentType = item.getFileType();
                // Inflated without a parent and attached by addView at the end of the loop.
                View imagelayout = layoutInflater.inflate(R.layout.image_view_home_work, null);
                ImageView imageview = imagelayout.findViewById(R.id.imageviewMain);
                View btnCross = imagelayout.findViewById(R.id.btnCross);
                // The remove button from the shared thumbnail layout is hidden because attachments
                // here can only be viewed.
                btnCross.setVisibility(View.GONE);
                imageview.setId(id);
                id++;
                // Only attachments with a type or a name get an icon and a click listener. Every
                // attachment is still added to the row.
                if (!TextUtils.isEmpty(attachmentType) || !TextUtils.isEmpty(fileName)) {
                    /**
                     * here we are checking attachment type and displaying the type
                     * in imageview: images are loaded, a pdf shows the pdf icon
                     * and an m4a file shows the speaker icon.
                     */
                    if (attachmentType.equalsIgnoreCase("jpg") ||
                            attachmentType.equalsIgnoreCase("jpeg") ||
                            attachmentType.equalsIgnoreCase("png") || attachmentType.equalsIgnoreCase("image")) {
                        // imageUrls holds images only, so a tag can differ from the view id. With
                        // [pdf, jpg, png], the jpg has id 1 and tag 0, and the png has id 2 and
                        // tag 1.
                        imageUrls.add(fileName);
                        imageview.setTag(imageUrls.size() - 1);
                        // The placeholder stays until Glide replaces it with the loaded image.
                        imageview.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                        // Only spaces are percent-encoded before loading; every other character is
                        // passed on unchanged.
                        Glide.with(this).load(fileName.replace(" ", "%20")).into(imageview);
                    } else if (attachmentType.equalsIgnoreCase("pdf")) {
                        // Non-image documents get a type icon only. A type other than pdf, m4a or
                        // an image keeps the layout's default picture but still gets the click
                        // listener.
                        imageview.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
                    } else if (attachmentType.equalsIgnoreCase("m4a")) {
                        imageview.setImageDrawable(AppUtils.getDrawable(this, R.drawable.ic_speaker));
                    }

                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view id is the attachment's list index, as set by the counter
                            // above. An image's tag is its index among the images, the slide
                            // position it opens at.
                            Attachment item = attachments.get(v.getId());
                            // Audio is resolved through openAudio using the raw stored name, not
                            // the URL built above. The dialog shown here is dismissed in
                            // openAudio's callbacks.
                            if (item.getFileType().contains("m4a")) {
                                progressDialog.show();
                                openAudio(item.getFileName());
                            } else if (item.getFileType().contains("pdf") || item.getFileType().contains("m4a")) {
                                // Rebuilds the URL inside the listener with the same prefix rule,
                                // because the loop's fileName is not available here.
                                String fileUrl = item.getFileName();
                                if (contentType.equalsIgnoreCase("Notice")) {
                                    if (!URLUtil.isValidUrl(fileUrl)) {
                                        fileUrl = PrefsHelper.getBaseUrl(ViewDetailsActivity.this) + "NoticeImages/" +
                                                PrefsHelper.getSchoolCode(ViewDetailsActivity.this) + "/" + fileUrl;
                                    }
                                } else {
                                    if (!URLUtil.isValidUrl(fileUrl)) {
                                        fileUrl = PrefsHelper.getBaseUrl(ViewDetailsActivity.this) + "WorkImages/" +
                                                PrefsHelper.getSchoolCode(ViewDetailsActivity.this) + "/" + fileUrl;
                                    }
                                }

                                // A URL containing ".pdf" is opened from a local copy, downloading
                                // it first if needed. Any other document is handed to a viewer
                                // straight from the URL in the else branch below.
                                if (fileUrl.contains(".pdf")) {

                                    try {
                                        // The local copy lives under a fixed folder at the
                                        // external-storage root and is named by the raw attachment
                                        // name. This is the same path AttachmentDownloadTask
                                        // writes to.
                                        File file = new File(Environment.getExternalStorageDirectory() +
                                                "/RadicalSeedsDemo/" + item.getFileName());

                                        /**
                                         * here we are checking if file exist we are showing that file else
                                         * downloading the file and then showing on screen
                                         */
                                        if (file.exists()) {

                                            Intent target = new Intent(Intent.ACTION_VIEW);
                                            // Inside the ".pdf" branch this test always holds, so
                                            // the file is offered as application/pdf.
                                            if (fileUrl.contains("pdf")) {
                                                // FileProvider turns the file into a content URI
                                                // under the package name plus ".provider" authority.
                                                // If no provider with that authority covers the
                                                // path, getUriForFile throws, and the catch below
                                                // only logs it.
                                                target.setDataAndType(FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName()
                                                        + ".provider", file), "application/pdf");
                                            } else if (fileUrl.contains("doc")) {
                                                target.setDataAndType(FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName()
                                                        + ".provider", file), "application/msword");
                                            }
                                            // NO_HISTORY keeps the viewer out of the back stack,
                                            // and the read grant lets the viewer open the content
                                            // URI.
                                            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // Querying for a handler first lets the code show a
                                            // toast instead of risking ActivityNotFoundException
                                            // when no viewer is installed.
                                            List<ResolveInfo> resInfoList =
                                                    getPackageManager().queryIntentActivities(target, 0);
                                            // Installs a VM policy built with no checks, replacing
                                            // the process-wide StrictMode VM policy before the
                                            // viewer is started.
                                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                            StrictMode.setVmPolicy(builder.build());
                                            if (resInfoList.size() > 0) {
                                                startActivity(target);
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Downloads only when online. The task shows the
                                            // dialog, saves the file under the same local name,
                                            // then opens it.
                                            if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                                                if (fileUrl.contains(".pdf")) {
                                                    // Task arguments are the full URL first, then the
                                                    // raw name used for the local file.
                                                    new AttachmentDownloadTask().execute(fileUrl, item.getFileName());
                                                } else if (fileUrl.contains(".doc")) {
                                                    new AttachmentDownloadTask().execute(fileUrl, item.getFileName());
                                                }
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The MIME type is guessed from the URL's last extension. When
                                    // MimeTypeMap knows no mapping the type is null, and the
                                    // choice of viewer is left to the system.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);

                                    intent.setDataAndType(Uri.parse(fileUrl), getMimeType(fileUrl));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // The slide view gets every image URL of this item and opens at
                                // the tapped image's tag.
                                startActivity(new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class)
                                        .putStringArrayListExtra("RadicalSeedsDemo.intent.extra.IMAGES", imageUrls)
                                        .putExtra(AppUtils.EXTRA_POSITION, (Integer) v.getTag()));
                            }
                        }
                    });
                }

                // Every attachment is added to the row, whether or not it got a click listener.
                mLinearImage.addView(imagelayout);
            }
        }

    }

    /**
     * Sends the edited description for workId. The Update button that calls it appears only for
     * the previous-homework caller with approval status 0. On "Success" it flags dataChanged,
     * returns RESULT_OK and closes; other statuses follow the same pattern as rejectWork.
     */
    private void updateWorkDescription() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        // The edit text is sent exactly as typed; an empty description is not stopped here.
        jsonObject.addProperty("Description", mEdtContent.getText().toString());
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getService().updateWorkDescription(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        /**
                         * to hide the loading dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else {
                        /**
                         * checking if the success tag exist in response or not
                         */
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(getApplicationContext(), "Work description updated  successfully",
                                    Toast.LENGTH_SHORT).show();
                            dataChanged = true;
                            // RESULT_OK lets a caller that started this screen for a result
                            // refresh its list as well as reading dataChanged.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            /**
                             * to show error message of response
                             */
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Runs after the Yes button of the delete confirmation when contentType is a notice. In that
     * case workId holds the notice id, which is sent as NoticeId. On "Success" it returns
     * RESULT_OK and closes.
     */
    private void deleteNotice() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("NoticeId", workId);

        ApiClient.getInstance(this).getService().deleteNotice(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        /**
                         * to hide the loading dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else {
                        /**
                         * checking if the success tag exist in response or not
                         */
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(getApplicationContext(), "Notice deleted successfully",
                                    Toast.LENGTH_SHORT).show();
                            dataChanged = true;
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            /**
                             * to show error message of response
                             */
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Delete counterpart for work items, reached from the same menu item when contentType is not a
     * notice. It uses the same status handling as deleteNotice.
     */
    private void deleteWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getService().deleteWork(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        /**
                         * to hide the loading dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else {
                        /**
                         * checking if the success tag exist in response or not
                         */
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(getApplicationContext(), "Work deleted successfully",
                                    Toast.LENGTH_SHORT).show();
                            dataChanged = true;
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            /**
                             * to show error message of response
                             */
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Asks the server to allow comments on workId. Unlike the other calls, any 2xx reply counts as
     * success without reading the body's Status. Success sets commentsEnabled, so the next tap on
     * the comment item opens CommentActivity instead of asking again.
     */
    private void enableComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Id", workId);

        ApiClient.getInstance(this).getService().enableComments(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The menu is not invalidated here, so the comment item's visibility changes
                    // only the next time the menu is prepared.
                    commentsEnabled = true;
                    Toast.makeText(ViewDetailsActivity.this, "Comment enable for this homework successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * to hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                /**
                 * to hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
                // Failure shows the raw exception message rather than the generic not-responding
                // text.
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openAudio(String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));

        ApiClient.getInstance(this).getFileService().getAudioUrl(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The playable URL is returned in the Message field of the reply.
                    String audioUrl = response.body().get("Message").getAsString();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK starts the player in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(audioUrl), "audio/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismisses the dialog that the attachment click handler showed before calling
                // this method.
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the MIME type for the text after the last dot, or null when MimeTypeMap has no
     * mapping. For example, "x/report.docx" looks up "docx", while "a.doc?v=2" looks up "doc?v=2"
     * and gets no mapping.
     */
    private String getMimeType(String url) {
        String type = null;
        String[] parts = url.split("\\.");
        String extension = parts[parts.length - 1];
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Loads one notice by id on the by-id path. It posts the id together with the stored entity
     * and entity id. On "Success" it parses the Notice and fills the type, description, dates,
     * attachments, comment flag and recipients, then refreshes the menu. Other statuses show the
     * server message.
     */
    private void loadNotice(int noticeId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("NoticeId", noticeId);
        jsonObject.addProperty("Entity", PrefsHelper.getEntity(this));
        jsonObject.addProperty("EntityId", PrefsHelper.getEntityId(this));

        ApiClient.getInstance(this).getService().getNotice(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject noticeJson = response.body().get("Notice").getAsJsonObject();
                        // Approve and reject buttons never apply to a notice opened by id.
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("NOTICE");
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setLenient();
                        // The custom adapter is registered for primitive boolean fields, so the
                        // Notice flags go through it instead of Gson's default boolean handling.
                        // Lenient mode makes Gson accept some malformed JSON.
                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                        Notice notice = gsonBuilder.create().fromJson(noticeJson, Notice.class);
                        layoutFromDate.setVisibility(View.GONE);
                        mTxtType.setText(notice.getType());
                        mEdtContent.setText(notice.getDescription());
                        mtxtDummyNoticeFor.setText(notice.getEntityFor());
                        // The notice date is expected as MM/dd/yyyy, with any embedded quote
                        // characters removed before parsing, and is shown as MMM dd, yyyy.
                        if (!TextUtils.isEmpty(notice.getDate())) {
                            mTxtTime.setText(DateUtils.formatDate("MMM dd, yyyy",
                                    DateUtils.parseDate("MM/dd/yyyy", notice.getDate().replace("\"", ""))));
                        } else {
                            // INVISIBLE keeps the space of the date row, unlike the GONE used for
                            // the same views on the other paths.
                            mTxtTime.setVisibility(View.INVISIBLE);
                            mTxtlblTime.setVisibility(View.INVISIBLE);
                        }
                        // The creation date is read from the raw JSON field instead of the parsed
                        // model, with quote characters removed in the same way.
                        mTxtCreatedDate.setText(DateUtils.convertDateTime("MM/dd/yyyy",
                                noticeJson.get("NoticeCreationDate").getAsString().replace("\"", ""), "MMM dd, yyyy"));
                        // contentType is already "Notice" on this path, so attachment URLs use the
                        // NoticeImages folder.
                        showAttachments(notice.getAttachments());
                        // This only turns comments on; a notice with comments off leaves the flag
                        // as it was.
                        if (notice.isCommentEnabled()) {
                            commentsEnabled = true;
                        }
                        // Re-runs onPrepareOptionsMenu so the comment and seen-list items reflect
                        // the loaded notice.
                        invalidateOptionsMenu();
                        sendToType = notice.getEntityFor();
                        if (sendToType != null && !TextUtils.isEmpty(sendToType)) {
                            showRecipients(notice.getRecipients());
                        } else {
                            mTxtSendTo.setVisibility(View.GONE);
                        }
                    } else {
                        /**
                         * to show error message of response
                         */
                        Toast.makeText(ViewDetailsActivity.this,
                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Shared dismiss for the success, server-message and HTTP-error paths; the "OK"
                // path returns early after its own dismiss.
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * This overridden method is used to get the layout file
     *
     * @return (int) layout resource id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }

    /**
     * This method is used to handle click interaction
     *
     * @param view
     */
    @OnClick({R.id.imgYouTube, R.id.btnCancel, R.id.btnSave, R.id.img_copy, R.id.textDownload, R.id.btnSubmitHomework, R.id.imgStudyLink})
    public void onClick(View view) {
        // Handles taps on the bound views listed in @OnClick; each case reads the state set up in
        // onCreate or in a load callback.
        Intent intent;
        switch (view.getId()) {
            case R.id.imgYouTube:
                intent = new Intent(ViewDetailsActivity.this, VideoActivity.class);
                // youtubeId is still an empty string when no video extra was passed, but the
                // button is hidden in that case.
                intent.putExtra("con_is_video_id", youtubeId);
                intent.putExtra("RadicalSeedsDemo.intent.extra.IS_SCHOOL_VIDEO", true);
                startActivity(intent);
                break;
            case R.id.btnCancel:
                // Only the approval-mode label "Reject" triggers a server call; any other label
                // just closes the screen.
                if (mBtnCancel.getText().toString().equalsIgnoreCase("Reject")) {
                    rejectWork();
                } else {
                    finish();
                }
                break;
            case R.id.btnSave:
                if (mBtnSave.getText().toString().equalsIgnoreCase("Approve")) {
                    approveWork();
                } else if (mBtnSave.getText().toString().equalsIgnoreCase("Update")) {
                    updateWorkDescription();
                }
                break;
            case R.id.img_copy:
                // The description is used as both the clip label and the clip text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(mEdtContent.getText().toString(),
                        mEdtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ViewDetailsActivity.this, "Text copied.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textDownload:
                File file;
                // The solution is looked up in the same local folder that SolutionDownloadTask
                // saves into.
                if (solutionFileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + solutionFileName);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + solutionFileName);
                }

                // A file that was already downloaded opens at once as a PDF, with the same handler
                // check and URI grant used for attachments.
                if (file.exists()) {

                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName()
                            + ".provider", file), "application/pdf");
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(target, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(target);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // When online, only names containing ".pdf" or ".doc" are downloaded, from the
                    // UploadedPdf folder under the base URL. Any other name does nothing.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (solutionFileName.contains(".pdf")) {
                            new SolutionDownloadTask().execute(PrefsHelper.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        } else if (solutionFileName.contains(".doc")) {
                            new SolutionDownloadTask().execute(PrefsHelper.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.btnSubmitHomework:
                intent = new Intent(ViewDetailsActivity.this, SubmitHomeworkActivity.class);
                // Passes the current submitted flag so SubmitHomeworkActivity can show or accept a
                // submission.
                intent.putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", workId);
                intent.putExtra("RadicalSeedsDemo.intent.extra.is_work_submitted", isWorkSubmitted);
                startActivity(intent);
                break;
            case R.id.imgStudyLink:
                // The link opens in an external app only when URLUtil accepts it as a URL;
                // otherwise a toast is shown.
                if (URLUtil.isValidUrl(studyLink)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(studyLink));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Binds the views, sets up the toolbar and dialog, and resets dataChanged. It then fills the
     * screen in one of two modes. With no ID extra, everything comes from extras, and callFrom
     * plus the approval status choose among edit, read-only, notice and approve/reject layouts.
     * With an ID extra, the item is fetched by loadWork or loadNotice. Finally it installs the
     * scroll touch handling and keeps the keyboard hidden on open.
     */
    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is used below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Details");
        }
        // Created before any server call, because every call path shows or dismisses this dialog.
        progressDialog = new LoadingDialog(this, "Please wait...");
        // A new screen starts with no pending change to report.
        dataChanged = false;
        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);
        // Without extras the screen keeps its layout defaults and loads nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.enable_is_seen_hide")) {
                isSeenHideEnabled = getIntent().getExtras().getBoolean("RadicalSeedsDemo.intent.extra.enable_is_seen_hide");
            }
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.is_work_submitted")) {
                isWorkSubmitted = getIntent().getExtras().getBoolean("RadicalSeedsDemo.intent.extra.is_work_submitted");
            }
            // The ID extra decides the mode: without it, every value comes from extras; with it,
            // the item is fetched from the server.
            if (!getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.ID")) {
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.is_admin")) {
                    isAdmin = bundle.getBoolean("RadicalSeedsDemo.intent.extra.is_admin");
                }
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.is_delete")) {
                    isDeleteAllowed = bundle.getBoolean("RadicalSeedsDemo.intent.extra.is_delete");
                }
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
                    teacherId = bundle.getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
                }

                // User types 2 and 4 never see the recipient list; other types see it only when
                // the entity-for extra is non-empty.
                if (PrefsHelper.getUserType(this) == 2 || PrefsHelper.getUserType(this) == 4) {
                    mTxtSendTo.setVisibility(View.GONE);
                } else {
                    sendToType = bundle.getString("extra_entity_for");
                    if (sendToType != null && !TextUtils.isEmpty(sendToType)) {
                        showRecipients(bundle.getParcelableArrayList(AppUtils.EXTRA_RECIPIENTS));
                    } else {
                        mTxtSendTo.setVisibility(View.GONE);
                    }
                }
                // getInt returns 0 when the extra is missing.
                workId = bundle.getInt("RadicalSeedsDemo.intent.extra.WORK_ID");
                getSupportActionBar().setTitle(bundle.getString("RadicalSeedsDemo.intent.extra.TYPE"));
                mTxtType.setText(bundle.getString("RadicalSeedsDemo.intent.extra.TYPE"));
                mEdtContent.setText(bundle.getString("RadicalSeedsDemo.intent.extra.DESCRIPTION"));
                // The default of "" keeps a missing description from reaching Html.fromHtml as
                // null.
                mTxtContent.setText(Html.fromHtml(bundle.getString("RadicalSeedsDemo.intent.extra.DESCRIPTION", "")));
                mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Comments start from the extra but are switched off for a from-date after today.
                // With a from-date of tomorrow comments are off; with today, midnight is not after
                // midnight and they stay on. The menu is only refreshed when the from-date extra
                // is present.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.enable_comment")) {
                    commentsEnabled = bundle.getBoolean("RadicalSeedsDemo.intent.extra.enable_comment");
                    Date todayDate = stripTime(new Date());
                    if (bundle.containsKey("RadicalSeedsDemo.intent.extra.FROM_DATE")) {
                        // The from-date is parsed as MMM dd, yyyy; a null result leaves the
                        // comment flag as the extra set it.
                        Date fromDate = DateUtils.parseDate("MMM dd, yyyy", bundle.getString("RadicalSeedsDemo.intent.extra.FROM_DATE"));
                        if (fromDate != null && fromDate.after(todayDate)) {
                            commentsEnabled = false;
                        }
                        invalidateOptionsMenu();
                    }
                }
                // Video and study-link buttons show only when their extras exist, and onClick
                // reads the stored ids.
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_YOUTUBE_ID)) {
                    imgYouTube.setVisibility(View.VISIBLE);
                    youtubeId = getIntent().getExtras().getString(AppUtils.EXTRA_YOUTUBE_ID);
                } else {
                    imgYouTube.setVisibility(View.GONE);
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_STUDY_LINK)) {
                    studyLink = getIntent().getExtras().getString(AppUtils.EXTRA_STUDY_LINK);
                    imgStudyLink.setVisibility(View.VISIBLE);
                } else {
                    imgStudyLink.setVisibility(View.GONE);
                }
                // The solution row is shown only when the flag extra is true, and its label
                // depends on whether the file is already stored locally.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.is_solution")
                        && bundle.getBoolean("RadicalSeedsDemo.intent.extra.is_solution")) {
                    mTxtDownloadSolution.setVisibility(View.VISIBLE);
                    solutionFileName = bundle.getString(AppUtils.EXTRA_SOLUTION_FILE);
                    File file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + solutionFileName);
                    if (file.exists()) {
                        mTxtDownloadSolution.setText("Click here to view solution");
                    } else {
                        mTxtDownloadSolution.setText("Click here to download solution");
                    }
                } else {
                    mTxtDownloadSolution.setVisibility(View.GONE);
                }
                // The title row is hidden when the title extra is missing or empty.
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
                    mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
                    mTxtTitle.setVisibility(View.VISIBLE);
                    mTxtTitleDetail.setVisibility(View.VISIBLE);
                } else {
                    mTxtTitle.setVisibility(View.GONE);
                    mTxtTitleDetail.setVisibility(View.GONE);
                }
                // The time row and its label are hidden together when the date extra is missing or
                // empty.
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.DATE") && !TextUtils.isEmpty(bundle.getString("RadicalSeedsDemo.intent.extra.DATE"))) {
                    mTxtTime.setText(bundle.getString("RadicalSeedsDemo.intent.extra.DATE"));
                } else {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtlblTime.setVisibility(View.GONE);
                }
                // The whole from-date block is hidden when there is no from-date.
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.FROM_DATE") && !TextUtils.isEmpty(bundle.getString("RadicalSeedsDemo.intent.extra.FROM_DATE"))) {
                    mTxtFromDate.setText(bundle.getString("RadicalSeedsDemo.intent.extra.FROM_DATE"));
                } else {
                    layoutFromDate.setVisibility(View.GONE);
                }
                mTxtCreatedDate.setText(bundle.getString("RadicalSeedsDemo.intent.extra.SELECTED_DATE"));
                mTxtSubject.setText(bundle.getString("RadicalSeedsDemo.intent.extra.SUBJECT"));
                mTxtTeacher.setText(bundle.getString("RadicalSeedsDemo.intent.extra.TEACHER"));
                mTxtClass.setText(bundle.getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));

                callFrom = bundle.getString("RadicalSeedsDemo.intent.extra.CALL_FROM");
                // The same key is read as an int here and as a boolean below. A Bundle returns the
                // default (0 or false) when the stored value has the other type, so only one of
                // the two readings can carry the caller's value.
                int approvalStatus = bundle.getInt("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS");
                mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
                if (bundle.containsKey("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS")) {
                    isApproved = bundle.getBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS");

                }
                // Homework opened by user type 2 shows the submit button, labelled from
                // isWorkSubmitted, and marks the work seen.
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("HomeWork") && PrefsHelper.getUserType(this) == 2) {
                    btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                    btnSubmitHomework.setVisibility(View.VISIBLE);
                    markWorkSeen();
                } else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase("PreviousNoticeFragment")) && (PrefsHelper.getUserType(this) == 2 || PrefsHelper.getUserType(this) == 3)) {
                    markNoticeSeen();
                }
                // Callers from the previous-homework list get a layout chosen by approval status.
                // Status 0 gives an editable description with an Update button. Status 1 shows
                // read-only text with the label "Due Date". Status 2 shows read-only text. Any
                // other value keeps the layout defaults.
                if (callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {

                    contentType = "work";
                    if (approvalStatus == 0) {
                        mBtnSave.setVisibility(View.VISIBLE);
                        mBtnSave.setText("Update");
                        // Setting isApproved makes the delete item visible and, below, skips the
                        // scroll touch handler on the editable text.
                        isApproved = true;
                        mEdtContent.setFocusable(true);
                        mEdtContent.setEnabled(true);
                        // Re-runs onPrepareOptionsMenu now that isApproved changed.
                        invalidateOptionsMenu();
                    } else if (approvalStatus == 1) {
                        mTxtlblTime.setText("Due Date");
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.VISIBLE);
                        mEdtContent.setVisibility(View.GONE);
                    } else if (approvalStatus == 2) {
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.VISIBLE);
                        mEdtContent.setVisibility(View.GONE);
                    }
                } else if (callFrom.equalsIgnoreCase(HomeworkNoticeFragment.class.getSimpleName()) || callFrom.equalsIgnoreCase("Homework") || callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) {

                    // These callers get the read-only layout with no action buttons.
                    contentType = "work";
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else if (callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName())) {

                    // Previous-notice callers get the read-only layout with the info block hidden;
                    // a lower-case contentType still matches the case-insensitive checks
                    // elsewhere.
                    contentType = "notice";
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
                    invalidateOptionsMenu();
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    findViewById(R.id.llInfo).setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else {
                    // Any other caller name is treated as approval mode: the buttons read Approve
                    // and Reject, and onClick acts on those labels.
                    contentType = "work";
                    mBtnSave.setVisibility(View.VISIBLE);
                    mBtnSave.setText("Approve");
                    mBtnCancel.setText("Reject");
                }
                // Runs after contentType is set, because showAttachments picks the URL folder from
                // it.
                showAttachments(bundle.getParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES"));
            } else {
                // On the by-id path, a caller of "Work" (any case) fetches a work item; every
                // other caller is treated as a notice.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CALL_FROM") && getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    workId = getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.ID");
                    callFrom = "work";
                    contentType = "work";
                    // loadWork does not show the dialog itself, though its callbacks dismiss it.
                    loadWork(getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.ID"));

                } else {
                    callFrom = "Notice";
                    contentType = "Notice";
                    workId = getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.ID");
                    // The solution row is hidden because notices loaded by id never fill a
                    // solution file.
                    mTxtDownloadSolution.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Notice Details");
                    loadNotice(getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.ID"));
                }
            }
        }


        // While a finger is on the description editor, the parent is asked not to intercept
        // touches, so the editor can scroll inside a scrolling parent. Interception is allowed
        // again on ACTION_UP. Returning false lets the editor handle the event normally.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            /** On Touch for View **/
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edtContent) {

                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        };
        // isApproved was set earlier in onCreate, so the Update layout and a true approval-status
        // extra both leave the editor without this handler.
        if (!isApproved) {
            mEdtContent.setOnTouchListener(touchListener);
        }
        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Adds three icon items with ids 1 (delete), 2 (comments) and 3 (seen list), always shown as
     * actions. onPrepareOptionsMenu then hides those that do not apply, and onOptionsItemSelected
     * matches these same ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_delete_button)).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_comment)).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_eye_white)).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Dismisses the dialog before teardown so it is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    /**
     * Acts on the three menu ids plus the toolbar up arrow; every other id goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // A "notice" contentType (any case) deletes the notice; any other value, including
                // an empty one, deletes a work item.
                if (contentType.equalsIgnoreCase("notice")) {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete notice ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteNotice();
                        }
                    }).create().show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete work ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteWork();
                        }
                    }).create().show();
                }
                return true;
            case 2:

                // With comments on, it opens CommentActivity with the caller, id, teacher and
                // admin flag. Otherwise it offers to enable comments through enableComments.
                if (commentsEnabled) {
                    Intent intent = new Intent(ViewDetailsActivity.this, CommentActivity.class);
                    intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", callFrom);
                    intent.putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", workId);
                    intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                    intent.putExtra("RadicalSeedsDemo.intent.extra.is_admin", isAdmin);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirm")
                            .setMessage("Are you want to enable comments for this homework ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableComments();
                        }
                    }).create().show();
                }
                return true;

            case 3:
                Intent intent;
                // Work callers, either "Work" or the previous-homework list, open the work
                // seen-list. Every other caller opens the notice seen-list. Both get the same id
                // and caller extras.
                if (callFrom.equalsIgnoreCase("Work")
                        || callFrom.equalsIgnoreCase("PreviousHomeworkFragment")
                        || callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    intent = new Intent(ViewDetailsActivity.this, WorkSeenActivity.class);
                } else {
                    intent = new Intent(ViewDetailsActivity.this, NoticeSeenActivity.class);
                }
                intent.putExtra("RadicalSeedsDemo.intent.extra.ID", workId);
                intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", callFrom);
                startActivity(intent);
                return true;
            default:
                // The toolbar up arrow closes the screen.
                if (item.getItemId() == android.R.id.home) {
                    finish();
                    return true;
                } else {
                    return super.onOptionsItemSelected(item);
                }
        }
    }

    /**
     * Sets the visibility of the three items. Delete shows when isDeleteAllowed is true for a work
     * or notice item, or otherwise when isApproved is true. Comments show when commentsEnabled is
     * true, and always for a work item viewed by user type 3. The seen list shows for work or
     * notice items to user types 1, 9 and 10, and to type 3 unless isSeenHideEnabled is false.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("notice")) {
            if (isDeleteAllowed) {
                menu.findItem(1).setVisible(true);
            } else {
                menu.findItem(1).setVisible(isApproved);
            }
        } else {
            menu.findItem(1).setVisible(isApproved);
        }
        menu.findItem(2).setVisible(commentsEnabled);
        if (contentType.equalsIgnoreCase("work") && PrefsHelper.getUserType(this) == 3) {
            // This overrides the commentsEnabled rule above, so a type-3 user on a work item with
            // comments off can tap the item and be offered enableComments.
            menu.findItem(2).setVisible(true);
        }
        if ((PrefsHelper.getUserType(this) == 1
                || (PrefsHelper.getUserType(this) == 3 && isSeenHideEnabled)
                || PrefsHelper.getUserType(this) == 9
                || PrefsHelper.getUserType(this) == 10)
                && ((contentType.equalsIgnoreCase("work")) || contentType.equalsIgnoreCase("Notice"))) {
            menu.findItem(3).setVisible(true);
        } else {
            menu.findItem(3).setVisible(false);
        }
        return true;
    }

    /**
     * Fills the "Sent to" heading and the recipient rows. Callers make sure sendToType is not
     * empty. "School" shows the heading only, with no rows. A null or empty list hides the label.
     * For a "class", the pictures are hidden; other types show a loaded picture or a placeholder.
     */
    @SuppressLint("SetTextI18n")
    private void showRecipients(ArrayList<Recipient> recipients) {
        mTxtSendLayout.removeAllViews();
        // The row container has already been cleared, so a "School" item never shows earlier rows.
        if (sendToType.equalsIgnoreCase("School")) {
            mTxtSendTo.setText("Sent to " + sendToType);
            return;
        }
        if (recipients != null && recipients.size() > 0) {
            mTxtSendTo.setText("Sent to " + sendToType);
            // Plurals are formed by appending to sendToType: "class" with 2 recipients gives "Sent
            // to classes", and "Student" with 3 gives "Sent to Students". A single recipient keeps
            // the word as it is.
            if (recipients.size() > 1) {
                if (sendToType.equalsIgnoreCase("class")) {
                    mTxtSendTo.setText("Sent to " + sendToType + "es");
                } else {
                    mTxtSendTo.setText("Sent to " + sendToType + "s");
                }
            }
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < recipients.size(); i++) {
                Recipient recipient = recipients.get(i);
                View imagelayout = layoutInflater.inflate(R.layout.layout_send_to, null);
                TextView txtRecipient = imagelayout.findViewById(R.id.txt_titile);
                // The second text line of the shared row layout is hidden; only the name is shown.
                View txtMain = imagelayout.findViewById(R.id.txt_main);
                txtMain.setVisibility(View.GONE);
                CircleImageView imgKid = imagelayout.findViewById(R.id.imgKid);
                txtRecipient.setText(recipient.getName());
                if (!TextUtils.isEmpty(recipient.getPicture())) {
                    // Picture URLs are the base URL, "Pics/", the school code and the stored
                    // picture name.
                    String url = PrefsHelper.getBaseUrl(this) + "Pics/" + PrefsHelper.getSchoolCode(this) +
                            "/" + recipient.getPicture();
                    if (!sendToType.equalsIgnoreCase("class")) {
                        Glide.with(this).load(url).into(imgKid);
                    } else {
                        imgKid.setVisibility(View.GONE);
                    }
                } else {
                    if (!sendToType.equalsIgnoreCase("class")) {
                        imgKid.setImageResource(R.drawable.person_image_empty);
                    } else {
                        imgKid.setVisibility(View.GONE);
                    }
                }
                mTxtSendLayout.addView(imagelayout);
            }
        } else {
            mTxtSendTo.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the Approve button in approval mode. On "Success" it flags dataChanged and
     * closes without setting a result code, unlike the update and delete calls. "OK" and the other
     * statuses are handled as in rejectWork.
     */
    private void approveWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getService().approveWork(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        /**
                         * to hide the loading dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else {
                        /**
                         * checking if the success tag exist in response or not
                         */
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Work approved successfully",
                                    Toast.LENGTH_SHORT).show();
                            dataChanged = true;
                            finish();
                        } else {
                            /**
                             * to show error message of response
                             */
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Fetches one work item by id on the by-id path. It sends the stored student, entity and
     * connection values and fills the read-only layout from the parsed WorkItem. It has no
     * connectivity check and does not show the dialog, but both callbacks dismiss it.
     */
    public void loadWork(int workId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(this));
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Entity", PrefsHelper.getEntity(this));
        jsonObject.addProperty("EntityId", PrefsHelper.getEntityId(this));

        ApiClient.getInstance(this).getService().getWork(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    /**
                     * Checking the response is ok or not
                     */
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null "Work" in a successful reply changes nothing on screen; the
                        // dialog is still dismissed below.
                        if (!response.body().get("Work").isJsonNull()) {
                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            getSupportActionBar().setTitle("Work detail");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            // Parsed with the same lenient Gson and boolean adapter as loadNotice.
                            WorkItem workItem = gsonBuilder.create().fromJson(response.body().get(
                                    "Work").getAsJsonObject(), WorkItem.class);
                            mTxtTitleDetail.setText(workItem.getTitle());
                            mTxtTitle.setVisibility(View.VISIBLE);
                            mTxtTitleDetail.setVisibility(View.VISIBLE);
                            isWorkSubmitted = workItem.isWorkSubmitted();
                            // The submit button's label changes only for a submitted item viewed
                            // by user type 2; its visibility is not changed here.
                            if (isWorkSubmitted && PrefsHelper.getUserType(ViewDetailsActivity.this) == 2) {
                                btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                            }
                            mTxtContent.setText(Html.fromHtml(workItem.getDescription()));
                            mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);
                            mTxtSubject.setText(workItem.getSubject());
                            mTxtTeacher.setText(workItem.getTeacher());
                            mTxtClass.setText(workItem.getClassName());

                            // The recipient list is never shown on this path.
                            mTxtSendTo.setVisibility(View.GONE);

                            // A "Test" item shows its due date with the time of day (MMM dd yyyy
                            // hh:mma). Other types show the start date only. Both are parsed as
                            // MM/dd/yyyy HH:mm:ss, and an empty value hides the row.
                            if (workItem.getType().equalsIgnoreCase("Test")) {
                                if (TextUtils.isEmpty(workItem.getDueDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss",
                                            workItem.getDueDate(), "MMM dd yyyy hh:mma"));
                                }
                            } else {
                                if (TextUtils.isEmpty(workItem.getStartDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss",
                                            workItem.getStartDate(), "MMM dd, yyyy"));
                                }
                            }
                            layoutFromDate.setVisibility(View.GONE);
                            // Only a non-empty created date is shown. A "Test" then formats the
                            // separate created date-time value with the time of day, while other
                            // types format the date alone.
                            if (!TextUtils.isEmpty(workItem.getCreatedDate())) {
                                if (workItem.getType().equalsIgnoreCase("Test")) {
                                    mTxtCreatedDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss",
                                            workItem.getCreatedDateTime(), "MMM dd yyyy hh:mma"));
                                } else {
                                    mTxtCreatedDate.setText(DateUtils.convertDateTime("MM/dd/yyyy",
                                            workItem.getCreatedDate(), "MMM dd, yyyy"));
                                }

                            }
                            // solutionFileName is stored here so the download tap and
                            // SolutionDownloadTask can use it later.
                            if (workItem.isSolution()) {
                                mTxtDownloadSolution.setVisibility(View.VISIBLE);
                                solutionFileName = workItem.getSolutionFile();
                                File file = new File(Environment.getExternalStorageDirectory() +
                                        "/RadicalSeedsDemo/" + solutionFileName);
                                if (file.exists()) {
                                    mTxtDownloadSolution.setText("Click here to view solution");
                                } else {
                                    mTxtDownloadSolution.setText("Click here to download solution");
                                }
                            } else {
                                mTxtDownloadSolution.setVisibility(View.GONE);
                            }
                            // contentType is "work" on this path, so attachment URLs use the
                            // WorkImages folder.
                            showAttachments(workItem.getImages());
                            if (PrefsHelper.getUserType(ViewDetailsActivity.this) == 2) {
                                markWorkSeen();
                            }
                            // Comments can only be switched on here; the menu refresh that follows
                            // applies the loaded flags.
                            if (workItem.isCommentEnabled()) {
                                commentsEnabled = true;
                            }
                            invalidateOptionsMenu();
                        }
                    } else {
                        /**
                         * to show error message of response
                         */
                        Toast.makeText(ViewDetailsActivity.this,
                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    /**
                     * to show error message while fetching the information.
                     */
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                /**
                 * hide the loading dialog
                 */
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
     * separator stops a sibling folder that shares the prefix from matching. With folder /sd/Docs,
     * the name "../x.pdf" resolves to /sd/x.pdf and is refused, and /sd/DocsOld/x.pdf is refused
     * too. An IOException from resolving the paths reaches the caller.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * This class is used to download the solution file.
     */
    @SuppressLint("StaticFieldLeak")
    private class SolutionDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Downloads the solution in the background. args[0] is the full URL and args[1] the local
         * name inside the storage folder. It returns the downloader's status, or an empty status
         * when the name resolves outside the folder or any exception is thrown.
         */
        @Override
        protected String doInBackground(String... args) {
            String status = "";
            try {
                String fileUrl = args[0];
                String fileName = args[1];
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "RadicalSeedsDemo");
                // mkdir creates only the last level, and its result is not checked; a missing
                // folder shows up later as a failed download.
                folder.mkdir();

                File pdfFile = new File(folder, fileName);
                // A refused name returns an empty status, so onPostExecute shows the error toast.
                if (!isInsideFolder(folder, pdfFile)) {
                    return status;
                }

                try {
                    // Creating an empty file first is allowed to fail; the failure is only logged
                    // and the download is still attempted.
                    pdfFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileDownloader fileDownloader = new FileDownloader();
                // Status "OK" means the file was saved; any other status is treated as a failure
                // below and in onPostExecute.
                status = fileDownloader.download(fileUrl, pdfFile);

                /**
                 * here we are checking if the status is not equal to ok then file not downloaded and
                 * deleting the file if there in directory
                 */
                if (!status.equals("OK")) {
                    // Removes the partly written or empty file so the next tap downloads again
                    // instead of opening a broken copy.
                    File file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String status) {
            // Runs on the main thread after the download and closes the dialog that onPreExecute
            // opened.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (status.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                // Updates the label so the next tap opens the local copy directly.
                mTxtDownloadSolution.setText("Click here to view solution");
                /**
                 * here we are reading the file in pdf formate for showing the downloaded file
                 */
                File file;
                if (solutionFileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + solutionFileName);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + solutionFileName);
                }

                // The new file is opened as a PDF, with the same handler check and URI grant as in
                // onClick.
                if (file.exists()) {

                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName()
                            + ".provider", file), "application/pdf");
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(target, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(target);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }

                super.onPostExecute(status);
            } else {
                /**
                 *  here we are showing download error message
                 */
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog on the main thread before the background download starts.
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * This class is used to download the pdf file from the internet.
     */
    @SuppressLint("StaticFieldLeak")
    private class AttachmentDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes values set in the
         * background step visible to the main-thread callback.
         */
        String fileName = "";

        /**
         * Same steps as the solution download, but the local name is also kept in the field for
         * onPostExecute. args[0] is the URL and args[1] the raw attachment name.
         */
        @Override
        protected String doInBackground(String... args) {
            String status = "";
            try {
                String fileUrl = args[0];
                fileName = args[1];
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "RadicalSeedsDemo");
                folder.mkdir();

                File pdfFile = new File(folder, fileName);
                // A name that resolves outside the storage folder returns an empty status, and no
                // file is written.
                if (!isInsideFolder(folder, pdfFile)) {
                    return status;
                }

                try {
                    pdfFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileDownloader fileDownloader = new FileDownloader();
                // Only the status "OK" counts as a saved file.
                status = fileDownloader.download(fileUrl, pdfFile);

                /**
                 * here we are checking if the status is not equal to ok then file not downloaded and
                 * deleting the file if there in directory
                 */
                if (!status.equals("OK")) {
                    // Deletes a failed or partial file so a later tap downloads it again.
                    File file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String status) {
            // Closes the dialog shown in onPreExecute.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On success the saved file is opened as a PDF. Any other status, including an empty
            // one, shows the download error toast.
            if (status.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                /**
                 * here we are reading the file in pdf formate for showing the downloaded file
                 */
                File file;
                if (fileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + fileName);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/RadicalSeedsDemo/" + fileName);
                }

                if (file.exists()) {

                    // Opened through FileProvider with a read grant. Without a handler app only a
                    // toast is shown.
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName()
                            + ".provider", file), "application/pdf");
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(target, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(target);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }

                super.onPostExecute(status);
            } else {
                /**
                 *  here we are showing download error message
                 */
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog before the background work starts.
            progressDialog.show();
            super.onPreExecute();
        }
    }


}
