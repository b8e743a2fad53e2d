package com.solladex.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;

/**
 * Binds PersonalDataActivity's views to its fields and sends every click to onViewClicked. unbind
 * undoes this and may run only once.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity target;
    /**
     * Each view is kept here so that unbind can remove its listener even after the target's fields
     * are nulled.
     */
    private View view7f080186;
    private View view7f080292;
    private View view7f080294;
    private View view7f080290;
    private View view7f080291;
    private View view7f08028f;
    private View view7f080293;
    private View view7f08028d;
    private View view7f08012c;
    private View view7f08023f;

    /**
     * Uses the window's decor view as the root, so the content view must already be set or every
     * lookup fails.
     */
    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string is only
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar' and method 'onViewClicked'");
        // castView throws if the view found is not a HiImageView.
        target.mPersonDataAvatar = Utils.castView(view, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar'", HiImageView.class);
        view7f080186 = view;
        // The debouncing listener folds rapid repeated clicks into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_name, "field 'mPersonDataName' and method 'onViewClicked'");
        target.mPersonDataName = Utils.castView(view, R.id.sb_person_data_name, "field 'mPersonDataName'", SettingBar.class);
        view7f080292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_phone, "field 'mPersonPhone' and method 'onViewClicked'");
        target.mPersonPhone = Utils.castView(view, R.id.sb_person_phone, "field 'mPersonPhone'", SettingBar.class);
        view7f080294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_company, "field 'mPersonDataCompany' and method 'onViewClicked'");
        target.mPersonDataCompany = Utils.castView(view, R.id.sb_person_data_company, "field 'mPersonDataCompany'", SettingBar.class);
        view7f080290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_department, "field 'mPersonDataDepartment' and method 'onViewClicked'");
        target.mPersonDataDepartment = Utils.castView(view, R.id.sb_person_data_department, "field 'mPersonDataDepartment'", SettingBar.class);
        view7f080291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_address, "field 'mPersonDataAddress' and method 'onViewClicked'");
        target.mPersonDataAddress = Utils.castView(view, R.id.sb_person_data_address, "field 'mPersonDataAddress'", SettingBar.class);
        view7f08028f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_person_data_sex, "field 'mPersonDataSex' and method 'onViewClicked'");
        target.mPersonDataSex = Utils.castView(view, R.id.sb_person_data_sex, "field 'mPersonDataSex'", SettingBar.class);
        view7f080293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This field is bound to sb_change_phone. sb_person_phone goes to mPersonPhone instead.
        view = Utils.findRequiredView(source, R.id.sb_change_phone, "field 'mChangePhoneBar' and method 'onViewClicked'");
        target.mChangePhoneBar = Utils.castView(view, R.id.sb_change_phone, "field 'mChangePhoneBar'", SettingBar.class);
        view7f08028d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_person_data_avatar, "field 'mAvatarLayout' and method 'onViewClicked'");
        // The layout must declare fl_person_data_avatar as a SettingBar, or this cast throws.
        target.mAvatarLayout = Utils.castView(view, R.id.fl_person_data_avatar, "field 'mAvatarLayout'", SettingBar.class);
        view7f08012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // person_pwd only gets a click handler. No field on the target holds it.
        view = Utils.findRequiredView(source, R.id.person_pwd, "method 'onViewClicked'");
        view7f08023f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared, so a second call sees null and
        // throws instead of clearing twice.
        PersonalDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's fields are nulled so the activity no longer reaches the views after
        // unbinding.
        target.mPersonDataAvatar = null;
        target.mPersonDataName = null;
        target.mPersonPhone = null;
        target.mPersonDataCompany = null;
        target.mPersonDataDepartment = null;
        target.mPersonDataAddress = null;
        target.mPersonDataSex = null;
        target.mChangePhoneBar = null;
        target.mAvatarLayout = null;

        // Each listener holds the target. Clearing them stops the views from keeping the activity
        // alive.
        view7f080186.setOnClickListener(null);
        view7f080186 = null;
        view7f080292.setOnClickListener(null);
        view7f080292 = null;
        view7f080294.setOnClickListener(null);
        view7f080294 = null;
        view7f080290.setOnClickListener(null);
        view7f080290 = null;
        view7f080291.setOnClickListener(null);
        view7f080291 = null;
        view7f08028f.setOnClickListener(null);
        view7f08028f = null;
        view7f080293.setOnClickListener(null);
        view7f080293 = null;
        view7f08028d.setOnClickListener(null);
        view7f08028d = null;
        view7f08012c.setOnClickListener(null);
        view7f08012c = null;
        view7f08023f.setOnClickListener(null);
        view7f08023f = null;
    }
}
