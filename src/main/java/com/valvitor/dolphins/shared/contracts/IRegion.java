package com.valvitor.dolphins.shared.contracts;

/**
 * 地区 (province, city or district) as chosen in RegionSelectDialog.
 */
public interface IRegion {
    String getName();
}
