/*
 * Lets a worker edit their resume. Creation starts tasks that load the resume record (witkey) and
 * the area, job-type and diploma option lists, and fillForm copies witkey into the widgets once it
 * is set. Clicks open an avatar image picker, a birth-date dialog, multi-select pickers for job
 * and area, a single-choice diploma picker and a picture-selection screen for up to six life
 * photos. Picked images come back through onActivityResult, which compresses them and starts
 * upload tasks. Save runs validateForm, which copies form values into fields before SaveResumeTask
 * starts, while radio changes update sex and healthy directly.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.liangfeizc.flowlayout.FlowLayout;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.config.ImageUtils;
import com.alvatia.jianzhiaw.domain.Area;
import com.alvatia.jianzhiaw.domain.Parameter;
import com.alvatia.jianzhiaw.domain.PartTimeType;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.view.ListPickerDialog;
import com.alvatia.jianzhiaw.view.OptionPickerDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance listens for every click in the title bar and form and for changes in both radio
 * groups, so each handler switches on the view or button id.
 */
public class ResumeEditActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
	
	/**
	 * Title-bar "save" action, made visible only on this screen and routed to validation and
	 * submit in onClick.
	 */
	private TextView operateTv;
	
	private ImageView addPhotoIv;                                 // 头像添加按钮
	
	private EditText nameEt;                                      // 中文名
	
	private RadioGroup sexGroup;                                  // 性别
	
	private EditText heightEt;                                    // 身高

	private EditText phoneEt;                                     // 电话
	
	private RadioGroup healthGroup;                               // 健康证

	private EditText addressEt;                                   // 地址
	
	private EditText schoolEt;                                    // 毕业院校
	
	private EditText introduceEt;                                 // 自我介绍
	
	/**
	 * Add button for life photos; every photo thumbnail copies its layout params, so all tiles
	 * share its size.
	 */
	ImageView addIv;                                              // 生活照添加
	                                    
	/**
	 * Loaded resume record; fillForm and showBirthPicker read it and require it to be non-null.
	 */
	Witkey witkey;                                                // 兼职号对象
	
	private ListPickerDialog listDialog;
	private OptionPickerDialog diplomaDialog;
	
	FlowLayout photoLayout;                                       // 存放生活照的布局
	
	TextView birthTv;
	TextView workTv;
	TextView areaTv;
	TextView diplomaTv;
	
	/**
	 * Compressed files of newly picked life photos; a pick whose compression fails gets a
	 * thumbnail but no file here.
	 */
	List<File> photoFiles;
	List<ImageView> photoViews;
	
	/**
	 * Paths returned by the picture-selection screen, replaced on each result with resultCode 10.
	 */
	private List<String> selectedPics;
	
	
	/**
	 * Avatar decoded by decodePickedImage, or null when any step of decoding failed.
	 */
	Bitmap bitmap;
	
	String imagePath;
	String cname;
	Integer height;
	
	String address;
	
	/**
	 * The job value and its comma-separated display labels, copied from witkey only when labels
	 * exist; validateForm requires expectJob to be non-empty.
	 */
	String expectJob;
	String expectJobLabels;
	/**
	 * Same pairing as the job fields, for the expected area.
	 */
	String expectArea;
	String expectAreaLabels;
	String school;
	/**
	 * Chosen diploma, or -1 when none is set, which makes validateForm return false.
	 */
	Integer diploma;
	String introduce;
	
	List<Area> areas; 
	List<PartTimeType> partTimeTypes;
	List<Parameter> diplomaOptions;
	
	/**
	 * Scratch list shared by all three pickers, cleared and refilled each time one opens.
	 */
	List<String> labelNames;
	
	Intent intent;
	
    int resumeSavedResult = 2;
    
    int photoUploadedResult = 3;
    
    int photoDeletedResult = 4;
    
    /**
     * 1 matches the male button and 0 the female one, as set in onCheckedChanged.
     */
    Integer sex = 1;
    
    /**
     * 1 matches the "has certificate" button and 0 the "none" button.
     */
    Integer healthy = 1;
    
    /**
     * 0 means no parsable birth date, and validateForm rejects it.
     */
    Long birthTime = 0l;
    
    /**
     * Number of life photos shown, clamped to 6; it decides whether the add button is visible and
     * is passed to the selection screen.
     */
    int photoCount = 0;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom-title feature has to be requested before setContentView, and its layout set
		// after it, or the title bar cannot be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView)findViewById(R.id.common_lyt_title_tv)).setText("编辑简历");
		operateTv = (TextView)findViewById(R.id.common_lyt_operate_tv);
		operateTv.setVisibility(View.VISIBLE);
		operateTv .setText("保存");
		operateTv.setOnClickListener(this);
	}
	
	private void initViews() {
		
		// The resume load starts before any view field is assigned.
		loadResume();
		
		intent = getIntent();
		
		// These lists start empty and are filled by the loading tasks, so a picker opened before
		// its task finishes shows no options.
		areas = new ArrayList<Area>();
		
		partTimeTypes = new ArrayList<PartTimeType>();
		
		diplomaOptions = new ArrayList<Parameter>();
		
		labelNames = new ArrayList<String>();
		
		photoFiles = new ArrayList<File>(); 
		photoViews = new ArrayList<ImageView>();
		
		selectedPics = new ArrayList<String>();
		
		loadAreas();
		loadPartTimeTypes();
		loadDiplomas();
		
		addPhotoIv = (ImageView)findViewById(R.id.resumeEdit_addPhoto_iv);
		addPhotoIv.setOnClickListener(this);
		
		nameEt = (EditText)findViewById(R.id.resumeEdit_name_et);
		
		sexGroup = (RadioGroup)findViewById(R.id.resumeEdit_sex_rg);
		sexGroup.setOnCheckedChangeListener(this);
				
		birthTv = (TextView)findViewById(R.id.resumeEdit_birth_tv);
		birthTv.setOnClickListener(this);
		
		heightEt = (EditText)findViewById(R.id.resumeEdit_high_tv);
		phoneEt = (EditText)findViewById(R.id.resumeEdit_phone_et);
		workTv = (TextView)findViewById(R.id.resumeEdit_work_tv);
		workTv.setOnClickListener(this);
		areaTv = (TextView)findViewById(R.id.resumeEdit_area_tv);		
		areaTv.setOnClickListener(this);
		
		
		healthGroup = (RadioGroup)findViewById(R.id.resumeEdit_health_rg);
		
		addressEt = (EditText)findViewById(R.id.resumeEdit_address_et);
		
		schoolEt = (EditText)findViewById(R.id.resumeEdit_school_et);
		
		diplomaTv = (TextView)findViewById(R.id.resumeEdit_diploma_tv);
		diplomaTv.setOnClickListener(this);
		
		introduceEt = (EditText)findViewById(R.id.resumeEdit_introduce_et);
		
		healthGroup.setOnCheckedChangeListener(this);
		
		addIv = (ImageView)findViewById(R.id.resumeEdit_add_iv);
		addIv.setOnClickListener(this);
		
		photoLayout = (FlowLayout)findViewById(R.id.resumeEdit_livePhoto_fl);
	}
	
	public void loadAreas() {
		new AreaListLoadTask(this, this, R.string.loading).execute(394, 1);
	}
	
	public void loadPartTimeTypes() {
		new LoadPartTimeTypesTask(this, this, R.string.loading).execute("job-job_type");
	}
	
	public void loadDiplomas() {
		new LoadParametersTask(this, this, R.string.loading).execute("");
	}
	
	final void fillForm() {

		// The stored URL is relative and is prefixed with the server base; without an attachment
		// the add-photo drawable is shown instead.
		if (NullUtils.isNotNull(witkey.getAttachment()) && NullUtils.isNotEmpty(witkey.getAttachment().getUrl())) {
			loadImage(addPhotoIv, "https://app.example/" + witkey.getAttachment().getUrl(), R.drawable.img_addphotos);
		} else {
			addPhotoIv.setImageResource(R.drawable.img_addphotos);
		}
		nameEt.setText(witkey.getCname());
		
		// Only sex 0 changes the radio; checking it fires onCheckedChanged, which sets sex to 0,
		// and any other value leaves the group as laid out.
		if (witkey.getSex() == 0) {
			((RadioButton)findViewById(R.id.resumeEdit_female_rb)).setChecked(true);
		} 
		
		birthTv.setText(DateUtils.formatDate(witkey.getBirthday()));
		
		heightEt.setText(String.valueOf(witkey.getHeight()));
		phoneEt.setText(witkey.getTelephone());
		
		if (NullUtils.isNotNull(witkey.getExpectJobLabels())) {
			workTv.setText(witkey.getExpectJobLabels());
			expectJob = witkey.getExpectJob();
			expectJobLabels = witkey.getExpectJobLabels();
		} else {
			workTv.setText("请选择");
		}

		if (NullUtils.isNotNull(witkey.getExpectAreaLabels())) {
			areaTv.setText(witkey.getExpectAreaLabels());
			expectArea = witkey.getExpectArea();
			expectAreaLabels = witkey.getExpectAreaLabels();
		} else {
			areaTv.setText("请选择");
		}
		
		// The health field is set by hand here as well as through the checked-change callback, so
		// it holds 0 even before the callback runs.
		if(witkey.getHealthCertificate()==0) {
			((RadioButton)findViewById(R.id.resumeEdit_healthNot_rb)).setChecked(true);
			healthy=0;
		}
		
		if(NullUtils.isNotEmpty(witkey.getAddress())) {
			addressEt.setText(witkey.getAddress());
		}
		
		if(NullUtils.isNotEmpty(witkey.getSchool())) {
			schoolEt.setText(witkey.getSchool());
		}
		
		if(NullUtils.isNotEmpty(witkey.getIntroduce())) {
			introduceEt.setText(witkey.getIntroduce());
		}
		
		// The fallback of -1 is what validateForm checks, so a resume without a diploma cannot be
		// saved until one is picked.
		if (NullUtils.isNotNull(witkey.getDiploma())) {
			diplomaTv.setText(DisplayMapper.getEducationText(witkey.getDiploma()));
			diploma = witkey.getDiploma();
		} else {
			diplomaTv.setText("请选择");
			diploma = -1;
		}
		
		// With 8 stored pictures, photoCount becomes 6, the add button is hidden and only the
		// first six are added; with 3, photoCount is 3 and the button stays visible. Each tile is
		// tagged with the picture's sid and inserted at position i, ahead of any existing
		// children.
		if(NullUtils.isNotEmpty(witkey.getPicList())){
			if(witkey.getPicList().size()>=6){
				photoCount = 6;
				addIv.setVisibility(View.GONE);
				for(int i=0;i<6;i++){
					ImageView itemIv = new ImageView(this);//生活照
					itemIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					itemIv.setLayoutParams(addIv.getLayoutParams());
					itemIv.setTag(witkey.getPicList().get(i).getSid());
					photoLayout.addView(itemIv,i);
					itemIv.setOnLongClickListener(new PhotoLongClickListener());
					loadImage(itemIv, "https://app.example/" + witkey.getPicList().get(i).getUrl(), R.drawable.img_addphotos_off);
				}
			} else {
				photoCount = witkey.getPicList().size();
				addIv.setVisibility(View.VISIBLE);
				for(int i=0;i<witkey.getPicList().size();i++){
					ImageView itemIv = new ImageView(this);//生活照
					itemIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					itemIv.setLayoutParams(addIv.getLayoutParams());
					photoLayout.addView(itemIv,i);
					itemIv.setOnLongClickListener(new PhotoLongClickListener());
					itemIv.setTag(witkey.getPicList().get(i).getSid());
					loadImage(itemIv, "https://app.example/" + witkey.getPicList().get(i).getUrl(), R.drawable.img_addphotos_off);
				}
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(data!=null) {
			// Result code 10 means the picture-selection screen returned paths, whatever the
			// request code; for example 4 shown plus 3 picked gives 7, clamped to 6. Both branches
			// add every selected path, and the first also hides the add button.
			if (resultCode == 10) {
				selectedPics = data.getStringArrayListExtra("selectedPic");
				
				photoCount = photoCount + selectedPics.size();
				if (photoCount >= 6) {
					photoCount = 6;
					addIv.setVisibility(View.GONE);
					for(int i=0;i<selectedPics.size();i++){
						addPickedPhoto(selectedPics.get(i));
					}
				} else {
					for(int i=0;i<selectedPics.size();i++){
						addPickedPhoto(selectedPics.get(i));
					}
				}
				uploadLivePhotos();
			} else if(requestCode==272) {
				decodePickedImage(data);
				uploadAvatar(addPhotoIv);
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void loadImage(ImageView imageView, String url, int resId) {
		// A new loader is made per call, and the view is passed as a soft reference so the pending
		// load does not keep it alive.
		AsynImageLoader imageLoader = new AsynImageLoader(App.getHttpClient(), imageView.getContext());
		imageLoader.showImageAsyn(new SoftReference<ImageView>(imageView), url, resId);
	}
	
	
	private void addPickedPhoto(String path) {
		try {
			// Compression to a 480 target runs on the original path; on failure the stack trace is
			// printed and the thumbnail below is still shown.
			String destPath = ImageUtils.compressImage(path, 480);
			photoFiles.add(new File(destPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageView photoIv = new ImageView(this);
		photoIv.setLayoutParams(addIv.getLayoutParams());
		photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoViews.add(photoIv);
		photoIv.setOnLongClickListener(new PhotoLongClickListener());
		// The 68x68 thumbnail is decoded from the original path, not from the compressed copy.
		photoIv.setImageBitmap(ImageUtils.getThumbnail(path, 68, 68));
		// New thumbnails go in at index 0, so the most recent pick appears first; the add button
		// stays hidden once photoCount, which already counts this pick, reaches 6.
		photoLayout.addView(photoIv, 0);
		if (photoCount >= 6) {
			addIv.setVisibility(View.GONE);
		} else {
			addIv.setVisibility(View.VISIBLE);
		}
		
	}
    
	public void decodePickedImage(Intent data) {
		try {
	        Uri uri = data.getData();
	        // The content URI is resolved to a file path through the "_data" column; a null cursor
	        // or missing column ends in the catch and leaves bitmap null.
	        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
	        cursor.moveToFirst();       
	        String filename = cursor.getString(cursor.getColumnIndex("_data"));       
	        cursor.close();     
			imagePath = ImageUtils.compressImage(filename, 480); 
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			// Bounds are decoded first, so the sample size can cap the longer side near 1024; for
			// a 3000x2000 image, max(2.93, 1.95) rounds up to 3. The 1.0 factor forces floating
			// division, since integer division would give 2.
			double sample = Math.max(1.0*options.outWidth/1024, 1.0*options.outHeight/1024);
			options.inSampleSize = (int)Math.ceil(sample);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		} catch (Exception ex) {
			bitmap = null;
		}
	}
    
	public void uploadAvatar(ImageView imageView) {
		// Called right after decodePickedImage, even when bitmap ended up null.
		new SetPhotoTask(this, this, R.string.loading, imageView).execute("");
	}
	
	public void uploadLivePhotos() {
		
		new LoadPhotoIdsTask(this, this, R.string.loading).execute("");

	}
	
	public void deletePhoto(ImageView imageView) {
		new DeletePhotoTask(this, this, R.string.loading, imageView).execute("");
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int radioId) {
		// The ids in both groups are distinct, so one switch serves both; any other id, such as -1
		// when a group is cleared, changes nothing.
		switch(radioId) {
		case R.id.resumeEdit_male_rb:
			sex = 1;
			break;
		case R.id.resumeEdit_female_rb:
			sex = 0;
			break;
		case R.id.resumeEdit_health_rb:
			healthy=1;
			break;
		case R.id.resumeEdit_healthNot_rb:
			healthy=0;
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// This intent is used only by the life-photo branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.resumeEdit_addPhoto_iv:
			Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
			choosePictureIntent.setType("image/*");
			startActivityForResult(choosePictureIntent, 272);
			break;
		case R.id.resumeEdit_birth_tv:
			showBirthPicker();	
			break;
		case R.id.resumeEdit_work_tv:
			labelNames.clear();
			// Stored labels are split on commas to preselect items, so "A,B" preselects A and B;
			// with no labels nothing is preselected.
			final String[] jobLabels = expectJobLabels != null ? expectJobLabels.split(",") : new String[0];
			for (int i = 0; i < partTimeTypes.size(); i++) {
				labelNames.add(partTimeTypes.get(i).getCname());
			}
			// Options are rebuilt from partTimeTypes on every open, so the picker reflects
			// whatever the load task has delivered so far.
			listDialog = new ListPickerDialog(v.getContext(), labelNames);
			List<String> selectedJobLabels = new ArrayList<String>();
			for (int i = 0; i < jobLabels.length; i++) {
				selectedJobLabels.add(jobLabels[i]);
			}
			listDialog.setSelectedItems(selectedJobLabels);
			listDialog.setOnSelectListener(new PartTimeTypeSelectListener(this));
			listDialog.show();
			break;
		case R.id.resumeEdit_area_tv:
			labelNames.clear();
			final String[] areaLabels = expectAreaLabels != null ? expectAreaLabels.split(",") : new String[0];
			for (int i = 0; i < areas.size(); i++) {
				labelNames.add(areas.get(i).getCname());
			}
			listDialog = new ListPickerDialog(v.getContext(), labelNames);
			List<String> selectedAreaLabels = new ArrayList<String>();
			for (int i = 0; i < areaLabels.length; i++) {
				selectedAreaLabels.add(areaLabels[i]);
			}
			listDialog.setSelectedItems(selectedAreaLabels);
			listDialog.setOnSelectListener(new AreaSelectListener(this));
			listDialog.show();
			break;
		case R.id.resumeEdit_diploma_tv:
			labelNames.clear();
			for (int i = 0; i < diplomaOptions.size(); i++) {
				labelNames.add(diplomaOptions.get(i).getCname());
			}
			// Unlike the job and area pickers, this dialog gets no preselected item.
			diplomaDialog = new OptionPickerDialog(v.getContext(), labelNames);
			diplomaDialog.setOnSelectListener(new ParameterSelectListener(this));
			diplomaDialog.show();
			break;
			
		case R.id.resumeEdit_add_iv:
			intent.setClass(v.getContext(), SelectPictureActivity.class);
			// The current count is sent as a string so the selection screen knows how many photos
			// are already shown.
			intent.putExtra("count", String.valueOf(photoCount));
			startActivityForResult(intent, 273);
			break;
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.common_lyt_operate_tv:
			if(validateForm()) {
				submitResume();
			}
			break;
		}
	}
	
	private boolean validateForm() {
		boolean valid = false;
		
		// Checks run in order, and the first failure shows a toast and returns false.
		// Integer.parseInt throws on height text that is not an integer, so accepted heights are
		// 101 to 249: 100 is rejected and 101 passes.
		if(NullUtils.isEmpty(this.nameEt.getText().toString())) {
			Toast.makeText(this, "请输入您的姓名.", Toast.LENGTH_LONG).show();
		} else if(!isValidName(this.nameEt.getText().toString())) {
			Toast.makeText(this, "姓名请输入2至6位中文或英文.", Toast.LENGTH_LONG).show();
		} else if(NullUtils.isEmpty(this.heightEt.getText().toString())) {
			Toast.makeText(this, "请输入您的身高.", Toast.LENGTH_LONG).show();
		} else if(Integer.parseInt(this.heightEt.getText().toString())==0){
			Toast.makeText(this, "请输入正确的身高.", Toast.LENGTH_LONG).show();
		} else if(Integer.parseInt(this.heightEt.getText().toString())<=100) {
			Toast.makeText(this, "身高应在100cm以上.", Toast.LENGTH_LONG).show();
		} else if(Integer.parseInt(this.heightEt.getText().toString())>=250) {
			Toast.makeText(this, "身高应在250cm以下.", Toast.LENGTH_LONG).show();
		}  
		
		else if(NullUtils.isEmpty(this.workTv.getText().toString())) {
			Toast.makeText(this, "请选择您的期望职位.", Toast.LENGTH_LONG).show();
		} else if(NullUtils.isEmpty(this.areaTv.getText().toString())) {
			Toast.makeText(this, "请选择您的期望区域.", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Empty or unparsable birth text leaves birthTime at 0.
				birthTime = DateUtils.parseDate(this.birthTv.getText().toString()).getTime();
			} catch (ParseException e) {
				birthTime = 0l;
			}
			cname = this.nameEt.getText().toString();
			height = Integer.parseInt(this.heightEt.getText().toString());
			address = this.addressEt.getText().toString();
			school = this.schoolEt.getText().toString();
			introduce = this.introduceEt.getText().toString();
			
			// These failures return false with no toast, for example when no diploma or job has
			// been chosen.
			if(birthTime == 0l || NullUtils.isEmpty(cname) || height == 0 || diploma == -1 || NullUtils.isEmpty(expectJob) || NullUtils.isEmpty(expectArea) ) {
				valid = false;
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	public void submitResume() {
		new SaveResumeTask(this, this, R.string.loading).execute("");
	}
	
	private void showBirthPicker() {
		View titleView = getLayoutInflater().inflate(R.layout.dialog_title,null);
		((TextView)titleView.findViewById(R.id.dialog_title_tv)).setText("出生年月选择");
		View dateView = View.inflate(this, R.layout.birth_date_pick, null);
		DatePicker datePicker = (DatePicker) dateView.findViewById(R.id.new_act_date_picker);
		Calendar calendar = Calendar.getInstance();
		// When the text is non-empty, the starting date comes from witkey's stored birthday rather
		// than from the text shown. Otherwise it is 1 Jan 1995, because the Date constructor
		// counts years from 1900 and months from 0.
		if (NullUtils.isNotEmpty(birthTv.getText().toString())) {
			calendar.setTime(witkey.getBirthday());
		} else {
			calendar.setTime(new Date(95, 0 ,1));
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		// The maximum date is now, so a future birthday cannot be picked.
		datePicker.setMaxDate(new Date().getTime());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setInverseBackgroundForced(true);
		builder.setView(dateView);
		builder.setCustomTitle(titleView);
		builder.setPositiveButton("确定", new SetDateListener(this, datePicker));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.show();
	}
	
	public void loadResume() {
		new LoadWitkeyTask(this, this, R.string.loading).execute("");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The photo tiles are removed after the default back handling runs, and finish is then
		// called explicitly.
		photoLayout.removeAllViews();
		finish();
	}
	
	public boolean isValidName(String name){
		// Accepts 2 to 6 characters that are Latin letters or CJK ideographs in the range U+4E00
		// to U+9FA5, so "张三" and "Li" pass, while "A" and "Li Ming" fail.
		String expr = "^[a-zA-Z\\u4E00-\\u9FA5]{2,6}$";
		Pattern pt = Pattern.compile(expr);
		Matcher mc = pt.matcher(name);
		return mc.matches();
	}
	
	/**
	 * Long-pressing a photo tile opens a custom confirm dialog, and the confirm action receives
	 * the pressed view, whose tag holds the sid for loaded photos. Returning false leaves the long
	 * click unconsumed.
	 */
	class PhotoLongClickListener implements View.OnLongClickListener{
		final ResumeEditActivity activity = ResumeEditActivity.this;

		@Override
		public boolean onLongClick(View view) {
			final AlertDialog alertDialog = new AlertDialog.Builder(ResumeEditActivity.this).create();
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.delete_photo_dialog);
			window.findViewById(R.id.delete_sure_tv).setOnClickListener(new PhotoPickClickListener(this, view, alertDialog));
			window.findViewById(R.id.delete_cancel_tv).setOnClickListener(new CancelClickListener(this, alertDialog));
			return false;
		}
	}
}
