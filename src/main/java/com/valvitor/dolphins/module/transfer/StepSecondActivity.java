package com.valvitor.dolphins.module.transfer;

/**
 * 转账第二步: nothing in the app opens it; SearchActivity names its history preferences file after
 * this class.
 */
public class StepSecondActivity {
}
