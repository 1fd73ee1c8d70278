/*
 * Supplies suggestion rows to a list view, one inflated row per entry, each showing a name and its
 * content in two text views kept in a tag-stored holder so recycled rows reuse their lookups.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollavan.mcd.vo.dynreturn.DynSuggestReturnVo;
import com.sollavan.mcd3_53.R;

import java.util.LinkedList;

public class DynSuggestAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private LinkedList<DynSuggestReturnVo> itemList;

	static class ListItemHolder {
		TextView mTextView1;
		TextView mTextView2;
	}

	public DynSuggestAdapter(Context context, LinkedList<DynSuggestReturnVo> itemList) {
		this.itemList = itemList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dyn_suggest_listitem,
					null);
			holder = new ListItemHolder();
			holder.mTextView1 = (TextView) convertView
					.findViewById(R.id.dyn_suggest_item_tv_name);
			holder.mTextView2 = (TextView) convertView
					.findViewById(R.id.dyn_suggest_item_tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		DynSuggestReturnVo item = itemList.get(position);
		// A null entry leaves a recycled row showing its previous text.
		if (item != null) {
			// The name is followed by a colon and three spaces, so a name of "Tips" shows as
			// "Tips:   " ahead of the content.
			holder.mTextView1.setText(item.getName() + ":" + "   ");
			holder.mTextView2.setText(item.getContent());
		}
		return convertView;
	}
}
