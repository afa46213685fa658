/*
 * Runs the "my" tab: a resume title, an avatar, and a set of entries that each open another
 * activity. The resume entry and the avatar open MyResumeActivity for a result with request code
 * 6. Any result code 9 calls loadResume, which starts LoadWitkeyTask with this fragment.
 * refreshProfile fills the title and avatar from the witkey field. The first call caches the
 * current user's witkey and shows defaults. Later calls read that cached object. The witkey field
 * has package access, so code in the same package can set it.
 */
package com.alvatia.jianzhiaw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.BrowsingHistoryActivity;
import com.alvatia.jianzhiaw.activity.DeliveryRecordActivity;
import com.alvatia.jianzhiaw.activity.FeedbackActivity;
import com.alvatia.jianzhiaw.activity.MyEvaluationActivity;
import com.alvatia.jianzhiaw.activity.MyFavoritesActivity;
import com.alvatia.jianzhiaw.activity.MyReputationActivity;
import com.alvatia.jianzhiaw.activity.MyResumeActivity;
import com.alvatia.jianzhiaw.activity.NoviceHelpActivity;
import com.alvatia.jianzhiaw.activity.PositionManagementActivity;
import com.alvatia.jianzhiaw.activity.ShareActivity;
import com.alvatia.jianzhiaw.activity.SystemSettingsActivity;
import com.alvatia.jianzhiaw.domain.Witkey;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.SoftReference;

public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept from onCreateView; it is the same view that initViews works on.
     */
    private View rootView;

    private TextView titleView;

    private CircleImageView avatarView;

    /**
     * Null until the first refreshProfile. After that it holds the cached witkey, and
     * refreshProfile never fetches it again.
     */
    Witkey witkey;

    /*
       CREATE EVENT
 */

    @Override
    public void onAttach(Activity activity){
        Log.i("myFragment", " onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        Log.i("myFragment", " onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("myFragment", " onCreateView");
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        initViews(rootView);
        return rootView;
    }
    private void initViews(View rootView){
        // The title view is also the resume entry, so one view both shows the name and opens the
        // resume.
        titleView = (TextView) rootView.findViewById(R.id.my_frg_resume_tv);
        avatarView = (CircleImageView) rootView.findViewById(R.id.my_fragment_circleHeadPortrait);

        rootView.findViewById(R.id.my_frg_resume_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_share_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_reputation_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_collect_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_history_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_deliver_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_position_manage_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_evaluate_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_help_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_feedback_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_frg_settings_tv).setOnClickListener(this);
        rootView.findViewById(R.id.my_fragment_circleHeadPortrait).setOnClickListener(this);
    }

    /**
     * 查以及刷新用户信息
     */
    final void refreshProfile() {

        // The first call caches App.getCurrentUser().getWitkey(), which needs a current user. It
        // shows the default title and placeholder even when the witkey has a name. For example, a
        // first call with name X shows the default title, and a second call shows X's title.
        if (NullUtils.isNull(witkey)) {
            witkey = App.getCurrentUser().getWitkey();
            titleView.setText("威客的简历");
            avatarView.setImageResource(R.drawable.img_headportrait);

        } else {

            // A null or empty name falls back to the same default title as the first call.
            if (NullUtils.isNotEmpty(witkey.getCname())) {
                titleView.setText(witkey.getCname() + "的简历");
            } else {
                titleView.setText("威客的简历");
            }

            // With no attachment, the placeholder is set directly and no network load starts.
            if (NullUtils.isNotNull(witkey.getAttachment())) {
                // The avatar address is a fixed base address with the attachment's url appended
                // as-is.
                loadAvatar(avatarView, "https://host.example/" + witkey.getAttachment().getUrl());
            } else {
                avatarView.setImageResource(R.drawable.img_headportrait);
            }
        }
    }

    private void loadAvatar(CircleImageView imageView, String url) {
        // Uses the app's shared HTTP client and wraps the view in a raw SoftReference. It passes
        // img_headportrait as the placeholder resource.
        new AsynImageLoader(App.getHttpClient(), imageView.getContext()).showImageAsyn(new SoftReference(imageView), url, R.drawable.img_headportrait);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        Log.i("myFragment", " onActivityCreated");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart(){
        Log.i("myFragment", " onStart");
        super.onStart();
    }

    @Override
    public void onResume(){
        Log.i("myFragment", " onResume");
        super.onResume();
    }

    @Override
    public void onPause(){
        Log.i("myFragment", " onPause");
        super.onPause();
    }
    @Override
    public void onStop(){
        Log.i("myFragment", " onStop");
        super.onStop();
    }
    @Override
    public void onDestroyView(){
        Log.i("jobapp", getClass().getName() + " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach(){
        Log.i("myFragment", " onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy(){
        Log.i("myFragment", " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onClick(View v){
        // A fresh Intent per click, so no target carries over between clicks.
        Intent intent = new Intent();
        switch (v.getId()){
            // Both the resume text and the avatar open the resume with request code 6, so a result
            // comes back through onActivityResult.
            case R.id.my_frg_resume_tv:
                intent.setClass(getActivity(), MyResumeActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.my_fragment_circleHeadPortrait:
                intent.setClass(getActivity(), MyResumeActivity.class);
                startActivityForResult(intent, 6);
                break;
            // Every other entry is started with startActivity, so its result never reaches
            // onActivityResult.
            case R.id.my_frg_share_tv:
                intent.setClass(getActivity(), ShareActivity.class);
                startActivity(intent);
                break;

            case R.id.my_frg_reputation_tv:
                intent.setClass(getActivity(), MyReputationActivity.class);
                startActivity(intent);
                break;

            case R.id.my_frg_collect_tv:
                intent.setClass(getActivity(), MyFavoritesActivity.class);
                startActivity(intent);
                break;

            case R.id.my_frg_history_tv:
                intent.setClass(getActivity(), BrowsingHistoryActivity.class);//去浏览历史页面
                startActivity(intent);
                break;

            case R.id.my_frg_deliver_tv:
                intent.setClass(getActivity(), DeliveryRecordActivity.class);//去投递纪录页面
                startActivity(intent);
                break;

            case R.id.my_frg_position_manage_tv:
                intent.setClass(getActivity(), PositionManagementActivity.class);//去职位管理页面
                startActivity(intent);
                break;

            case R.id.my_frg_evaluate_tv:
                intent.setClass(getActivity(), MyEvaluationActivity.class);//去我的评价页面
                startActivity(intent);
                break;

            case R.id.my_frg_help_tv:
                intent.setClass(getActivity(), NoviceHelpActivity.class);//去新手帮助页面
                startActivity(intent);
                break;

            case R.id.my_frg_feedback_tv:
                intent.setClass(getActivity(), FeedbackActivity.class);//去意见反馈页面
                startActivity(intent);
                break;

            case R.id.my_frg_settings_tv:
                intent.setClass(getActivity(), SystemSettingsActivity.class);//去系统设置页面
                startActivity(intent);
                break;

            // Ids not listed here build an intent and launch nothing.
            default:break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first, then acts on the result code.
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not the request code, so any activity started for a
        // result that returns 9 reloads the resume.
        switch(resultCode) {
            case 9:
                loadResume();
                break;
            default:break;
        }
    }

    public void loadResume() {
        // Passes this fragment and its host to the task with the loading string, and calls execute
        // with an empty string. It needs an attached activity, since getActivity() is null after
        // detach.
        new LoadWitkeyTask(this, getActivity(), R.string.loading).execute("");
    }

}
