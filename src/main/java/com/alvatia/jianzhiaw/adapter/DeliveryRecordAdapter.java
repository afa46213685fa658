/*
 * Adapter for the delivery-record list, which shows one job per row. Rows are inflated from the
 * item layout only when the list offers no view to recycle, and a DeliveryRecordHolder stored in
 * the row's tag caches its child views. Its bind copies the job's fields into those views.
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
 * 投递记录ListView的适配器
 */
public class DeliveryRecordAdapter extends BaseAdapter{

    private List<WitkeyJobs> jobList;

    /**
     * 构造方法
     */
    public DeliveryRecordAdapter(List<WitkeyJobs> jobList){
        this.jobList = jobList;
    }

    /**
     * 返回数据集合的大小
     */
    @Override
    public int getCount() {
        // Returns 0 for a null list; the other accessors read jobList without this check.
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
        // Uses the position as the id, so ids shift when entries are added or removed.
        return i;
    }

    /**
     * 返回指定索引的元素View
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WitkeyJobs job = jobList.get(i);
        DeliveryRecordHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_delivery_record_item, viewGroup, false);
            holder = new DeliveryRecordHolder(view);
            // The holder is stored in the tag so a recycled row reaches its child views without
            // searching for them again.
            view.setTag(holder);
        }else{
            holder = (DeliveryRecordHolder)view.getTag();
        }
        holder.bind(job);
        return view;
    }
    
    class DeliveryRecordHolder {
        ImageView image;
        TextView title;
        TextView address;
        TextView time;
        TextView status;
        TextView salary;

        DeliveryRecordHolder(View convertView){
        	image = (ImageView)convertView.findViewById(R.id.deliveryRecord_item_img_iv);
            title = (TextView)convertView.findViewById(R.id.deliveryRecord_item_title_tv);
            address = (TextView)convertView.findViewById(R.id.deliveryRecord_item_address_tv);
            time = (TextView)convertView.findViewById(R.id.deliveryRecord_item_time_tv);
            status = (TextView)convertView.findViewById(R.id.deliveryRecord_item_status_tv);
            salary = (TextView)convertView.findViewById(R.id.deliveryRecord_item_salary_tv);
        }

        void bind(WitkeyJobs job){
        	// Null jobs are not bound, leaving whatever a recycled row last displayed.
        	if(NullUtils.isNotNull(job)){
        		image.setImageResource(DisplayMapper.getOrderTypeIcon(job.getJob().getJobType()));
                title.setText(job.getJob().getTitle());
                address.setText(job.getJob().getArea().getCname());
                time.setText(DateUtils.formatMonthDay(job.getJob().getStartDate())+"-"+DateUtils.formatMonthDay(job.getJob().getFinishDate()));
                // Maps sign-up status: 0 shows 招聘中 (hiring), and any other value, such as 1 or 2,
                // shows 已招满 (full).
                status.setText(job.getJob().getSignUpStatus() == 0 ? "招聘中" : "已招满");
                // The salary number is shown as plain text with no unit or formatting.
                salary.setText(String.valueOf(job.getJob().getSalary()));
        	}
        }
    }
}
