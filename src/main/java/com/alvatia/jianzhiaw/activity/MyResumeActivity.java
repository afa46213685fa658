/*
 * Shows the signed-in worker's resume and lets them open the edit screen, their reputation list,
 * or a full-size view of the portrait and photos. onCreate builds the custom title bar and looks
 * up the views, and initViews starts MyResumeWitkeyTask through loadResume. fillViews copies a
 * Witkey into the views; when the field is null it takes the current user's. When the edit screen
 * returns result code 2, 3 or 4, the photo slots are hidden, the label layouts are emptied and the
 * resume is loaded again. resultCode then becomes 9, and that value is what gets handed back to
 * the screen that opened this one.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.liangfeizc.flowlayout.FlowLayout;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.domain.Witkey;

import java.lang.ref.SoftReference;

/**
 * 我的简历
 *
 */
public class MyResumeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView portrait;

    private TextView userName;

    private TextView sex;

    private TextView age;

    private TextView height;

    private TextView evaluateNumber;

    private TextView phone;

    private TextView healthCertificate;

    private TextView living;

    private TextView school;

    private TextView education;

    private TextView selfDescription;

    private ImageView star;

    private TextView operateTv;

    /**
     * Package-visible resume; fillViews reads it and, if it is still null, fills it from
     * App.getCurrentUser().
     */
    Witkey witkey;

    private FlowLayout jobLabelLayout;

    private FlowLayout areaLabelLayout;

    private LinearLayout photoLayout;

    private Intent intent;

    /**
     * Number of photo slots filled by the last fillViews call, never more than 6.
     */
    private int picCount = 0;

    /**
     * Six photo slots in display order; photoViews is sized from this array, so the cap of 6
     * pictures in fillViews matches its length.
     */
    private int[] photoIds = new int[]{R.id.myResume_photo_living_0,
            R.id.myResume_photo_living_1,
            R.id.myResume_photo_living_2,
            R.id.myResume_photo_living_3,
            R.id.myResume_photo_living_4,
            R.id.myResume_photo_living_5};

    private ImageView[] photoViews = new ImageView[photoIds.length];

    /**
     * Result handed back to the caller: 0 until an edit returns with code 2, 3 or 4, then 9.
     */
    private int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置titleBar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom-title feature is requested before this call and setFeatureInt follows it;
        // Android rejects a feature request made after the content is set.
        setContentView(R.layout.activity_my_resume);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        //titlebar
        initTitleBar();
        //初始化控件
        initViews();
    }

    private void initTitleBar() {
        //返回
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
        //title
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        titleTv.setText("我的简历");
        //operate button
        operateTv = (TextView) findViewById(R.id.common_lyt_operate_tv);
        operateTv.setVisibility(View.VISIBLE);
        operateTv.setText("编辑");
        operateTv.setOnClickListener(this);
    }

    private void initViews() {
        //load info
        loadResume();

        // The launching intent is reused as the data in every setResult call below.
        intent = getIntent();          //返回结果时使用
        jobLabelLayout = (FlowLayout) findViewById(R.id.myResume_jobLabel_fl);
        areaLabelLayout = (FlowLayout) findViewById(R.id.myResume_areaLabel_fl);
        portrait = (ImageView) findViewById(R.id.myResume_portrait_iv);
        userName = (TextView) findViewById(R.id.myResume_userName_tv);
        sex = (TextView) findViewById(R.id.myResume_sex_tv);
        age = (TextView) findViewById(R.id.myResume_age_tv);
        height = (TextView) findViewById(R.id.myResume_height_tv);
        star = (ImageView) findViewById(R.id.myResume_star_iv);
        evaluateNumber = (TextView) findViewById(R.id.myResume_evaluateNumber_tv);
        phone = (TextView) findViewById(R.id.myResume_phone_tv);
        healthCertificate = (TextView) findViewById(R.id.myResume_healthCertificate_tv);
        living = (TextView) findViewById(R.id.myResume_living_tv);
        school = (TextView) findViewById(R.id.myResume_school_tv);
        education = (TextView) findViewById(R.id.myResume_education_tv);

        findViewById(R.id.myResume_to_myEvaluate_ll).setOnClickListener(this);
        //自我描述
        selfDescription = (TextView) findViewById(R.id.tv_myResume_selfDescription);
        //照片photo
        for (int i = 0; i < photoIds.length; i++) {
            photoViews[i] = (ImageView) findViewById(photoIds[i]);
        }
        photoLayout = (LinearLayout) findViewById(R.id.myResume_photo_ll);
    }

    /**
     * Writes each Witkey field into its view, or an empty string, default image, zero-star icon or
     * "0 条" when the field is null, so text from an earlier load is overwritten. Label layouts are
     * only appended to and photo slots only made visible, so a reload must clear them first, as
     * onActivityResult does.
     */
    final void fillViews() {
        if (NullUtils.isNull(witkey)) {
            witkey = App.getCurrentUser().getWitkey();
        }
        if (NullUtils.isNotNull(witkey)) {
            //头像
            if (NullUtils.isNotNull(witkey.getAttachment())) {
                if (NullUtils.isNotNull(witkey.getAttachment().getUrl())) {
                    // The attachment URL is relative: a fixed server base is put in front of it
                    // for loading, while the tag keeps the bare path that onClick forwards as
                    // imagePath.
                    loadImage(portrait, "https://server.parttime.example/" + witkey.getAttachment().getUrl(), R.drawable.img_user);
                    portrait.setTag(witkey.getAttachment().getUrl());
                } else {
                    // With no portrait the tag is an empty string, so a tap sends an empty
                    // imagePath.
                    portrait.setImageResource(R.drawable.img_user);
                    portrait.setTag("");
                }
            } else {
                portrait.setImageResource(R.drawable.img_user);
                portrait.setTag("");
            }
            portrait.setOnClickListener(this);
            //姓名
            if (NullUtils.isNotNull(witkey.getCname())) {
                userName.setText(witkey.getCname());
            } else {
                userName.setText("");
            }
            //性别
            if (NullUtils.isNotNull(witkey.getSex())) {
                // Sex code 1 shows 男; any other non-null value, such as 0 or 2, shows 女.
                sex.setText(1 == witkey.getSex() ? "男" : "女");
            } else {
                sex.setText("");
            }
            //年龄
            if (NullUtils.isNotNull(witkey.getBirthday())) {
                age.setText(String.valueOf(DateUtils.getAge(witkey.getBirthday())) + "岁");
            } else {
                age.setText("");
            }
            //身高
            if (NullUtils.isNotNull(witkey.getHeight())) {
                height.setText(String.valueOf(witkey.getHeight()) + "cm");
            } else {
                height.setText("");
            }
            //stars
            if (NullUtils.isNotNull(witkey.getTotalAverage())) {
                // The average is truncated, not rounded, before the icon lookup: 4.7 becomes 4.
                star.setImageResource(DisplayMapper.getStarIcon(witkey.getTotalAverage().intValue()));
            } else {
                star.setImageResource(R.drawable.icon_star_0);
            }
            //evaluate number
            if (NullUtils.isNotNull(witkey.getGoodCount()) && NullUtils.isNotNull(witkey.getBadCount()) && NullUtils.isNotNull(witkey.getNormalCount())) {
                // Shown only when all three counts are present, e.g. 5 good, 1 normal and 0 bad
                // give "6 条"; if any one is null the text is "0 条" even when the others are
                // positive.
                evaluateNumber.setText(String.valueOf(witkey.getBadCount() + witkey.getGoodCount() + witkey.getNormalCount()) + " 条");
            } else {
                evaluateNumber.setText("0 条");
            }
            //手机号
            if (NullUtils.isNotNull(witkey.getTelephone())) {
                phone.setText(witkey.getTelephone());
            } else {
                phone.setText("");
            }
            //健康证
            if (NullUtils.isNotNull(witkey.getHealthCertificateLabel())) {
                healthCertificate.setText(witkey.getHealthCertificateLabel());
            } else {
                healthCertificate.setText("");
            }
            //居住地
            if (NullUtils.isNotNull(witkey.getAddress())) {
                living.setText(witkey.getAddress());
            } else {
                living.setText("");
            }
            //院校
            if (NullUtils.isNotNull(witkey.getSchool())) {
                school.setText(witkey.getSchool());
            } else {
                school.setText("");
            }
            //学历
            if (NullUtils.isNotNull(witkey.getDiploma())) {
                // Diploma is a numeric code that DisplayMapper turns into display text.
                education.setText(DisplayMapper.getEducationText(witkey.getDiploma().intValue()));
            } else {
                education.setText("");
            }
            //介绍
            if (NullUtils.isNotNull(witkey.getIntroduce())) {
                selfDescription.setText(witkey.getIntroduce());
            } else {
                selfDescription.setText("");
            }
            //photolist，最多显示6张
            if (NullUtils.isNotNull(witkey.getPicList())) {
                // The list size is capped at 6, the length of photoViews: 9 pictures show the
                // first 6, and an empty list leaves picCount 0 and no slot touched.
                picCount = witkey.getPicList().size();
                if (picCount >= 1) {
                    if (picCount > 6) {
                        picCount = 6;
                        for (int i = 0; i < picCount; i++) {
                            loadImage(photoViews[i], "https://server.parttime.example/" + witkey.getPicList().get(i).getUrl(), R.drawable.img_mine);
                            photoViews[i].setVisibility(View.VISIBLE);
                            // The relative URL becomes the tag for the full-size viewer, and only
                            // filled slots get a click listener.
                            photoViews[i].setTag(witkey.getPicList().get(i).getUrl());
                            photoViews[i].setOnClickListener(this);
                        }
                    } else {
                        for (int i = 0; i < picCount; i++) {
                            loadImage(photoViews[i], "https://server.parttime.example/" + witkey.getPicList().get(i).getUrl(), R.drawable.img_mine);
                            photoViews[i].setVisibility(View.VISIBLE);
                            photoViews[i].setTag(witkey.getPicList().get(i).getUrl());
                            photoViews[i].setOnClickListener(this);
                        }
                    }
                }
            } else {
                picCount = 0;
            }
        }

        //期望区域、期望岗位标签
        if (NullUtils.isEmpty(witkey.getExpectAreaLabels())) {
            areaLabelLayout.setVisibility(View.GONE);
        } else {
            // A layout with labels is shown and filled by addLabels; with none it is set GONE so
            // no blank row remains.
            areaLabelLayout.setVisibility(View.VISIBLE);
            addLabels(witkey.getExpectAreaLabels(), areaLabelLayout);
        }
        if (NullUtils.isEmpty(witkey.getExpectJobLabels())) {
            jobLabelLayout.setVisibility(View.GONE);
        } else {
            jobLabelLayout.setVisibility(View.VISIBLE);
            addLabels(witkey.getExpectJobLabels(), jobLabelLayout);
        }
        portrait.setOnClickListener(this);
    }

    private void loadImage(ImageView imageView, String url, int defaultImgId) {
        // A new loader is built for every image, and the view is handed over in a SoftReference,
        // so the pending load does not by itself keep the view reachable; defaultImgId is passed
        // through unchanged.
        AsynImageLoader loader = new AsynImageLoader(App.getHttpClient(), imageView.getContext());
        SoftReference<ImageView> softReference = new SoftReference<ImageView>(imageView);
        loader.showImageAsyn(softReference, url, defaultImgId);
    }

    /**
     * 将逗号分隔的标签逐个添加到布局中
     *
     * @param labels 逗号分隔的标签
     * @param layout 目标布局
     */
    public void addLabels(String labels, FlowLayout layout) {
        // String.split drops trailing empty strings, so "a,b," gives two labels while "a,,b"
        // yields an empty middle label. labels must not be null; both callers check isEmpty first.
        String[] labelArray = labels.split(",");
        // Each label becomes a new orange, centred, 13sp TextView with the demand background,
        // added after whatever the layout already holds.
        for (int i = 0; i < labelArray.length; i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#ff6600"));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setBackgroundResource(R.drawable.bg_particulars_demand);
            textView.setText(labelArray[i]);
            layout.addView(textView);
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent for each click, separate from the intent field that carries this screen's
        // own result.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.common_lyt_back_iv:
                onBackPressed();
                break;
            case R.id.common_lyt_operate_tv:    //编辑个人简历
                intent.setClass(this, ResumeEditActivity.class);
                // Request code 2 marks the edit screen; onActivityResult switches on the result
                // code that comes back, not on this request code.
                startActivityForResult(intent, 2);
                break;
            case R.id.myResume_to_myEvaluate_ll:
                startActivity(intent.setClass(this, MyReputationActivity.class));
                break;
            case R.id.myResume_photo_living_0:
            case R.id.myResume_photo_living_1:
            case R.id.myResume_photo_living_2:
            case R.id.myResume_photo_living_3:
            case R.id.myResume_photo_living_4:
            case R.id.myResume_photo_living_5:
            case R.id.myResume_portrait_iv:
                // The tag set in fillViews is the image's relative URL or an empty string;
                // concatenating "" turns it into a String extra.
                intent.putExtra("imagePath", v.getTag() + "");
                startActivity(intent.setClass(v.getContext(), ShowLargePictureActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code set by the returning screen: a cancel (0) keeps the current
        // resultCode, so an earlier change is still reported, and codes 2 to 4 mark the resume as
        // changed.
        switch (resultCode) {
            case RESULT_CANCELED:
                setResult(this.resultCode, intent);
                break;
            case 2:
            case 3:
            case 4:
                this.resultCode = 9;
                setResult(this.resultCode, intent);
                // fillViews only makes slots visible, so all six are hidden first; otherwise a
                // resume with fewer pictures would keep old ones on screen. Both label layouts are
                // emptied because addLabels only appends.
                for (int i = 0; i < photoIds.length; i++) {
                    photoViews[i].setVisibility(View.GONE);
                }
                jobLabelLayout.removeAllViews();
                areaLabelLayout.removeAllViews();
                loadResume();
                break;
        }
    }

    public void loadResume() {
        // Starts MyResumeWitkeyTask with this activity as both context and owner, showing the
        // loading string, with an empty string as its argument.
        new MyResumeWitkeyTask(this, this, R.string.loading).execute("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hands back resultCode, which is 0 or 9 after an edit, together with the launching
        // intent.
        setResult(resultCode, intent);

        finish();
    }
}
