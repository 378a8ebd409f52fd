/*
 * Lists PrestoreType entries by name and highlights a single selected row. onBindViewHolder
 * compares each position with mPositions and sets the selected state and a gray background on the
 * match, or clears them on any other row. selectPosition changes the selection and redraws the
 * whole list.
 */
package com.valvitor.dolphins.module.wallet.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.model.PrestoreType;

import java.util.List;

public class SprinnerTypeAdapter extends BaseQuickAdapter<PrestoreType, BaseViewHolder> {
  /**
   * Selected row index; it starts at 0, so the first row is highlighted before any selection is
   * made.
   */
  private int mPositions = 0;
  public SprinnerTypeAdapter(@Nullable List<PrestoreType> data) {
    super(R.layout.item_sprinner, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PrestoreType item) {
    helper.setText(R.id.tvItem, item.name);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    View view =  holder.getView(R.id.tvItem);
    // Runs after super binds the text, so the highlight is applied on every rebind, including to
    // recycled views.
    if (position == mPositions) {
      view.setSelected(true);
      view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_fa));
    }
    else {
      view.setSelected(false);
      view.setBackgroundColor(Color.TRANSPARENT);
    }

  }
  public void selectPosition(int position) {
    mPositions = position;
    // Rebinds every row, because both the old and the new selected row must change appearance.
    notifyDataSetChanged();
  }

  public int getCurrentPosition() {
    return mPositions;
  }
}
