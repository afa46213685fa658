/*
 * List adapter for the browsing-history screen. getView inflates a row only when no recycled view
 * is offered and keeps a holder in the view's tag, so later calls reuse the child views it looked
 * up. The holder's bind then fills those views from the job at that position.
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
 * 浏览历史ListView的适配器
 */
public class BrowsingHistoryAdapter extends BaseAdapter{

    private List<WitkeyJobs> jobList;

    /**
     * 构造方法
     */
    public BrowsingHistoryAdapter(List<WitkeyJobs> jobList){
        this.jobList = jobList;
    }

    /**
     * 返回数据集合的大小
     */
    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly, so they
        // assume it is non-null whenever the count is above zero.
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
        // The id is just the position, so it does not stay with an item when the list changes.
        return i;
    }

    /**
     * 返回指定索引的元素View
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WitkeyJobs job = jobList.get(i);
        BrowsingHistoryHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_browsing_history_item, viewGroup, false);
            holder = new BrowsingHistoryHolder(view);
            view.setTag(holder);
        }else{
            holder = (BrowsingHistoryHolder)view.getTag();
        }
        holder.bind(job);
        return view;
    }

    class BrowsingHistoryHolder {
        ImageView image;
        TextView title;
        TextView address;
        TextView time;
        TextView status;
        TextView salary;

        BrowsingHistoryHolder(View convertView){
        	image = (ImageView)convertView.findViewById(R.id.browsingHistory_item_img_iv);
            title = (TextView)convertView.findViewById(R.id.browsingHistory_item_title_tv);
            address = (TextView)convertView.findViewById(R.id.browsingHistory_item_address_tv);
            time = (TextView)convertView.findViewById(R.id.browsingHistory_item_time_tv);
            status = (TextView)convertView.findViewById(R.id.browsingHistory_item_status_tv);
            salary = (TextView)convertView.findViewById(R.id.browsingHistory_item_salary_tv);
        }

        void bind(WitkeyJobs job){
        	// A null entry is skipped, so a recycled row keeps the texts and icon of the job it
        	// showed before.
        	if(NullUtils.isNotNull(job)){
        		image.setImageResource(DisplayMapper.getOrderTypeIcon(job.getJob().getJobType()));
                title.setText(job.getJob().getTitle());
                address.setText(job.getJob().getArea().getCname());
                // Shows the range as the start month-day, a hyphen, then the finish month-day,
                // both formatted by DateUtils.formatMonthDay.
                time.setText(DateUtils.formatMonthDay(job.getJob().getStartDate())+"-"+DateUtils.formatMonthDay(job.getJob().getFinishDate()));
                // Sign-up status 0 reads 招聘中 (hiring); any other value reads 已招满 (full).
                status.setText(job.getJob().getSignUpStatus() == 0 ? "招聘中" : "已招满");
                salary.setText(String.valueOf(job.getJob().getSalary()));
        	}
        }
    }
}
