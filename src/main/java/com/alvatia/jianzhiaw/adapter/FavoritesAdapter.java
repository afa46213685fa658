/*
 * Adapter for the favorites list, with an optional edit mode. When editMode is on, each row shows
 * a check box whose changes go through SelectionChangeListener, which adds or removes that row's
 * job in the shared selected list and reports the list to the SelectionListener given at
 * construction. Rows are recycled through a holder stored in each view's tag.
 */
package com.alvatia.jianzhiaw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏ListView的适配器
 */
public class FavoritesAdapter extends BaseAdapter{

    /**
     * Read during bind, so a change only affects rows bound afterwards; the setter itself does not
     * redraw.
     */
    private boolean editMode;

    private List<WitkeyJobs> jobList;

    /**
     * Shared with SelectionChangeListener, which is the only code here that adds to or removes
     * from it.
     */
    List<WitkeyJobs> selected = new ArrayList<WitkeyJobs>();

    SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged(List<WitkeyJobs> selected);
    }

    /**
     * 构造方法
     */
    public FavoritesAdapter(List<WitkeyJobs> jobList, SelectionListener listener){
        this.jobList = jobList;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 返回数据集合的大小
     */
    @Override
    public int getCount() {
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
        FavoritesHolder holder;
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_my_favorites_item, viewGroup, false);
            holder = new FavoritesHolder(view);
            view.setTag(holder);
        }else{
            holder = (FavoritesHolder)view.getTag();
        }
        holder.bind(job);
        return view;
    }

    class FavoritesHolder {
        TextView title;
        TextView address;
        TextView time;
        TextView status;
        TextView salary;
        ImageView image;
        CheckBox checkBox;

        FavoritesHolder(View convertView){
        	title = (TextView)convertView.findViewById(R.id.myFavorites_item_title_tv);
            address = (TextView)convertView.findViewById(R.id.myFavorites_item_address_tv);
            time = (TextView)convertView.findViewById(R.id.myFavorites_item_time_tv);
            status = (TextView)convertView.findViewById(R.id.myFavorites_item_status_tv);
            salary = (TextView)convertView.findViewById(R.id.myFavorites_item_salary_tv);
            image = (ImageView)convertView.findViewById(R.id.myFavorites_item_img_iv);
            checkBox = (CheckBox)convertView.findViewById(R.id.myFavorites_item_check_cb);
        }

        void bind(WitkeyJobs job){
        	if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                // The recycled box is cleared before the new listener is attached, so this change
                // still fires the previous job's listener, which removes that job from selected
                // and notifies the SelectionListener.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new SelectionChangeListener(FavoritesAdapter.this, job));
            } else {
                // Outside edit mode the box is hidden, but its listener and checked state are left
                // as they are.
                checkBox.setVisibility(View.GONE);
            }
			title.setText(job.getJob().getTitle());
			address.setText(job.getJob().getArea().getCname());
			// The date range is the start and finish month-day joined by a hyphen.
			time.setText(DateUtils.formatMonthDay(job.getJob().getStartDate())+"-"+DateUtils.formatMonthDay(job.getJob().getFinishDate()));
			status.setText(job.getJob().getStatus()+"");
			salary.setText(String.valueOf(job.getJob().getSalary()));
			image.setImageResource(DisplayMapper.getOrderTypeIcon(job.getJob().getJobType()));
			// This replaces the text set from getStatus above, so the label ends up showing
			// sign-up state: 0 gives 招聘中, and any other value gives 已招满.
			status.setText(job.getJob().getSignUpStatus() == 0 ? "招聘中" : "已招满");
        }
    }
}
