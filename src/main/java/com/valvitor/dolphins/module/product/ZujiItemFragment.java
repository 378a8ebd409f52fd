/*
 * Shows the fragment_zuji_item layout as this fragment's view, adding no behavior beyond what
 * BaseFragment provides.
 */
package com.valvitor.dolphins.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseFragment;

public class ZujiItemFragment extends BaseFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(R.layout.fragment_zuji_item, container, false);
  }
}
