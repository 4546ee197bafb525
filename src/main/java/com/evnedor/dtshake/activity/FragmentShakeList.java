package com.evnedor.dtshake.activity;

import com.evnedor.base.activity.BaseFragment;

/**
 * 摇奖品列表：只用于另一应用包名的版本（见ShakeActivity），本应用不显示。
 */
public class FragmentShakeList extends BaseFragment {
}
