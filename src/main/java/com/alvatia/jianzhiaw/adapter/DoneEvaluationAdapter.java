/*
 * Lists completed evaluations of hirers. Each row shows the hirer's evaluation time, the hirer's
 * name, a star icon chosen from the hirer score, and the hirer comment. Tapping the company area
 * opens the hirer evaluation screen for that row's job, and rows are recycled through a holder
 * kept in the view's tag.
 */
package com.alvatia.jianzhiaw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.List;

public class DoneEvaluationAdapter extends BaseAdapter{

    private List<WitkeyJobs> jobList;

    /**
     * 构造方法
     */
    public DoneEvaluationAdapter(List<WitkeyJobs> jobList){
        this.jobList = jobList;
    }

    /**
     * 返回数据集合的大小
     */
    @Override
    public int getCount() {
        // A null list gives a count of 0; getItem and getView read the list without that check.
        return jobList == null ? 0 : jobList.size();
    }

    /**
     * 返回指定索引的对象
     */
    @Override
    public Object getItem(int i) {
        return jobList.get(i);
    }

    /**
     * 返回指定索引的ID
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 返回指定索引的元素View
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WitkeyJobs job = jobList.get(i);
        DoneEvaluationHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_my_done_evaluation_item, viewGroup, false);
            holder = new DoneEvaluationHolder(view);
            view.setTag(holder);
        }else{
            holder = (DoneEvaluationHolder)view.getTag();
        }
        holder.bind(job);
        return view;
    }
    
    class DoneEvaluationHolder {
        TextView time;
        TextView name;
        ImageView status;
        TextView content;
        RelativeLayout company;

        DoneEvaluationHolder(View convertView){
        	time = (TextView)convertView.findViewById(R.id.doneEvaluate_time_tv);
            name = (TextView)convertView.findViewById(R.id.doneEvaluate_name_tv);
            status = (ImageView)convertView.findViewById(R.id.doneEvaluate_status_iv);
            content = (TextView)convertView.findViewById(R.id.doneEvaluate_content_tv);
            company = (RelativeLayout)convertView.findViewById(R.id.doneEvaluate_company_rl);
        }

        /**
         * Every call fills all four views, so a recycled row does not keep the previous job's
         * data.
         */
        void bind(WitkeyJobs job){
        	time.setText(DateUtils.formatDate(job.getHirerTime()));
        	name.setText(job.getHirer().getCname());
        	// The score goes through DisplayMapper.getStarIcon to pick a drawable resource for the
        	// star image.
        	status.setImageResource(DisplayMapper.getStarIcon(job.getHirerScore()));
        	content.setText(job.getHirerComment());
        	// A new listener is set on every bind, replacing the one from the row's earlier job,
        	// so a tap opens the job currently shown.
        	company.setOnClickListener(new HirerEvaluateClickListener(this, job));
        }
    }
}
