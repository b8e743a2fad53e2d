/*
 * The same five-tab main screen as MainTabUserActivity. Only the two factory methods change,
 * putting the unit home and unit profile fragments on the first and last pages.
 */
package com.solladex.app.ui.activity;

import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.fragment.HomeUnitFragment;
import com.solladex.app.ui.fragment.MeUnitFragment;

/**
 * 单位账号主界面：首页、服务、消息、排行、我的
 */
public final class MainTabUnitActivity extends MainTabUserActivity {

    @Override
    protected MyFragment createHomeFragment() {
        return HomeUnitFragment.newInstance();
    }

    @Override
    protected MyFragment createMeFragment() {
        return MeUnitFragment.newInstance();
    }
}
