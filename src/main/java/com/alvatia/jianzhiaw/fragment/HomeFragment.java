/*
 * Runs the home tab: a pull-to-refresh job list, a banner pager with one dot per page, a prompt to
 * finish the profile, and a tab RadioGroup. The job list and its adapter are built in onCreate.
 * onCreateView then binds that same adapter to new views. Load tasks are given this fragment and
 * feed results back through appendJobs, which grows the shared jobs list and tells the adapter to
 * redraw. checkProfileComplete chooses between the job list and the profile prompt with banners,
 * and refresh replays the checked tab through a new HomeTabCheckListener.
 */
package com.alvatia.jianzhiaw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.HomeActivity;
import com.alvatia.jianzhiaw.adapter.AdvertisementPagerAdapter;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.Witkey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HomeFragment extends Fragment {

    PullToRefreshListView listView;
    private ItemAdapter<Job> jobAdapter;

    /**
     * Backs jobAdapter and is the same list the adapter was given, so changes here show up after
     * notifyDataSetChanged.
     */
    List<Job> jobs;
    Integer page = 1;

    HomeActivity activity;

    private ViewPager adPager;
    ArrayList<ImageView> adImages;

    ArrayList<ImageView> dotImages;
    AdvertisementPagerAdapter adAdapter;


    LinearLayout improveInfoLayout;//完善资料提示
    private LinearLayout emptyLayout;
    /**
     * Holds the banner dots; PageChangeListener treats child i as the dot for page i.
     */
    LinearLayout indexLayout;


    @Override
    public void onAttach(Activity activity) {
        Log.i("jobapp", getClass().getName() + " onAttach");

        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("jobapp", getClass().getName() + " onCreate");
        super.onCreate(savedInstanceState);

        // Built here rather than in onCreateView so the list and adapter outlive view teardown and
        // the old items come back when the view is rebuilt.
        jobs = new ArrayList<Job>();
        // The host must be a HomeActivity or this cast throws ClassCastException.
        activity = (HomeActivity) getActivity();
        jobAdapter = new HomeJobAdapter(this, activity, jobs, R.layout.adapter_job);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("jobapp", getClass().getName() + " onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(rootView);

        return rootView;
    }


    private void initViews(View rootView) {

        indexLayout = (LinearLayout) rootView.findViewById(R.id.home_frg_index_ll);
        adPager = (ViewPager) rootView.findViewById(R.id.home_frg_advertisement_vp);
        adImages = new ArrayList<ImageView>();
        dotImages = new ArrayList<ImageView>();

        // The adapter gets the adImages list, which starts empty here, so pages exist only once
        // that list is filled.
        adAdapter = new AdvertisementPagerAdapter(adImages);
        adPager.setAdapter(adAdapter);
        adPager.setOnPageChangeListener(new PageChangeListener());

        listView = (PullToRefreshListView) rootView.findViewById(R.id.home_frg_content_lv);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.home_no_record_ll);
        // When the adapter has no items, the list shows emptyLayout in its place.
        listView.setEmptyView(emptyLayout);
        listView.setAdapter(jobAdapter);


        listView.setOnItemClickListener(new HomeJobClickListener(this));

        rootView.findViewById(R.id.home_frg_improveinfo_btn).setOnClickListener(new HomeResumeClickListener(this));
        improveInfoLayout = (LinearLayout) rootView.findViewById(R.id.home_frg_improveinfo_ll);

        RadioGroup control = (RadioGroup) rootView.findViewById(R.id.home_frg_option_rg);
        control.setOnCheckedChangeListener(new HomeTabCheckListener(this));

    }


    /**
     * Passes the city to the task's constructor and an empty string to execute. The task gets this
     * fragment as its callback target.
     */
    public void loadJobs(Long cityId) {
        new JobPageLoadTask(this, activity, R.string.loading, cityId).execute("");
    }


    public void refreshJobs(Long cityId) {
        // Unlike loadJobs, the city id goes to execute rather than to the constructor.
        new RecordsLoadTask(this, activity, R.string.loading).execute(cityId);
    }


    /**
     * Adds the parsed jobs after the existing ones and never clears the list, so duplicates stay.
     * It must run on the UI thread because it notifies the adapter.
     */
    public void appendJobs(JSONArray jobArray) {

        jobs.addAll(Job.listFromJSONArray(jobArray, Job.class));
        jobAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads the checked tab's list, e.g. for a newly chosen city.
     */
    public void refresh() {
        // getView() is null before onCreateView and after onDestroyView, so refresh may only be
        // called while the view exists.
        RadioGroup control = (RadioGroup) getView().findViewById(R.id.home_frg_option_rg);
        // Runs the tab handler by hand with the current selection. If no button is checked, the id
        // passed is -1.
        new HomeTabCheckListener(this).onCheckedChanged(control, control.getCheckedRadioButtonId());
    }


    public void loadBanners() {
        new BannerLoadTask(this, activity).execute(2);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.i("jobapp", getClass().getName() + " onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i("jobapp", getClass().getName() + " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i("jobapp", getClass().getName() + " onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i("jobapp", getClass().getName() + " onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.i("jobapp", getClass().getName() + " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("jobapp", getClass().getName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.i("jobapp", getClass().getName() + " onDetach");
        super.onDetach();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 2 re-checks the profile; any other result is
        // ignored.
        if (requestCode == 1 && resultCode == 2) {

            checkProfileComplete();
        }

    }

    /**
     * Requires App.getCurrentUser() and its witkey to be non-null, and onCreateView to have run, since
     * listView and improveInfoLayout are used. Complete means: height above 0, sex and health
     * certificate of 0 or more (-1 or below counts as unset), and a non-empty expected area and
     * expected job. For example, height 0 with everything else filled in still shows the prompt.
     */
    public void checkProfileComplete() {

        Witkey witkey = App.getCurrentUser().getWitkey();
        if (witkey.getHeight()>0 && witkey.getSex()>-1 && witkey.getHealthCertificate()>-1 && NullUtils.isNotEmpty(witkey.getExpectArea()) && NullUtils.isNotEmpty(witkey.getExpectJob())) {
            listView.setVisibility(View.VISIBLE);
            improveInfoLayout.setVisibility(View.GONE);
            // The complete branch shows the list and loads jobs for the current city, with no
            // banners.
            loadJobs(App.getCurrentCityId());

        } else {
            // The incomplete branch loads banners and hides the job list behind the prompt.
            loadBanners();
            improveInfoLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override public void onPageScrollStateChanged(int state) {

        }
        /**
         * Clears every dot, then marks the one at position. For example, with three dots and
         * position 2, the third child is checked. indexLayout must hold an ImageView for each page
         * index, or getChildAt returns null.
         */
        @Override public void onPageSelected(int position) {
            for (int i = 0; i < indexLayout.getChildCount(); i++) {
                ((ImageView)indexLayout.getChildAt(i)).setImageResource(R.drawable.btn_banner_mark_unchecked);
            }
            ((ImageView)indexLayout.getChildAt(position)).setImageResource(R.drawable.btn_banner_mark_checked);
        }

    }
}
