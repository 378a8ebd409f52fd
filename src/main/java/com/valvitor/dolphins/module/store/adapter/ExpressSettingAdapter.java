/*
 * Shows one editable row per province in a StoreFreight list, with an initial freight field and an
 * additional freight field. Each edit is written straight back into that row's item as cents, so
 * the list passed in is changed in place and can be read back for saving. Rows are recycled, so
 * each EditText keeps its current TextWatcher in its tag. Binding removes the old watcher, sets
 * the text from the new item, then attaches a fresh watcher tied to that item.
 */
package com.valvitor.dolphins.module.store.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.StoreFreight;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.List;

public class ExpressSettingAdapter extends BaseQuickAdapter<StoreFreight,BaseViewHolder> {
    public ExpressSettingAdapter(@Nullable List<StoreFreight> data) {
        super(R.layout.item_store_freight, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreFreight item) {
        helper.setText(R.id.tvName,item.provinceName);

        EditText etInitFreight = helper.getView(R.id.etInitFreight);
        // Without this removal, a recycled field would keep the previous item's watcher, and the
        // setText below would write this row's freight into that earlier item. For example,
        // province A's 1000 cents could be overwritten with province B's value after a scroll.
        if (etInitFreight.getTag() instanceof TextWatcher) {
            etInitFreight.removeTextChangedListener((TextWatcher) etInitFreight.getTag());
        }
        // The text is set before the new watcher is attached, so showing the stored value never
        // writes back into the item.
        etInitFreight.setText(String.format(ConvertUtil.cent2yuan(item.initFreight)));
        // The watcher captures this item, so typing always updates the item the row currently
        // shows.
        TextWatcher initfreightTw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores 0 cents rather than keeping the last value.
                if(StringUtils.isEmpty(s.toString())){
                    item.initFreight = 0;
                }else {
                    // Yuan text is rounded to cents, e.g. "9.9" gives 990. Text that does not
                    // parse as a number, such as a lone ".", gives 0.
                    item.initFreight = (int) MoneyUtil.yuanStrToCentLong(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etInitFreight.addTextChangedListener(initfreightTw);
        // The tag holds the watcher so the next bind of this view can find and remove it.
        etInitFreight.setTag(initfreightTw);

        // The additional freight field follows the same order: remove, set, attach.
        EditText etAddFreight = helper.getView(R.id.etAddFreight);
        if (etAddFreight.getTag() instanceof TextWatcher) {
            etAddFreight.removeTextChangedListener((TextWatcher) etAddFreight.getTag());
        }
        etAddFreight.setText(String.format(ConvertUtil.cent2yuan(item.addFreight)));
        TextWatcher addfreightTw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(StringUtils.isEmpty(s.toString())){
                    item.addFreight = 0;
                }else {
                    item.addFreight = (int) MoneyUtil.yuanStrToCentLong(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etAddFreight.addTextChangedListener(addfreightTw);
        etAddFreight.setTag(addfreightTw);
    }
}
