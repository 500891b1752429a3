package com.gallavik.ui;

/**
 * 广告弹窗页：即 AdBaseActivity2，调用方按此类名查找
 */
public class AdBaseActivity extends AdBaseActivity2 {
}
