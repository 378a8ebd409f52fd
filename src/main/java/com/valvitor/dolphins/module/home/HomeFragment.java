package com.valvitor.dolphins.module.home;

import com.valvitor.dolphins.module.newGroup.fragment.GroupHomeFragment;

/**
 * 首页 (MainActivity's second tab): the community home feed of GroupHomeFragment, with its search,
 * entry links and banner header.
 */
public class HomeFragment extends GroupHomeFragment {
}
