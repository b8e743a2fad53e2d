/*
 * Binds the personal-data screen's views to fields of a PersonalDataActivity and sends clicks on
 * ten views to its single onViewClicked method. The constructor finds each view by id under a root
 * view and stores nine of them in the activity's fields. It keeps every view in a private field
 * here and attaches a debouncing click listener to each. unbind reverses this: it clears the
 * activity's fields and detaches every listener, and it can run only once per binding.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;

/**
 * Each instance binds one activity. Its private View fields exist only so unbind can remove the
 * listeners that the constructor set.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value here means the bindings were
     * already released.
     */
    private PersonalDataActivity target;
    private View avatarView;
    private View nameView;
    private View phoneView;
    private View companyView;
    private View departmentView;
    private View addressView;
    private View sexView;
    private View changePhoneView;
    private View avatarLayoutView;
    private View passwordView;

    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Uses the window's decor view as the search root, so every id below is looked up across
        // the whole activity window. The content view must already be inflated, or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when no view
        // has the id. castView throws when the view is not the given class. A layout missing any
        // of these ids therefore fails here instead of leaving a null field to break later.
        view = Utils.findRequiredView(source, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar' and method 'onViewClicked'");
        target.mPersonDataAvatar = Utils.castView(view, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar'", HiImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener ignores further clicks on any view bound this way
        // until a re-enable posted to the main thread has run. This keeps a fast double tap from
        // running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards the clicked view to this one method,
                // so onViewClicked must tell the views apart by their id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_name, "field 'mPersonDataName' and method 'onViewClicked'");
        target.mPersonDataName = Utils.castView(view, R.id.sb_person_data_name, "field 'mPersonDataName'", SettingBar.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_phone, "field 'mPersonPhone' and method 'onViewClicked'");
        target.mPersonPhone = Utils.castView(view, R.id.sb_person_phone, "field 'mPersonPhone'", SettingBar.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_company, "field 'mPersonDataCompany' and method 'onViewClicked'");
        target.mPersonDataCompany = Utils.castView(view, R.id.sb_person_data_company, "field 'mPersonDataCompany'", SettingBar.class);
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_department, "field 'mPersonDataDepartment' and method 'onViewClicked'");
        target.mPersonDataDepartment = Utils.castView(view, R.id.sb_person_data_department, "field 'mPersonDataDepartment'", SettingBar.class);
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_address, "field 'mPersonDataAddress' and method 'onViewClicked'");
        target.mPersonDataAddress = Utils.castView(view, R.id.sb_person_data_address, "field 'mPersonDataAddress'", SettingBar.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_sex, "field 'mPersonDataSex' and method 'onViewClicked'");
        target.mPersonDataSex = Utils.castView(view, R.id.sb_person_data_sex, "field 'mPersonDataSex'", SettingBar.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_change_phone, "field 'mChangePhoneBar' and method 'onViewClicked'");
        target.mChangePhoneBar = Utils.castView(view, R.id.sb_change_phone, "field 'mChangePhoneBar'", SettingBar.class);
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_person_data_avatar, "field 'mAvatarLayout' and method 'onViewClicked'");
        target.mAvatarLayout = Utils.castView(view, R.id.fl_person_data_avatar, "field 'mAvatarLayout'", SettingBar.class);
        avatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The password row has no activity field; only its click listener is bound. The view is
        // kept only so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.person_pwd, "method 'onViewClicked'");
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalDataActivity target = this.target;
        // A second call fails at once instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call hit the check above.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even while the activity
        // object stays reachable. Code that reads these fields after unbind sees null.
        target.mPersonDataAvatar = null;
        target.mPersonDataName = null;
        target.mPersonPhone = null;
        target.mPersonDataCompany = null;
        target.mPersonDataDepartment = null;
        target.mPersonDataAddress = null;
        target.mPersonDataSex = null;
        target.mChangePhoneBar = null;
        target.mAvatarLayout = null;

        // Each anonymous listener holds the captured target. Removing it means a view that
        // outlives this binding no longer keeps the activity reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        avatarLayoutView.setOnClickListener(null);
        avatarLayoutView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
    }
}
