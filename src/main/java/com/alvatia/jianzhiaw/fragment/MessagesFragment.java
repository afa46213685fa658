/*
 * Shows five message categories. Each row opens its own activity when tapped, and each has an
 * icon, a title and a time view. Red-dot badges are attached to every icon and to the host
 * activity's messages tab. The host is captured in onCreate and used both to build the badges and
 * as the launch context for intents, so onCreate must run before onCreateView. loadUnreadCounts
 * starts MessageSummaryTask with this fragment. The title, time and badge fields have package
 * access, so code in the same package can update them after a load.
 */
package com.alvatia.jianzhiaw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.EvaluationNotificationActivity;
import com.alvatia.jianzhiaw.activity.HomeActivity;
import com.alvatia.jianzhiaw.activity.JobInvitationActivity;
import com.alvatia.jianzhiaw.activity.JobRemindActivity;
import com.alvatia.jianzhiaw.activity.OfficialTeamActivity;
import com.alvatia.jianzhiaw.activity.WorkManagementActivity;
import com.alvatia.jianzhiaw.view.BadgeView;

public class MessagesFragment extends Fragment {

    /**
     * Set in onCreate from getActivity(). The badges in initViews and the intents in
     * NavigationClickListener use it, so neither works before onCreate.
     */
    Activity activity;

    private ImageView teamIconView;
    TextView teamTitleView;
    TextView teamTimeView;
    private ImageView jobIconView;
    TextView jobTitleView;
    TextView jobTimeView;
    private ImageView inviteIconView;
    TextView inviteTitleView;
    TextView inviteTimeView;
    private ImageView manageIconView;
    TextView manageTitleView;
    TextView manageTimeView;
    private ImageView evaluateIconView;
    TextView evaluateTitleView;
    TextView evaluateTimeView;

    BadgeView teamBadge;
    BadgeView jobBadge;
    BadgeView inviteBadge;
    BadgeView manageBadge;
    BadgeView evaluateBadge;
    BadgeView homeBadge;

    @Override
    public void onAttach(Activity activity) {
        Log.i("jobapp", getClass().getName()+" onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("jobapp", getClass().getName() + " onCreate");
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("jobapp", getClass().getName()+" onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // One listener serves all five rows and picks the target activity from the clicked view's
        // id.
        NavigationClickListener listener = new NavigationClickListener();
        rootView.findViewById(R.id.messages_frg_team_ll).setOnClickListener(listener);
        rootView.findViewById(R.id.messages_frg_job_ll).setOnClickListener(listener);
        rootView.findViewById(R.id.messages_frg_invite_ll).setOnClickListener(listener);
        rootView.findViewById(R.id.messages_frg_manage_ll).setOnClickListener(listener);
        rootView.findViewById(R.id.messages_frg_evaluate_ll).setOnClickListener(listener);

        // Each icon view is the anchor for its badge below, so these lookups must come before the
        // badge setup.
        teamIconView = (ImageView) rootView.findViewById(R.id.messages_frg_team_iv);
        teamTitleView = (TextView) rootView.findViewById(R.id.messages_frg_team_title_tv);
        teamTimeView = (TextView) rootView.findViewById(R.id.messages_frg_team_time_tv);
        jobIconView = (ImageView) rootView.findViewById(R.id.messages_frg_job_iv);
        jobTitleView = (TextView) rootView.findViewById(R.id.messages_frg_job_title_tv);
        jobTimeView = (TextView) rootView.findViewById(R.id.messages_frg_job_time_tv);
        inviteIconView = (ImageView) rootView.findViewById(R.id.messages_frg_invite_iv);
        inviteTitleView = (TextView) rootView.findViewById(R.id.messages_frg_invite_title_tv);
        inviteTimeView = (TextView) rootView.findViewById(R.id.messages_frg_invite_time_tv);
        manageIconView = (ImageView) rootView.findViewById(R.id.messages_frg_manage_iv);
        manageTitleView = (TextView) rootView.findViewById(R.id.messages_frg_manage_title_tv);
        manageTimeView = (TextView) rootView.findViewById(R.id.messages_frg_manage_time_tv);
        evaluateIconView = (ImageView) rootView.findViewById(R.id.messages_frg_evaluate_iv);
        evaluateTitleView = (TextView) rootView.findViewById(R.id.messages_frg_evaluate_title_tv);
        evaluateTimeView = (TextView) rootView.findViewById(R.id.messages_frg_evaluate_time_tv);

        //设置小红点
        teamBadge = new BadgeView(activity);
        // Every badge uses the same placement: top edge, centered horizontally, with a left margin
        // of 15 that pushes it right of the icon's center. Change all six calls together to keep
        // them aligned.
        teamBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        teamBadge.setBadgeMargin(15, 0, 0, 0);
        // Binds the badge to the icon it decorates. The badge is built with the host activity as
        // its context.
        teamBadge.setTargetView(teamIconView);
        jobBadge = new BadgeView(activity);
        jobBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        jobBadge.setBadgeMargin(15, 0, 0, 0);
        jobBadge.setTargetView(jobIconView);
        inviteBadge = new BadgeView(activity);
        inviteBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        inviteBadge.setBadgeMargin(15, 0, 0, 0);
        inviteBadge.setTargetView(inviteIconView);
        manageBadge = new BadgeView(activity);
        manageBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        manageBadge.setBadgeMargin(15, 0, 0, 0);
        manageBadge.setTargetView(manageIconView);
        evaluateBadge = new BadgeView(activity);
        evaluateBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        evaluateBadge.setBadgeMargin(15, 0, 0, 0);
        evaluateBadge.setTargetView(evaluateIconView);

        // This badge sits on a view owned by the host rather than by this layout, so it reaches
        // outside the fragment's own views.
        homeBadge = new BadgeView(activity);
        homeBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        homeBadge.setBadgeMargin(15, 0, 0, 0);
        // The host must be a HomeActivity for this cast to work. A new badge is attached to that
        // tab each time onCreateView runs.
        homeBadge.setTargetView(((HomeActivity)activity).getMessagesTab());
    }


    public void loadUnreadCounts() {
        // Passes this fragment and the host to the task with the loading string, and calls execute
        // with an empty string.
        new MessageSummaryTask(this, activity, R.string.loading).execute("");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i("jobapp", getClass().getName()+" onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.i("jobapp", getClass().getName()+" onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i("jobapp", getClass().getName()+" onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i("jobapp", getClass().getName()+" onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i("jobapp", getClass().getName()+" onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.i("jobapp", getClass().getName()+" onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("jobapp", getClass().getName()+" onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.i("jobapp", getClass().getName()+" onDetach");
        super.onDetach();
    }

    /**
     * A single Intent is kept and reused across clicks. Each matched click calls setClass, which
     * replaces the target component before launch, so every row gets its own activity.
     */
    private class NavigationClickListener implements View.OnClickListener {

        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.messages_frg_team_ll:
                    intent.setClass(activity, OfficialTeamActivity.class);
                    break;
                case R.id.messages_frg_job_ll:
                    intent.setClass(activity, JobRemindActivity.class);
                    break;
                case R.id.messages_frg_invite_ll:
                    intent.setClass(activity, JobInvitationActivity.class);
                    break;
                case R.id.messages_frg_manage_ll:
                    intent.setClass(activity, WorkManagementActivity.class);
                    break;
                case R.id.messages_frg_evaluate_ll:
                    intent.setClass(activity, EvaluationNotificationActivity.class);
                    break;
                // An unmatched id leaves the intent with the class from the previous click, or
                // with no class on the first click, before it is launched.
                default:break;
            }
            // Launches from the fragment rather than the activity. Results from these screens are
            // not handled here.
            startActivity(intent);
        }
    }
}
