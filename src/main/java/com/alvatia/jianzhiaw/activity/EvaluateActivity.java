/*
 * Collects an employer evaluation for a job and submits it: a star bar gives the overall score,
 * and three rows of five check boxes give the info, speed and work scores. Each row's listener
 * clears that row, lights the boxes up to the one tapped, stores a score from 1 to 5 in that row's
 * field and shows a matching label. Tapping submit checks that all four scores are non-zero and
 * that a comment was typed. It then hands the comment, the scores and the job from the "job"
 * intent extra to EvaluateSubmitTask. onCreate must call initTitleBar and initViews after
 * setContentView, since both look up views in the inflated layout.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

/**
 * 
 * 雇主评价页面
 *
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener{
	
	private TextView titleTv;
	
	private RatingBar hirerRatingBar;
	
	private TextView hirerRealTv;
	
	/**
	 * Score from the info row: 1 to 5 once a box has been checked, and 0 until then. A value of 0
	 * blocks submission, and clearing the row does not set it back to 0.
	 */
	private Integer infoScore = 0;
	
	private int speedScore = 0;
	
	private int workScore = 0;
	
	/**
	 * Whole-star value taken from the rating bar. A value of 0 blocks submission in the same way
	 * as the row scores.
	 */
	private int hirerScore = 0;
	
	EditText contentEt;
	
	Button submitBtn;
	
	/**
	 * Job being evaluated, read from the "job" intent extra and passed unchanged to the submit
	 * task.
	 */
	private WitkeyJobs job;
	/**
	 * 发布信息的checkBox 
	 */
	private int[] infoBoxIds  = {R.id.evaluate_info_1_cb, R.id.evaluate_info_2_cb, R.id.evaluate_info_3_cb
			, R.id.evaluate_info_4_cb, R.id.evaluate_info_5_cb };
	
	/**
	 * Index i of this array fills speedBoxes[i], so the order here decides which box lights first
	 * when the row fills.
	 */
	private int[] speedBoxIds  = {R.id.evaluate_speed_1_cb, R.id.evaluate_speed_2_cb, R.id.evaluate_speed_3_cb
			, R.id.evaluate_speed_4_cb, R.id.evaluate_speed_5_cb };
	private int[] workBoxIds  = {R.id.evaluate_work_1_cb, R.id.evaluate_work_2_cb, R.id.evaluate_work_3_cb
			, R.id.evaluate_work_4_cb, R.id.evaluate_work_5_cb };
	
	/**
	 * Filled by initViews from the id arrays at the same index. The entries are null before that,
	 * so the listeners and reset methods depend on initViews having run.
	 */
	private CheckBox[] infoBoxes;
	private CheckBox[] speedBoxes;
	private CheckBox[] workBoxes;
	
	private TextView infoDescTv ;
	private TextView speedDescTv ;
	private TextView workDescTv ;
	
	
	/**
	 * Each array holds 5 entries, matching the five ids per row and the fixed loop bounds in
	 * initViews.
	 */
	public EvaluateActivity(){
		infoBoxes = new CheckBox[5];
		speedBoxes = new CheckBox[5];
		workBoxes = new CheckBox[5];
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only install the title layout after it. initTitleBar then finds its views inside
		// that layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		super.onCreate(savedInstanceState);
		this.job = (WitkeyJobs)this.getIntent().getSerializableExtra("job");
		this.setContentView(R.layout.activity_evaluate);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title); 
		this.initTitleBar();
		this.initViews();
	}

	private void initTitleBar(){
		titleTv = (TextView)this.findViewById(R.id.common_lyt_title_tv);
		this.findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		titleTv.setText("评价雇主");
	}
	
	/**
	 * Binds every view and wires the listeners. Each box gets its own listener instance, but all
	 * listeners in a row share that row's score field and description view.
	 */
	@SuppressWarnings("deprecation")
	private void initViews(){
		this.job = (WitkeyJobs)this.getIntent().getSerializableExtra("job");
		hirerRatingBar = (RatingBar)this.findViewById(R.id.evaluate_hirerReal_rb);
		hirerRealTv= (TextView)this.findViewById(R.id.evaluate_hirerReal_tv);
		
		infoDescTv = (TextView)this.findViewById(R.id.tv_info_desc);
		speedDescTv = (TextView)this.findViewById(R.id.tv_speed_desc);
		workDescTv = (TextView)this.findViewById(R.id.tv_work_desc);
		
		this.contentEt = (EditText)this.findViewById(R.id.evaluate_content_et);
		
		// The bound of 5 must equal the length of each id array, or the lookups go out of range or
		// leave boxes unbound.
		for(int i=0; i < 5; i++){
			infoBoxes[i] = (CheckBox)this.findViewById(infoBoxIds[i]);
			infoBoxes[i].setOnCheckedChangeListener(new InfoCheckListener());
		}
		
		for(int i=0; i < 5; i++){
			speedBoxes[i] = (CheckBox)this.findViewById(speedBoxIds[i]);
			speedBoxes[i].setOnCheckedChangeListener(new SpeedCheckListener());
		}
		
		for(int i=0; i < 5; i++){
			workBoxes[i] = (CheckBox)this.findViewById(workBoxIds[i]);
			workBoxes[i].setOnCheckedChangeListener(new WorkCheckListener());
		}
		
		submitBtn = (Button)this.findViewById(R.id.evaluate_submit_bt);
		submitBtn.setOnClickListener(this);
		hirerRatingBar.setOnRatingBarChangeListener(this);
		contentEt.addTextChangedListener(new EvaluateTextWatcher(EvaluateActivity.this)); 
	}

	/**
	 * Submit goes ahead only when all four scores are set and then a non-empty comment is present.
	 * Each failed check shows a toast and returns without starting the task. The back icon from
	 * the shared title layout is handled here too.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.evaluate_submit_bt:
				String comment = this.contentEt.getText().toString();
				// For example, rating 4 stars and ticking boxes in the info and work rows but not
				// the speed row leaves speedScore at 0, so the score toast shows.
				if(this.hirerScore == 0 ||this.infoScore == 0 || this.speedScore == 0
						||	this.workScore == 0){
					Toast.makeText(v.getContext(), "请给雇主打分.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(NullUtils.isEmpty(comment)){
					Toast.makeText(v.getContext(), "请输入您对雇主的印象.", Toast.LENGTH_LONG).show();
					return;
				}
				// Arguments are positional: infoScore goes first, then workScore, then
				// speedScore. Swapping them silently swaps what the task receives.
				this.submitEvaluation(comment, this.hirerScore, this.job, this.infoScore,
						this.workScore, this.speedScore);
				break;
			case R.id.common_lyt_back_iv:
				this.onBackPressed();
				break;
		}
	}
	
	

	/**
	 * Starts a new EvaluateSubmitTask on each call, passing this activity twice, the loading
	 * string id and the values. execute is given an empty string as its only argument.
	 */
	public void submitEvaluation(String content,Integer score,WitkeyJobs job, Integer infoScore, Integer workScore, Integer speedScore){
		new EvaluateSubmitTask(EvaluateActivity.this, EvaluateActivity.this,
				R.string.loading, job, content, score, infoScore,workScore, speedScore).execute("");
	}

	/**
	 * The float rating is cast to int, which drops half stars (3.5 gives 3), and is stored before
	 * the label switch. A rating of 0 matches no case, so hirerScore becomes 0 while the label
	 * keeps its old text.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch(ratingBar.getId()){
			case R.id.evaluate_hirerReal_rb:
				
				this.hirerScore = (int)rating;
				switch((int)rating){
					case 1:
						this.hirerRealTv.setText("差评,非常失望!");
						break;
					case 2:
						this.hirerRealTv.setText("差评,差劲的兼职工作!");
						break;
					case 3:
						this.hirerRealTv.setText("中评,一般的兼职工作!");
						break;
					case 4:
						this.hirerRealTv.setText("好评,满意兼职工作!");
						break;
					case 5:
						this.hirerRealTv.setText("好评,值得再去兼职工作!");
						break;
				}
		}
		
	}
	
	/**
	 * Resets the whole info row first; then, on a checked event, lights boxes 0 through the tapped
	 * index and sets infoScore to that position plus one. resetInfoBoxes also unchecks the tapped
	 * box, which calls this listener again with isChecked false. That nested call only resets, so
	 * the outer call's lighting is what remains, and the next tap on any box arrives as a check.
	 */
	class InfoCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			resetInfoBoxes();
			switch (buttonView.getId()) {
				case R.id.evaluate_info_1_cb:
					if(isChecked){
						infoBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						infoDescTv.setText("失望");
						infoScore = 1;
					}
					break;
				case R.id.evaluate_info_2_cb:
					if(isChecked){
						infoBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						infoBoxes[1].setBackgroundResource(R.drawable.icon_face_on);
						infoScore = 2;
						infoDescTv.setText("不满");
					}
					break;
				case R.id.evaluate_info_3_cb:
					// From position 3 upward, the lit boxes use icon_smile instead of
					// icon_face_on. For example, tapping the fourth box gives four icon_smile
					// backgrounds, infoScore 4 and the label 满意.
					if(isChecked){
						infoBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						infoScore = 3;
						infoDescTv.setText("一般");
					}
					break;
				
				case R.id.evaluate_info_4_cb:
					if(isChecked){
						infoBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						infoScore = 4;
						infoDescTv.setText("满意");
					}
					
					break;
				case R.id.evaluate_info_5_cb:
					if(isChecked){
						infoBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						infoBoxes[4].setBackgroundResource(R.drawable.icon_smile);
						infoScore = 5;
						infoDescTv.setText("惊喜");
					}
					break;
			}
		}
		
	}
	
	/**
	 * Turns all five boxes off and blanks the label but leaves infoScore as it was. Only a checked
	 * event in the listener changes the score.
	 */
	private void resetInfoBoxes(){
		infoBoxes[0].setBackgroundResource(R.drawable.icon_face_off);
		infoBoxes[1].setBackgroundResource(R.drawable.icon_face_off);
		infoBoxes[2].setBackgroundResource(R.drawable.icon_face_off);
		infoBoxes[3].setBackgroundResource(R.drawable.icon_face_off);
		infoBoxes[4].setBackgroundResource(R.drawable.icon_face_off);
		
		infoBoxes[0].setChecked(false);
		infoBoxes[1].setChecked(false);
		infoBoxes[2].setChecked(false);
		infoBoxes[3].setChecked(false);
		infoBoxes[4].setChecked(false);
		
		infoDescTv.setText("");
	}
	

	/**
	 * Follows the same steps as InfoCheckListener, applied to speedBoxes, speedScore and
	 * speedDescTv. It uses the same labels and the same switch to icon_smile at position 3.
	 */
	class SpeedCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			resetSpeedBoxes();
			switch (buttonView.getId()) {
				case R.id.evaluate_speed_1_cb:
					if(isChecked){
						speedBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						speedScore = 1;
						speedDescTv.setText("失望");
					}
					break;
				case R.id.evaluate_speed_2_cb:
					if(isChecked){
						speedBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						speedBoxes[1].setBackgroundResource(R.drawable.icon_face_on);
						speedScore = 2;
						speedDescTv.setText("不满");
					}
					break;
				case R.id.evaluate_speed_3_cb:
					if(isChecked){
						speedBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						speedScore = 3;
						speedDescTv.setText("一般");
					}
					break;
				
				case R.id.evaluate_speed_4_cb:
					if(isChecked){
						speedBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						speedScore = 4;
						speedDescTv.setText("满意");
					}
					
					break;
				case R.id.evaluate_speed_5_cb:
					if(isChecked){
						speedBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						speedBoxes[4].setBackgroundResource(R.drawable.icon_smile);
						speedScore = 5;
						speedDescTv.setText("惊喜");
					}
					break;
			}
		}
		
	}
	
	/**
	 * Works like resetInfoBoxes for the speed row. Its setChecked(false) calls re-enter
	 * SpeedCheckListener for any box that was checked.
	 */
	private void resetSpeedBoxes(){
		speedBoxes[0].setBackgroundResource(R.drawable.icon_face_off);
		speedBoxes[1].setBackgroundResource(R.drawable.icon_face_off);
		speedBoxes[2].setBackgroundResource(R.drawable.icon_face_off);
		speedBoxes[3].setBackgroundResource(R.drawable.icon_face_off);
		speedBoxes[4].setBackgroundResource(R.drawable.icon_face_off);
		speedBoxes[0].setChecked(false);
		speedBoxes[1].setChecked(false);
		speedBoxes[2].setChecked(false);
		speedBoxes[3].setChecked(false);
		speedBoxes[4].setChecked(false);
		speedDescTv.setText("");
	}
	
	/**
	 * Follows the same steps as InfoCheckListener, applied to workBoxes, workScore and workDescTv.
	 */
	class WorkCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			resetWorkBoxes();
			switch (buttonView.getId()) {
				case R.id.evaluate_work_1_cb:
					if(isChecked){
						workBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						workScore = 1;
						workDescTv.setText("失望");
					}
					break;
				case R.id.evaluate_work_2_cb:
					if(isChecked){
						workBoxes[0].setBackgroundResource(R.drawable.icon_face_on);
						workBoxes[1].setBackgroundResource(R.drawable.icon_face_on);
						workScore = 2;
						workDescTv.setText("不满");
					}
					break;
				case R.id.evaluate_work_3_cb:
					if(isChecked){
						workBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						workScore = 3;
						workDescTv.setText("一般");
					}
					break;
				
				case R.id.evaluate_work_4_cb:
					if(isChecked){
						workBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						workScore = 4;
						workDescTv.setText("满意");
					}
					
					break;
				case R.id.evaluate_work_5_cb:
					if(isChecked){
						workBoxes[0].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[1].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[2].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[3].setBackgroundResource(R.drawable.icon_smile);
						workBoxes[4].setBackgroundResource(R.drawable.icon_smile);
						workScore = 5;
						workDescTv.setText("惊喜");
					}
					break;
			}
		}
		
	}
	
	/**
	 * Works like resetInfoBoxes for the work row. It leaves workScore unchanged.
	 */
	private void resetWorkBoxes(){
		workBoxes[0].setBackgroundResource(R.drawable.icon_face_off);
		workBoxes[1].setBackgroundResource(R.drawable.icon_face_off);
		workBoxes[2].setBackgroundResource(R.drawable.icon_face_off);
		workBoxes[3].setBackgroundResource(R.drawable.icon_face_off);
		workBoxes[4].setBackgroundResource(R.drawable.icon_face_off);
		workBoxes[0].setChecked(false);
		workBoxes[1].setChecked(false);
		workBoxes[2].setChecked(false);
		workBoxes[3].setChecked(false);
		workBoxes[4].setChecked(false);
		workDescTv.setText("");
	}
}
