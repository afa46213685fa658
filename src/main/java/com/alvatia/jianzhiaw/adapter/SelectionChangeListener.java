/*
 * Keeps FavoritesAdapter's selected list in step with one row's check box. Checking adds that job
 * and unchecking removes the first equal entry, and every change passes the whole list to the
 * adapter's listener.
 */
package com.alvatia.jianzhiaw.adapter;

import android.widget.CompoundButton;

import com.alvatia.jianzhiaw.domain.WitkeyJobs;

/**
 * Selection change listener.
 */
class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {


    final FavoritesAdapter adapter;
    final WitkeyJobs job;

    SelectionChangeListener(FavoritesAdapter adapter, WitkeyJobs job) {
        this.adapter = adapter;
        this.job = job;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selected.add(job);
        } else {
            adapter.selected.remove(job);
        }
        adapter.listener.onSelectionChanged(adapter.selected);
    }
}
