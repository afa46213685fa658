/*
 * Adapter for the reputation list. Each row shows a counterpart's name, the job title, the job
 * start date, a star icon and a comment, and the witkeyView flag picks which side of the
 * evaluation is shown. Row views are recycled with a ReputationHolder kept in the view's tag.
 */
package com.alvatia.jianzhiaw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.List;

/**
 * 我的信誉ListView的适配器
 */
public class ReputationAdapter extends BaseAdapter{

	/**
	 * true: 显示兼职者名称及雇主评分<br>
	 * false:显示雇主名称及兼职者评分
	 */
	private boolean witkeyView;

    private List<WitkeyJobs> jobList;

    /**
     * 构造方法
     */
    public ReputationAdapter(List<WitkeyJobs> jobList){
        this.jobList = jobList;
    }
    
    /**
     * Takes effect only when rows are next bound; calling it does not by itself refresh visible
     * rows.
     */
    public void setWitkeyView(boolean witkeyView){
    	this.witkeyView = witkeyView;
    }

    /**
     * 返回数据集合的大小
     */
    @Override
    public int getCount() {
        // A null list is reported as empty, while getItem and getView index it without a null
        // check.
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
        // The position doubles as the id, so ids do not stay with items across data changes.
        return i;
    }

    /**
     * 返回指定索引的元素View
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WitkeyJobs job = jobList.get(i);
        ReputationHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_my_reputation_item, viewGroup, false);
            holder = new ReputationHolder(view);
            view.setTag(holder);
        }else{
            holder = (ReputationHolder)view.getTag();
        }
        holder.bind(job);
        return view;
    }
    
    class ReputationHolder {
    	TextView company;
    	TextView title;
        TextView time;
        TextView evaluation;
        ImageView starImage;

        ReputationHolder(View convertView){
        	company = (TextView)convertView.findViewById(R.id.myReputation_item_company_tv);
        	title = (TextView)convertView.findViewById(R.id.myReputation_item_title);
            time = (TextView)convertView.findViewById(R.id.myReputation_item_time_tv);
            evaluation = (TextView)convertView.findViewById(R.id.myReputation_item_evaluate_tv);
            starImage = (ImageView)convertView.findViewById(R.id.myReputation_item_starStatus_iv);
        }

        void bind(WitkeyJobs job){
        	// A null job leaves the row untouched, so a recycled view keeps its previous content.
        	if(NullUtils.isNotNull(job)){
        		if(!witkeyView){
        		    // In this branch the name comes from the job's hirer, while the score and
        		    // comment are the witkey's; the witkey score becomes a star icon through
        		    // DisplayMapper.getStarIcon.
        		    company.setText(job.getJob().getHirer().getCname());
        			title.setText(job.getJob().getTitle());
        			starImage.setImageResource(DisplayMapper.getStarIcon(job.getWitkeyScore()));
        			time.setText(DateUtils.formatDate(job.getJob().getStartDate()));
        			evaluation.setText(job.getWitkeyComment());
        		}else{
        			// Here the witkey's name is paired with the hirer's score and comment; the
        			// title and start date are the same in both branches.
        			company.setText(job.getWitkey().getCname());
        			title.setText(job.getJob().getTitle());
        			starImage.setImageResource(DisplayMapper.getStarIcon(job.getHirerScore()));
        			time.setText(DateUtils.formatDate(job.getJob().getStartDate()));
        			evaluation.setText(job.getHirerComment());
        		}
        	}
        }
    }
}
