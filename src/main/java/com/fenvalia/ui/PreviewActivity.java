/*
 * Renders a read-only preview of a notice from intent extras: title, dates, HTML description,
 * subject, teacher, class and audience text, then a row of image thumbnails and an optional PDF
 * tile. bindNoticeDetails drives the screen and calls showImages before addPdfView, so the PDF
 * tile lands after the images in the same container. Tapping a thumbnail opens
 * ImageFullViewActivity with the image's Uri as text. Tapping the PDF tile hands the file to an
 * external viewer through a FileProvider Uri.
 */
package com.fenvalia.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.txtDetailsPhoto)
    TextView txtDetailsPhoto;
    @BindView(R.id.mLinearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtTime)
    TextView mTxtTime;
    @BindView(R.id.txtClass)
    TextView mTxtClass;

    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtCreatedDate)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtlblTime)
    TextView mTxtlblTime;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;

    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtSendTo)
    TextView mTxtSendTo;
    @BindView(R.id.txtNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.linearSend)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.txtDummyNoticeFor)
    TextView mtxtDummyNoticeFor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Preview");
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras, the layout keeps its default content.
        if (bundle != null) {
            bindNoticeDetails(bundle);
        }
    }

    private void bindNoticeDetails(Bundle intent) {
        // The title label and value are shown together only when the extra is present and
        // non-empty; otherwise both are hidden.
        if (intent.containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(intent.getString(AppUtils.EXTRA_TITLE))) {
            mTxtTitleDetail.setText(intent.getString(AppUtils.EXTRA_TITLE));
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDetail.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTxtTitleDetail.setVisibility(View.GONE);
        }

        // The date value and its label are hidden as a pair when the date is missing. When it is
        // present, their visibility is left as the layout sets it.
        if (intent.containsKey("RadicalSeedsDemo.intent.extra.DATE") && !TextUtils.isEmpty(intent.getString("RadicalSeedsDemo.intent.extra.DATE"))) {
            mTxtTime.setText(intent.getString("RadicalSeedsDemo.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }
        if (intent.containsKey("RadicalSeedsDemo.intent.extra.FROM_DATE") && !TextUtils.isEmpty(intent.getString("RadicalSeedsDemo.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(intent.getString("RadicalSeedsDemo.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }
        // Html.fromHtml renders markup in the description, and the empty default avoids passing
        // null. LinkMovementMethod makes the description's links tappable.
        mTxtContent.setText(Html.fromHtml(intent.getString("RadicalSeedsDemo.intent.extra.DESCRIPTION", "")));
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtCreatedDate.setText(intent.getString("RadicalSeedsDemo.intent.extra.SELECTED_DATE"));
        mTxtSubject.setText(intent.getString("RadicalSeedsDemo.intent.extra.SUBJECT"));
        mTxtTeacher.setText(intent.getString("RadicalSeedsDemo.intent.extra.TEACHER"));
        mTxtClass.setText(intent.getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
        mtxtDummyNoticeFor.setText(intent.getString("extra_entity_for"));

        // A missing images extra yields null, which showImages treats like an empty list.
        ArrayList<Uri> imageList = intent.getParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES");
        showImages(imageList);
        if (intent.containsKey(AppUtils.EXTRA_PDF_PATH) && !TextUtils.isEmpty(intent.getString(AppUtils.EXTRA_PDF_PATH))) {
            addPdfView(intent.getString(AppUtils.EXTRA_PDF_PATH));
        }
    }

    private void showImages(final ArrayList<Uri> imagePaths) {
        // Clearing first keeps repeated calls from stacking duplicate thumbnails.
        mLinearImage.removeAllViews();
        if (imagePaths != null && imagePaths.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            int j = 0;

            for (int i = 0; i < imagePaths.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView imageView = view.findViewById(R.id.imageviewMain);
                // The shared thumbnail layout has a remove button, which the preview hides.
                view.findViewById(R.id.btnCross).setVisibility(View.GONE);

                // Ids run 0, 1, 2 in insertion order, matching the loop index.
                imageView.setId(j);
                j++;
                // The placeholder shows until Glide finishes loading the Uri.
                imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                Glide.with(this).load(imagePaths.get(i)).into(imageView);
                // The index is copied to a final local so each listener opens its own image; for
                // example, the third thumbnail passes imagePaths.get(2).
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Uri is sent as its string form, built by concatenating it with an
                        // empty string.
                        startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class).
                                putExtra(AppUtils.EXTRA_IMAGE_PATH, imagePaths.get(finalI) + ""));
                    }
                });

                mLinearImage.addView(view);
            }

        }
    }

    private void addPdfView(final String pdfPath) {
        // The attachments header is shown even when there are no images, since the PDF tile also
        // lives in this container.
        txtDetailsPhoto.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = view.findViewById(R.id.imageviewMain);
        view.findViewById(R.id.btnCross).setVisibility(View.GONE);
        imageView.setImageDrawable(AppUtils.getDrawable(PreviewActivity.this, R.drawable.pdf));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(pdfPath);
                    // If the path no longer exists, the tap does nothing.
                    if (file.exists()) {
                        // The authority is the package name plus .provider. It must match a
                        // FileProvider declared for the app, or getUriForFile throws, and that
                        // exception is caught and logged below.
                        Uri uri = FileProvider.getUriForFile(
                                PreviewActivity.this, getApplicationContext().getPackageName()
                                        + ".provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Read permission lets the receiving viewer open the content Uri without
                        // file access of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/pdf");
                        try {
                            // If no installed app can view PDFs, ActivityNotFoundException is
                            // raised and only logged.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLinearImage.addView(view);
    }
}
