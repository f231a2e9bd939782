/*
 * Binds stored accounts to rows of list_item_account, one row per MAccount, and recycles rows
 * through a ViewHolder kept in the view tag. The adapter keeps no data of its own: the count, the
 * items and the row text all come from the caller's list on each call. Each row carries the
 * account id, account name, password and real name as text, so a click handler can recover the
 * account from the row view alone.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MAccount;

import java.util.List;

/**
 * 切换账号列表适配器
 */
public class AccountAdapter extends BaseAdapter {
    private List<MAccount> mList;
    /**
     * Obtained from App.getContext() once in the constructor and reused for every row.
     */
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference; SwitchLogin refills it and calls notifyDataSetChanged.
     */
    public AccountAdapter(List<MAccount> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is refilled in a
        // different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four TextViews are looked up only once; a recycled row
        // brings its holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it to the parent here.
            convertView = mInflater.inflate(R.layout.list_item_account, parent, false);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
            holder.tvPassword = (TextView) convertView.findViewById(R.id.tv_password);
            holder.tvRealName = (TextView) convertView.findViewById(R.id.tv_real_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MAccount item = mList.get(position);
        // tv_id and tv_password are hidden; SwitchLogin reads them back from the tapped row to
        // log in again or to delete the stored account.
        holder.tvId.setText(item.accountId);
        holder.tvAccount.setText(item.account);
        holder.tvPassword.setText(item.password);
        holder.tvRealName.setText(item.realname);
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row rather than on every bind.
     */
    static class ViewHolder {
        TextView tvId;
        TextView tvAccount;
        TextView tvPassword;
        TextView tvRealName;
    }
}
